/*
 * Turns each model into its field map, keeping list order.
 */
@file:JvmName("CloudAnchorModelKt")

package com.selberix.app.fragments

import java.util.HashMap

fun List<CloudAnchorModel>.asToFirebaseAnchorModel(): List<HashMap<String, Any>> {
    return map {
        it.anchorHashMap
    }
}
