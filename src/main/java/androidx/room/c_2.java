package androidx.room;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.impl.f9;
import com.applovin.impl.gc;
import com.applovin.impl.h4;
import com.applovin.impl.mediation.g_2;
import com.applovin.impl.q5;
import com.applovin.impl.sdk.j_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.wq;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAd;
import com.dalvenix.mojoo.ui.main.sticker.StickerViewModel;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.ironsource.ak;
import com.ironsource.d4;
import com.ironsource.d4$c;
import com.ironsource.k5;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.vungle.ads.internal.network.TpatSender;

import java.io.File;
import java.io.IOException;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.d;
import retrofit2.d$b$a;

// Forwards a receiver and two values to one of several static callbacks, selected by b.
public final class c_2 implements Runnable {
    public final int b;
    public final Object c_4;
    public final Object d;
    public final Object f;

    /**
     * Constructor order is target, kind, then the two arguments. This differs from a_2 and b in
     * this package, where kind comes last.
     */
    public c_2(Object target, int kind, Object firstArg, Object secondArg) {
        this.b = kind;
        this.c_4 = target;
        this.d = firstArg;
        this.f = secondArg;
    }

    @Override
    public final void run() {
        // The default branch handles every b other than 0 to 12. It expects c_4 to be a d$b$a, d a
        // Callback, and f a Response.
        switch (b) {
            case 0:
                String sql = (String) d;
                Object[] bindArgs = (Object[]) f;
                Object recv = this.c_4;
                QueryInterceptorDatabase.g((QueryInterceptorDatabase) recv, sql, bindArgs);
                return;
            case 1:
                SupportSQLiteQuery query = (SupportSQLiteQuery) d;
                QueryInterceptorProgram queryInterceptorProgram = (QueryInterceptorProgram) f;
                Object database = this.c_4;
                QueryInterceptorDatabase.l((QueryInterceptorDatabase) database, query, queryInterceptorProgram);
                return;
            case 2:
                AppLovinAd appLovinAd = (AppLovinAd) d;
                AppLovinAdView appLovinAdView = (AppLovinAdView) f;
                Object eventListener = this.c_4;
                gc.g((AppLovinAdViewEventListener) eventListener, appLovinAd, appLovinAdView);
                return;
            case 3:
                Activity activity = (Activity) d;
                h4.c_2 handler = (h4.c_2) f;
                Object adHandler = this.c_4;
                h4.b((h4) adHandler, activity, handler);
                return;
            case 4:
                MaxAdapterResponseParameters maxAdapterResponseParameters = (MaxAdapterResponseParameters) d;
                Activity hostActivity = (Activity) f;
                Object mediator = this.c_4;
                g_2.q((g_2) mediator, maxAdapterResponseParameters, hostActivity);
                return;
            case 5:
                Bitmap bitmap = (Bitmap) d;
                ImageView imageView = (ImageView) f;
                Object sdk = this.c_4;
                ImageViewUtils.f((j_2) sdk, bitmap, imageView);
                return;
            case 6:
                f9 entry = (f9) d;
                q5 result = (q5) f;
                Object task = this.c_4;
                wq.a_2.f((wq.a_2) task, entry, result);
                return;
            case 7:
                File zipFile = (File) d;
                File destFile = (File) f;
                Object viewModel = this.c_4;
                StickerViewModel.postUnzipResult((StickerViewModel) viewModel, zipFile, destFile);
                return;
            case 8:
                InAppPurchaseUtils.IAPProductType type = (InAppPurchaseUtils.IAPProductType) d;
                Runnable runnable = (Runnable) f;
                Object billingWrapper = this.c_4;
                InAppPurchaseBillingClientWrapperV5V7.a((InAppPurchaseBillingClientWrapperV5V7) billingWrapper, type, runnable);
                return;
            case 9:
                AdapterNativeAdData adapterNativeAdData = (AdapterNativeAdData) d;
                AdapterNativeAdViewBinder adapterNativeAdViewBinder = (AdapterNativeAdViewBinder) f;
                Object adUnit = this.c_4;
                ak.Q((ak) adUnit, adapterNativeAdData, adapterNativeAdViewBinder);
                return;
            case 10:
                String placementId = (String) d;
                d4.d listener = (d4.d) f;
                Object controller = this.c_4;
                d4$c.b((d4) controller, placementId, listener);
                return;
            case 11:
                View view = (View) d;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) f;
                Object container = this.c_4;
                k5.L((k5) container, view, params);
                return;
            case 12:
                String url = (String) d;
                String eventId = (String) f;
                Object sender = this.c_4;
                TpatSender.b((TpatSender) sender, url, eventId);
                return;
            default:
                // The call object is reached through the enclosing instance in this$0. Its field c
                // supplies the cancel state.
                d.b call = ((d$b$a) c_4).this$0;
                // Cancellation is checked when this task runs. A call canceled after its response
                // arrived therefore still reports failure.
                boolean canceled = call.c.isCanceled();
                Callback clb = (Callback) d;
                // A canceled call never reaches onResponse. The callback gets onFailure with an
                // IOException whose message is "Canceled", and the response in f is ignored.
                if (canceled) {
                    clb.onFailure(call, new IOException("Canceled"));
                    return;
                } else {
                    // Only this branch reads f, so on the canceled path f is never cast and its
                    // content does not matter.
                    Response res = (Response) f;
                    clb.onResponse(call, res);
                    return;
                }
        }
    }
}
