package app.dispatch.media;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.renmerel.spark.billing.BillingManager;

/**
 * Callback that forwards the call, together with the captured target, to a static handler.
 */
public final class ForwardingCallback implements AcknowledgePurchaseResponseListener {

    /**
     * The target is passed to the handler after the callback's own argument.
     */
    public final Object target;

    public ForwardingCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // The target is a String here, and it is passed after the billing result.
        BillingManager.onAcknowledgeResponse(billingResult, (String) target);
    }
}
