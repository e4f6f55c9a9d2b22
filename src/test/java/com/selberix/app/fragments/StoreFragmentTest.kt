package com.selberix.app.fragments

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingStandIn
import com.selberix.app.App
import com.selberix.app.R
import com.selberix.app.click
import com.selberix.app.helpers.SharedPrefUtils
import com.selberix.app.idle
import com.selberix.app.screen
import com.selberix.app.startOnMainMenu
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The 1000dp height lets the RecyclerView lay out all nine rows, since it only creates views for
 * rows on screen, so getChildAt(i) is row i.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class StoreFragmentTest {

    /**
     * Waits 1000 ms for the main menu and 100 ms after the click, then returns the fragment on
     * screen, which is the store.
     */
    private fun openStore(paid: Boolean): Fragment {
        BillingStandIn.reset(paid)
        val controller = startOnMainMenu().also { idle(1000) }
        controller.screen.click(R.id.ibNext)
        idle(100)
        return controller.screen
    }

    private fun Fragment.row(i: Int) = requireView().findViewById<RecyclerView>(R.id.list).getChildAt(i)

    @After
    fun unpaid() = BillingStandIn.reset()

    @Test
    fun storeListsItemsByPriceAndAnUnpaidBuyIsCancelled() {
        val store = openStore(paid = false)
        val list = store.requireView().findViewById<RecyclerView>(R.id.list)
        assertEquals(
            listOf(App.instance.getString(R.string.cash), App.instance.getString(R.string.ball),
                "$0.99", "$1.49", "$1.99", "$2.49", "$2.99", "$3.49", "$3.99"),
            (0 until list.childCount).map { store.row(it).findViewById<TextView>(R.id.tvName).text.toString() }
        )
        assertEquals(
            App.instance.getString(R.string.disable_ads) + " $4.99",
            store.requireView().findViewById<TextView>(R.id.btnDisableAds).text.toString()
        )

        // Row 2 is the first price, $0.99; while unpaid the buy answers cancelled, so no sku is
        // stored and its button stays visible.
        store.row(2).findViewById<View>(R.id.ibNext).performClick()
        idle(100)
        assertEquals(App.instance.getString(R.string.payment_cancelled), ShadowToast.getTextOfLatestToast())
        assertNull(SharedPrefUtils.readString("already_purchased_items", null))
        assertEquals(View.VISIBLE, store.row(2).findViewById<View>(R.id.ibNext).visibility)
        idle(1500)
    }

    @Test
    fun paidRemoveAdsDisablesAdsAndIsStored() {
        val store = openStore(paid = true)
        store.click(R.id.btnDisableAds)
        idle(100)
        assertTrue(SharedPrefUtils.readBoolean("disable_ads", false))
        assertEquals(View.GONE, store.requireView().findViewById<View>(R.id.btnDisableAds).visibility)
        assertEquals(View.GONE, store.requireView().findViewById<View>(R.id.adView).visibility)
        assertEquals("[com.selberix.removeads]", SharedPrefUtils.readString("already_purchased_items", null))
        idle(1500)
    }
}
