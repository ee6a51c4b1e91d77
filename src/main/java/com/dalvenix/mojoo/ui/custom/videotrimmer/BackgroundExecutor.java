/*
 * Schedules each Task after its delay on a shared two-thread pool, and a task with a serial name
 * then moves to that name's single-thread executor, so tasks of one name never overlap. A task
 * stays in TASKS from execute until it finishes or cancelAll drops it. Every method that touches
 * TASKS, SERIALS or a task's future holds the class lock.
 */
package com.dalvenix.mojoo.ui.custom.videotrimmer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the trimmer's background tasks: tasks of one serial name run one after another, each after
 * its delay. cancelAll stops the tasks of an id that have not finished.
 */
public final class BackgroundExecutor {

    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2);
    /**
     * Holds one single-thread executor per serial name, made on first use and kept for later tasks
     * of that name.
     */
    private static final java.util.Map<String, ExecutorService> SERIALS = new java.util.HashMap<>();
    private static final List<Task> TASKS = new ArrayList<>();

    private BackgroundExecutor() {
    }

    public static synchronized void execute(Task task) {
        TASKS.add(task);
        if (task.serial != null) {
            ExecutorService serial = SERIALS.get(task.serial);
            if (serial == null) {
                serial = Executors.newSingleThreadExecutor();
                SERIALS.put(task.serial, serial);
            }
            ExecutorService target = serial;
            // The lambda takes the class lock before it submits, so cancelAll cannot run between
            // the cancelled check and the swap of future. The new future lets a later cancel reach
            // the queued or running task.
            task.future = EXECUTOR.schedule(() -> {
                synchronized (BackgroundExecutor.class) {
                    if (!task.cancelled) task.future = target.submit(task::run);
                }
            }, task.delay, TimeUnit.MILLISECONDS);
        } else {
            task.future = EXECUTOR.schedule(task::run, task.delay, TimeUnit.MILLISECONDS);
        }
    }

    public static synchronized void cancelAll(String id, boolean mayInterruptIfRunning) {
        // Walks backwards, so removing index i does not shift the entries still to visit. id must
        // not be null, because equals is called on it.
        for (int i = TASKS.size() - 1; i >= 0; i--) {
            Task task = TASKS.get(i);
            if (id.equals(task.id)) {
                if (task.future != null) task.future.cancel(mayInterruptIfRunning);
                // Set even when the future can no longer be cancelled, so a task not yet inside
                // execute() skips it.
                task.cancelled = true;
                TASKS.remove(i);
            }
        }
    }

    private static synchronized void finished(Task task) {
        TASKS.remove(task);
    }

    public abstract static class Task {
        private final String id;
        private final long delay;
        private final String serial;
        private Future<?> future;
        private volatile boolean cancelled;

        public Task(String id, long delay, String serial) {
            // A null id becomes "", which cancelAll("") then matches.
            this.id = id == null ? "" : id;
            this.delay = delay;
            this.serial = serial;
        }

        public abstract void execute();

        private void run() {
            try {
                if (!cancelled) execute();
            } finally {
                // Runs in finally, so a task whose execute() throws still leaves TASKS.
                finished(this);
            }
        }
    }
}
