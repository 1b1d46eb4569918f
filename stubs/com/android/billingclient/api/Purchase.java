/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), a billing service not to be had. It answers
 * unpaid: products are found and the billing flow opens, but no purchase completes.
 */
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    public static class PurchaseState {
        /**
         * Only PURCHASED here; the library also has PENDING and UNSPECIFIED_STATE.
         */
        public static final int PURCHASED = 1;
    }

    private final int purchaseState;
    private final List<String> products;
    private final boolean acknowledged;
    private final String purchaseToken;

    Purchase(int purchaseState, List<String> products, boolean acknowledged, String purchaseToken) {
        this.purchaseState = purchaseState;
        this.products = products;
        this.acknowledged = acknowledged;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() { return purchaseState; }

    public List<String> getProducts() { return products; }

    public boolean isAcknowledged() { return acknowledged; }

    public String getPurchaseToken() { return purchaseToken; }
}
