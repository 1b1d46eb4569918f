/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), a billing service not to be had. It answers
 * unpaid: products are found and the billing flow opens, but no purchase completes.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    /** Each billing flow opened, as "productId accountId profileId", for a reader to check. */
    public static final List<String> launchedFlows = Collections.synchronizedList(new ArrayList<String>());

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases(PendingPurchasesParams params) { return this; }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds without a listener; the library's build throws when it or pending-purchase
         * support is missing.
         */
        public BillingClient build() { return new BillingClient(listener); }
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Answers at once on the caller's thread, where the library answers later on the main
        // thread.
        stateListener.onBillingSetupFinished(ok());
    }

    /** No purchase is owned: nothing was paid. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(ok(), new ArrayList<Purchase>());
    }

    /** Every product asked for is found. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            found.add(new ProductDetails(product.productId));
        }
        responseListener.onProductDetailsResponse(ok(), found);
    }

    /** Opens the flow; the user does not pay, so the listener hears USER_CANCELED and no purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        launchedFlows.add(params.productDetailsParamsList.get(0).productDetails.getProductId() + " "
                + params.obfuscatedAccountId + " " + params.obfuscatedProfileId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null);
            }
        });
        return ok();
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"),
                params.purchaseToken);
    }
}
