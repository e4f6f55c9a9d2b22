// Stand-in for Play Billing 3.x's SkuDetailsResponseListener: the listener of a product query.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
