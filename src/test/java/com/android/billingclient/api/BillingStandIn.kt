package com.android.billingclient.api

/** Test hook of the billing stand-in: purchases succeed while paid; the account starts empty. */
object BillingStandIn {
    fun reset(paid: Boolean = false) {
        BillingClient.paid = paid
        BillingClient.history.clear()
    }
}
