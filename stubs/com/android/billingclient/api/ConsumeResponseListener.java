/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), a billing service not to be had. It answers
 * unpaid: products are found and the billing flow opens, but no purchase completes.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
