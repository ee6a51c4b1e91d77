/*
 * Defers one call on a captured object: run() switches on the stored opcode and casts the target
 * to the type that opcode expects, so the caller must pair the two when constructing it.
 */
package app.compat;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.room.AutoCloser;
import androidx.room.QueryInterceptorDatabase;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.custom.RealtimeView;
import com.dalvenix.mojoo.utils.Utils;
import com.giphy.sdk.core.network.api.CompletionHandler;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.ironsource.c6;
import com.ironsource.di;
import com.ironsource.jr;
import com.ironsource.k5;
import com.ironsource.ob;

/**
 * Runnable that calls one of several methods with a captured target,
 * chosen by an opcode.
 */
public final class DispatchRunnable implements Runnable {

    /** Identifies which method of which object this wrapper delegates to. */
    public final int opcode;
    /**
     * Cast in run() to the type its opcode needs; a mismatched pair throws ClassCastException when
     * run, not when constructed.
     */
    public final Object target;

    public DispatchRunnable(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Opcodes other than 0, 11 and 13 match no case, so run() returns without doing anything.
        switch (opcode) {
            case 0 -> Utils.enableClick((View) target);
            case 11 -> TemplateView.translateTextWhenOver2((TemplateView) target);
            // Unlike the two static calls above, this calls an instance method on the target
            // itself.
            case 13 -> ((RealtimeView) target).startDraw();
        }
    }
}
