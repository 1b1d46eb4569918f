/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), a billing service not to be had. It answers
 * unpaid: products are found and the billing flow opens, but no purchase completes.
 */
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {
    final List<Product> products;

    QueryProductDetailsParams(List<Product> products) { this.products = products; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private List<Product> products;

        public Builder setProductList(List<Product> list) { products = list; return this; }

        public QueryProductDetailsParams build() { return new QueryProductDetailsParams(products); }
    }

    public static class Product {
        final String productId;

        Product(String productId) {
            this.productId = productId;
        }

        public static Builder newBuilder() { return new Builder(); }

        public static class Builder {
            private String productId;

            public Builder setProductId(String id) { productId = id; return this; }

            /**
             * The type is dropped; the library keeps it, and its build needs one.
             */
            public Builder setProductType(String type) { return this; }

            public Product build() { return new Product(productId); }
        }
    }
}
