// Stand-in for Play Billing 3.x's SkuDetails: one product row of billing-catalogue.csv.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku, title, price, priceCurrencyCode;
    private final long priceAmountMicros;

    /**
     * Takes the csv fields directly; Play Billing builds SkuDetails from a JSON string instead.
     */
    SkuDetails(String sku, String title, String price, long priceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.title = title;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    @Override
    public String toString() {
        return "SkuDetails: " + sku + " " + price;
    }
}
