package app.dispatch.media;

import android.content.Context;

import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.zalribex.media.MediaPlayer;
import com.zalribex.media.MediaSource;
import com.zalribex.media.VideoDecoderEffect;
import com.ironsource.eo;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.qi;
import com.ironsource.si$b;
import com.ironsource.ug;
import com.ironsource.x9;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.core.properties.SdkProperties;
import com.vungle.ads.internal.downloader.AssetDownloadListener;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.MraidJsLoader$downloadJs$1$2;

import java.io.File;

/**
 * Runnable that passes a captured target and two captured arguments to a
 * static handler chosen by an opcode.
 */
public final class ArgBundleRunnable implements Runnable {

    /**
     * Opcodes 0 to 6 select named handlers. Every other value reaches the default branch, which
     * expects a DownloadError target.
     */
    public final int opcode;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    /**
     * The argument order matches DualArgRunnable, but the opcode numbering here is separate.
     */
    public ArgBundleRunnable(Object target, int opcode, Object arg1, Object arg2) {
        this.opcode = opcode;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0 -> VideoDecoderEffect.runStartSource((VideoDecoderEffect) target, (MediaPlayer) arg1, (MediaSource) arg2);
            case 1 -> QueryInterceptorDatabase.k((QueryInterceptorDatabase) target, (SupportSQLiteQuery) arg1, (QueryInterceptorProgram) arg2);
            // The target is the IronSourceError. The qi instance comes last as arg2.
            case 2 -> qi.g((IronSourceError) target, (AdInfo) arg1, (qi) arg2);
            case 3 -> si$b.c((LevelPlayInitListener) target, (x9) arg1, (eo) arg2);
            // The target is the InitRequest, and the context and listener follow.
            case 4 -> ug.b((InitRequest) target, (Context) arg1, (InitListener) arg2);
            case 5 -> LoadOperationState.b((LoadOperationState) target, (UnityAds.UnityAdsLoadError) arg1, (String) arg2);
            // The target is the initialization listener, followed by the error and its message.
            case 6 -> SdkProperties.a((IUnityAdsInitializationListener) target, (UnityAds.UnityAdsInitializationError) arg1, (String) arg2);
            default -> MraidJsLoader$downloadJs$1$2.a((AssetDownloadListener.DownloadError) target, (DownloadRequest) arg1, (File) arg2);
        }
    }
}
