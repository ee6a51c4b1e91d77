package app.callback;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.torvovex.trueads.applovin.interstitial.InterstitialAdApplovin;
import com.torvovex.trueads.internetdetect.networkchecker.NetworkState;

/**
 * ResultObserverDispatcher
 * Observer — dispatch `onChanged(T value)` to target.
 */
public final class ResultObserverDispatcher implements Observer {
    /**
     * Normally a fragment; for kind 5 any Context is accepted.
     */
    public final Object target;
    public final int kind;

    public ResultObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // Kinds 0 to 5 are explicit; any other value, including negatives, reaches the
        // HomeFragment branch.
        switch (kind) {
            case 5:
                InterstitialAdApplovin.onNetworkStateChanged((Context) target, (NetworkState) value);
                return;
        }
    }
}
