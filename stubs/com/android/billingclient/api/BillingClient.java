// Stand-in for Play Billing 3.x's BillingClient: no billing service here. Products come from the
// catalogue billing-catalogue.csv on the class path; every purchase answers USER_CANCELED and the
// history stays empty, unless test code (same package) sets paid. Answers arrive on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    /** Reachable only from tests in this package: purchases then succeed. */
    static boolean paid;
    /** The account's purchases, kept across clients (stays empty while unpaid). */
    static final List<PurchaseHistoryRecord> history = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always connects with OK and never calls onBillingServiceDisconnected, while a real client
     * binds to the Play Store service, which can fail or drop.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener answer) {
        main.post(() -> {
            List<SkuDetails> list = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    BillingClient.class.getResourceAsStream("/billing-catalogue.csv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] c = line.split(","); // the comment and header rows name no queried sku
                    if (c.length == 5 && params.skus.contains(c[0]))
                        list.add(new SkuDetails(c[0], c[1], c[2], Long.parseLong(c[3]), c[4]));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            answer.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), list);
        });
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener answer) {
        main.post(() -> answer.onPurchaseHistoryResponse(
                new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(history)));
    }

    /**
     * Returns OK at once without showing a purchase screen; the result then comes to the listener,
     * decided by paid and history rather than by the user.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        main.post(() -> {
            if (!paid) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, ""), null);
            } else if (history.stream().anyMatch(r -> r.getSku().equals(sku))) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, ""), null);
            } else {
                history.add(new PurchaseHistoryRecord(sku));
                List<Purchase> bought = new ArrayList<>();
                bought.add(new Purchase(sku, "token." + sku));
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), bought);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener answer) {
        main.post(() -> answer.onAcknowledgePurchaseResponse(
                new BillingResult(BillingResponseCode.OK, "Purchase acknowledged")));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with no listener and without enablePendingPurchases, where Play Billing 3.x
         * throws IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }
}
