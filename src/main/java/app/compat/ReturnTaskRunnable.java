/*
 * Defers one of two tasks chosen by kind. Kind 0 writes a Retrofit response body to a File and,
 * only on success, removes the link from the DownloadData pending list and saves that list. Kind 3
 * starts a sticker download through StickerViewModel.downloadStickerAsync. The second constructor
 * builds a kind-3 task directly. Any other kind makes run() do nothing.
 */
package app.compat;

import android.content.Context;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinFullscreenAdViewObserver;
import com.dalvenix.mojoo.data.model.sticker.Sticker;
import com.dalvenix.mojoo.ui.main.sticker.StickerViewModel;
import com.dalvenix.mojoo.utils.DownloadData;
import com.dalvenix.mojoo.utils.MethodUtils;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.ironsource.jo;
import com.ironsource.po;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Runs one of several deferred calls, chosen by {@code kind}, on the captured arguments.
 */
public final class ReturnTaskRunnable implements Runnable {
    /**
     * Only 0 and 3 have branches in run().
     */
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    public ReturnTaskRunnable(int kind, Object arg1, Object arg2, Object arg3, Object arg4) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    /**
     * Stores the sticker in arg4 and the file in arg3, matching how case 3 reads them; swapping
     * them would fail the casts in run().
     */
    public ReturnTaskRunnable(StickerViewModel viewModel, Context context, Sticker sticker, File file) {
        this.kind = 3;
        this.arg1 = viewModel;
        this.arg2 = context;
        this.arg4 = sticker;
        this.arg3 = file;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                DownloadData.DownloadCallback call = (DownloadData.DownloadCallback) arg1;
                // arg2 must be a retrofit2.Response; its body is what gets written to disk.
                ResponseBody body = (ResponseBody) ((Response) arg2).body();
                File file = (File) arg3;
                // The pending list changes only when this write reports success, so a failed write
                // keeps the link listed.
                if (MethodUtils.writeResponseBodyToDisk(body, file)) {
                    DownloadData downloadData = call.downloadData;
                    // With a null list, or a link that fails checkDownloadLink, nothing is removed
                    // or saved.
                    if (DownloadData.getListDownload(downloadData) != null) {
                        String downloadLink = (String) arg4;
                        if (DownloadData.checkDownloadLink(downloadData, downloadLink)) {
                            // Any exception from remove is swallowed, and saveListLoad still runs
                            // afterwards.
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
            case 3: {
                Sticker sticker = (Sticker) arg4;
                File file = (File) arg3;
                // The arguments go out as view model, context, sticker, file, the reverse of how
                // the sticker and file are stored.
                StickerViewModel.downloadStickerAsync((StickerViewModel) arg1, (Context) arg2, sticker, file);
                break;
            }
        }
    }
}
