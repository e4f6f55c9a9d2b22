// Stand-in for Play Billing 3.x's PurchaseHistoryRecord: a sku bought earlier.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
    private final String sku;

    PurchaseHistoryRecord(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "PurchaseHistoryRecord: " + sku;
    }
}
