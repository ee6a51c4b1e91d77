/*
 * Defers a download-completion step. For kind 0, run() writes the Retrofit response body to a file
 * and, only if that write succeeds, takes the download link out of the pending list held by the
 * callback's DownloadData and saves that list. Any other kind makes run() do nothing. All fields
 * are set once in the constructor.
 */
package app.compat;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;

import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.dalvenix.mojoo.utils.DownloadData;
import com.dalvenix.mojoo.utils.MethodUtils;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Runs one of several deferred calls, chosen by {@code kind}, on the captured arguments.
 */
public final class AdTaskRunnable implements Runnable {

    /**
     * Only 0 has a branch in run(); every other value is a no-op.
     */
    public final int kind;
    /**
     * For kind 0 the arguments must be, in order, the DownloadFileCallback, a retrofit2.Response,
     * the target File and the download link String; any other type fails its cast in run() with a
     * ClassCastException.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    public AdTaskRunnable(int kind, Object arg1, Object arg2, Object arg3, Object arg4) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                DownloadData.DownloadFileCallback call = (DownloadData.DownloadFileCallback) arg1;
                Response response = (Response) arg2;
                ResponseBody body = (ResponseBody) response.body();
                File file = (File) arg3;
                boolean written = MethodUtils.writeResponseBodyToDisk(body, file);

                // The list is touched only after a successful write, so a failed write leaves the
                // link pending.
                if (written) {
                    DownloadData downloadData = call.downloadData;
                    // Removal needs both a non-null list and a passing checkDownloadLink for this
                    // link; if either fails, nothing is removed or saved.
                    if (DownloadData.getListDownload(downloadData) != null) {
                        String downloadLink = (String) arg4;
                        if (DownloadData.checkDownloadLink(downloadData, downloadLink)) {
                            // Any exception from remove is swallowed, and saveListLoad below still
                            // runs, so the list is saved even when removal threw.
                            try {
                                DownloadData.getListDownload(downloadData).remove(downloadLink);
                            } catch (Exception e) {
                                // removal failures are ignored
                            }
                            DownloadData.saveListLoad(downloadData);
                        }
                    }
                }
                break;
            }
        }
    }
}
