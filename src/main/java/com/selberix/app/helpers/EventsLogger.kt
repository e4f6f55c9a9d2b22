/*
 * Sends fixed-name Firebase Analytics events, one per top-level function, so calling code records
 * an action with a single call and no arguments. Each function builds an empty Bundle and passes
 * it with a hard-coded event name to the analytics object reached through App.instance at call
 * time. Events therefore carry no parameters, and only the name tells them apart in reports. There
 * is no shared state and no required call order beyond App.instance being usable when a function
 * runs.
 */
package com.selberix.app.helpers

import android.os.Bundle
import com.selberix.app.App
import timber.log.Timber

fun logCreateChallengeFiveMin() {
    // An empty Bundle is still passed, so these events differ only by name and hold no extra
    // details.
    val params = Bundle()
    App.instance.firebaseAnalytics.logEvent("Create_Challenge_5_min", params)
}

fun logCreateChallengeTenMin() {
    val params = Bundle()
    App.instance.firebaseAnalytics.logEvent("Create_Challenge_10_min", params)
}

fun logCreateChallengeFifteenMin() {
    val params = Bundle()
    App.instance.firebaseAnalytics.logEvent("Create_Challenge_15_min", params)
}

/**
 * Only this function also writes a Timber debug line before sending its event.
 */
fun itemPurchasedSuccessfully() {
    Timber.d("App purchased successfully Event")
    val params = Bundle()
    App.instance.firebaseAnalytics.logEvent("In_App_Purchase", params)
}

/**
 * Part of the duration series with the 5, 10 and 15 minute functions; each length has its own
 * event name, not one name with a duration parameter.
 */
fun logCreateChallengeTwentyMin() {
    val params = Bundle()
    App.instance.firebaseAnalytics.logEvent("Create_Challenge_20_min", params)
}

fun joinLobby() {
    val params = Bundle()
    App.instance.firebaseAnalytics.logEvent("Join_Lobby", params)
}

fun objectPlaced() {
    val params = Bundle()
    App.instance.firebaseAnalytics.logEvent("Object_Placed", params)
}

fun objectPicked() {
    val params = Bundle()
    App.instance.firebaseAnalytics.logEvent("Object_Picked", params)
}

fun storeClicked() {
    val params = Bundle()
    App.instance.firebaseAnalytics.logEvent("Store_Clicked", params)
}

/**
 * The item purchase functions here each send their own event name, separate from the generic
 * In_App_Purchase event.
 */
fun goldbarBought() {
    val params = Bundle()
    App.instance.firebaseAnalytics.logEvent("GoldBar_Bought", params)
}

fun crownBought() {
    val params = Bundle()
    App.instance.firebaseAnalytics.logEvent("Crown_Bought", params)
}

fun giftBought() {
    val params = Bundle()
    App.instance.firebaseAnalytics.logEvent("Gift_Bought", params)
}

fun adsRemovedSuccessfully() {
    val params = Bundle()
    App.instance.firebaseAnalytics.logEvent("Ads_Removed_Successfully", params)
}

fun treeBought() {
    val params = Bundle()
    App.instance.firebaseAnalytics.logEvent("Tree_Bought", params)
}

fun ballBought() {
    val params = Bundle()
    App.instance.firebaseAnalytics.logEvent("Ball_Bought", params)
}

fun treasureBought() {
    val params = Bundle()
    App.instance.firebaseAnalytics.logEvent("Treasure_Bought", params)
}

fun keyBought() {
    val params = Bundle()
    App.instance.firebaseAnalytics.logEvent("Key_Bought", params)
}

fun catBought() {
    val params = Bundle()
    App.instance.firebaseAnalytics.logEvent("Cat_Bought", params)
}

fun profile() {
    val params = Bundle()
    App.instance.firebaseAnalytics.logEvent("Profile", params)
}

fun profilePictureChanged() {
    val params = Bundle()
    App.instance.firebaseAnalytics.logEvent("Profile_Picture_Changed", params)
}

fun finishScreen() {
    val params = Bundle()
    App.instance.firebaseAnalytics.logEvent("Finish_Screen", params)
}

/**
 * The event name is passed exactly as written, so renaming it starts a new event series in
 * analytics.
 */
fun objectSwitchedInCreateChallenge() {
    val params = Bundle()
    App.instance.firebaseAnalytics.logEvent("Object_Switched_In_Create_Challenge", params)
}
