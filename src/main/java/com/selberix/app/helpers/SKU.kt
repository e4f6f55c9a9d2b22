/*
 * Holds product ID strings as compile-time constants in a companion object, so callers use names
 * like SKU.SKU_CASH without creating an instance.
 */
package com.selberix.app.helpers

class SKU {
    companion object{
        const val SKU_REMOVE_ADS = "com.selberix.removeads"

        const val SKU_CASH = "com.selberix.cash"
        const val SKU_CROWN = "com.selberix.crowns"
        const val SKU_GOLDBAR = "com.selberix.goldbar"
        const val SKU_GIFTBOX = "com.selberix.giftbox"

        const val SKU_TREE = "com.selberix.tree"
        const val SKU_BALL = "com.selberix.ball"
        const val SKU_TREASURE = "com.selberix.treasure"
        const val SKU_KEY = "com.selberix.key"
        const val SKU_CAT = "com.selberix.cat"

    }
}
