/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), a billing service not to be had. It answers
 * unpaid: products are found and the billing flow opens, but no purchase completes.
 */
package com.android.billingclient.api;

public class QueryPurchasesParams {
    final String productType;

    QueryPurchasesParams(String productType) { this.productType = productType; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private String productType;

        public Builder setProductType(String type) { productType = type; return this; }

        public QueryPurchasesParams build() { return new QueryPurchasesParams(productType); }
    }
}
