/*
 * Carries one store item's SKU, its optional billing SkuDetails, a currency code and a price
 * string.
 */
package com.selberix.app.models

import com.android.billingclient.api.SkuDetails

data class StoreItemModel (
    val itemSku: String,
    val skuDetails: SkuDetails?,
    val currencyCode: String,
    val itemPrice: String
)
