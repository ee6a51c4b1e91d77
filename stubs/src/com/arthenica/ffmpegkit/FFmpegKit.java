// Stand-in for FFmpegKit (not served by any registry): runs the system's ffmpeg program.
package com.arthenica.ffmpegkit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs ffmpeg commands, given as one string in FFmpegKit's quoting, on a background thread. */
public final class FFmpegKit {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final List<FFmpegSession> RUNNING = new ArrayList<>();

    private FFmpegKit() {
    }

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback callback) {
        FFmpegSession session = new FFmpegSession(parseArguments(command));
        synchronized (RUNNING) {
            RUNNING.add(session);
        }
        EXECUTOR.execute(() -> {
            session.run();
            synchronized (RUNNING) {
                RUNNING.remove(session);
            }
            if (callback != null) {
                callback.apply(session);
            }
        });
        return session;
    }

    /** Cancels every session that is still running; each then ends with the cancel code. */
    public static void cancel() {
        synchronized (RUNNING) {
            for (FFmpegSession session : RUNNING) {
                session.cancel();
            }
        }
    }

    /** Splits on spaces outside single or double quotes, and drops the quotes. */
    static List<String> parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean started = false;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
                started = true;
            } else if (c == ' ') {
                if (started) {
                    args.add(current.toString());
                    current.setLength(0);
                    started = false;
                }
            } else {
                current.append(c);
                started = true;
            }
        }
        if (started) {
            args.add(current.toString());
        }
        return args;
    }

    static String ffmpegPath() {
        String path = System.getenv("FFMPEG");
        if (path != null && new File(path).canExecute()) {
            return path;
        }
        return "ffmpeg";
    }
}
