/*
 * Packs one of four deferred calls into a Runnable. The int opcode picks which static method run()
 * calls, and the four Object slots carry its receiver and arguments. The slots are cast back to
 * concrete types only when the task runs. Callers must store the types the chosen branch expects,
 * because a mismatch shows up as a ClassCastException on the thread that runs the task, not when
 * the object is built.
 */
package app.callbacks;

import android.app.Activity;

import com.applovin.impl.la;
import com.applovin.impl.ma;
import com.applovin.impl.mediation.g_2;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.facebook.appevents.suggestedevents.ViewOnClickListener;
import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;

import java.util.List;

import org.json.JSONObject;

public final class CallbackTaskRunnable implements Runnable {

    /**
     * Opcodes 0, 1 and 2 each select their own branch, and every other value falls through to the
     * default task-continuation branch.
     */
    public final int opcode;

    public final Object target;

    public final Object listener;

    public final Object firstArgument;

    public final Object secondArgument;

    public CallbackTaskRunnable(int opcode, Object target, Object listener, Object firstArgument, Object secondArgument) {
        this.opcode = opcode;
        this.target = target;
        this.listener = listener;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
    }

    /**
     * Fixes opcode 0 and stores firstText in listener, secondText in firstArgument and
     * clickListener in secondArgument. Branch 0 reads them back as (target, listener,
     * secondArgument, firstArgument), so the static call receives jsonObject, firstText,
     * clickListener and secondText in the order given here.
     */
    public CallbackTaskRunnable(JSONObject jsonObject, String firstText, ViewOnClickListener clickListener, String secondText) {
        this.opcode = 0;
        this.target = jsonObject;
        this.listener = firstText;
        this.secondArgument = clickListener;
        this.firstArgument = secondText;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        Object listener = this.listener;
        Object firstArgument = this.firstArgument;
        Object target = this.target;
        Object secondArgument = this.secondArgument;
        switch (opcode) {
            case 0:
                ViewOnClickListener.a((JSONObject) target, (String) listener, (ViewOnClickListener) secondArgument, (String) firstArgument);
                return;
            case 1:
                la viewVisibilityTrackerListener = (la) listener;
                ma visibilityTracker = (ma) target;
                List visibilityObstructionReasons = (List) secondArgument;
                ma.b(visibilityTracker, viewVisibilityTrackerListener, firstArgument, visibilityObstructionReasons);
                return;
            case 2:
                MaxAdapter.OnCompletionListener onCompletionListener = (MaxAdapter.OnCompletionListener) listener;
                g_2 mediationAdapter = (g_2) target;
                MaxAdapterInitializationParameters maxAdapterInitializationParameters = (MaxAdapterInitializationParameters) firstArgument;
                Activity activity = (Activity) secondArgument;
                g_2.b(mediationAdapter, onCompletionListener, maxAdapterInitializationParameters, activity);
                return;
            // Reached for opcode 3 and for any other value outside 0 to 2, including negative
            // ones. It assumes all four slots hold the cancellation token, completion source,
            // continuation and task types.
            default:
                CancellationToken cancellationToken = (CancellationToken) target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) listener;
                Continuation continuation = (Continuation) firstArgument;
                Task<?> successfulTask = (Task) secondArgument;
                Task.Companion.d(cancellationToken, taskCompletionSource, continuation, successfulTask);
                return;
        }
    }
}
