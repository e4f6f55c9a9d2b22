/*
 * Runs an in-app store screen on the Google Play Billing library: a BillingClient is built in
 * onCreateView, connected in onViewCreated, and after a good setup it queries product details and
 * purchase history. Product details fill the RecyclerView adapter and the remove-ads button label.
 * Purchase history fills alreadyPurchasedItems, which is mirrored to SharedPreferences and to the
 * adapter. Purchases start from adapter clicks or the remove-ads button and come back through
 * purchaseUpdateListener, which acknowledges them and re-reads history. The disable_ads preference
 * is shared state that decides whether banner ads load and whether the remove-ads button shows.
 */
package com.selberix.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.gms.ads.AdRequest
import com.selberix.app.R
import com.selberix.app.adapter.MyItemRecyclerViewAdapter
import com.selberix.app.databinding.FragmentStoreListBinding
import com.selberix.app.dialoges.LoadingDialog
import com.selberix.app.helpers.AppUtils
import com.selberix.app.helpers.SharedPrefUtils
import com.selberix.app.helpers.adsRemovedSuccessfully
import com.selberix.app.helpers.ballBought
import com.selberix.app.helpers.catBought
import com.selberix.app.helpers.crownBought
import com.selberix.app.helpers.giftBought
import com.selberix.app.helpers.goldbarBought
import com.selberix.app.helpers.itemPurchasedSuccessfully
import com.selberix.app.helpers.keyBought
import com.selberix.app.helpers.treasureBought
import com.selberix.app.helpers.treeBought
import com.selberix.app.models.StoreItemModel
import timber.log.Timber

class StoreFragment : Fragment() {
    lateinit var binding: FragmentStoreListBinding
    /**
     * Position of the item being bought. An adapter click sets it to the click position and the
     * remove-ads button sets it to 4. makeTriggerForSelectedItems reads it when the purchase
     * result returns.
     */
    private var selectedItem = 0
    /**
     * Only an adapter click sets this, and the next OK purchase result clears it, so per-item
     * triggers fire at most once per click. The remove-ads button never sets it.
     */
    private var triggerEventFlag = false
    /**
     * Product IDs queried as one-time in-app products. The Play response decides which of them
     * actually reach the adapter.
     */
    private val skuList = listOf(
        "com.selberix.goldbar",
        "com.selberix.key",
        "com.selberix.giftbox",
        "com.selberix.cat",
        "com.selberix.crowns",
        "com.selberix.tree",
        "com.selberix.treasure",
        "com.selberix.removeads"
    )
    /**
     * SKUs from purchase history. Each non-empty history response replaces the whole list.
     */
    private var alreadyPurchasedItems: MutableList<String> = mutableListOf()
    /**
     * Holds the same list object the details query returns, so the in-place sort in
     * queryInventoryAsync reorders it too. The remove-ads button searches it by SKU.
     */
    private var availableItems: List<SkuDetails> = mutableListOf()
    private var loadingDialog: LoadingDialog = LoadingDialog()
    /**
     * Null until initializeBilling runs. The purchase and acknowledge helpers use ?., so they do
     * nothing while it is null.
     */
    private var billingClient: BillingClient? = null
    var adapter: MyItemRecyclerViewAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStoreListBinding.inflate(inflater)
        loadAds()
        // Must run before startConnection in onViewCreated, which dereferences billingClient with
        // !!.
        initializeBilling()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppUtils.checkForAdvertisment(binding.adView)
        // The connection result arrives in a callback, and the queries it starts fill the adapter
        // created on the next line. Until then the list shows only the two fixed entries.
        startConnection()
        initializeAdapter()
        setClickListeners()
        initializeViews()
    }

    private fun initializeViews() {
        // Sets the starting button state from the stored flag. checkForDisablesAdsPurchase can
        // later override it from purchase history.
        if (SharedPrefUtils.readBoolean("disable_ads", false)) {
            binding.btnDisableAds.visibility = View.GONE
        } else {
            binding.btnDisableAds.visibility = View.VISIBLE
        }
    }

    private fun initializeAdapter() {
        // Starts with the same two fixed entries that notifyAdapterWithLatestValues puts back at
        // positions 0 and 1, so items from Play always begin at position 2.
        adapter = MyItemRecyclerViewAdapter(
            (mutableListOf(
                StoreItemModel(
                    "com.selberix.cash",
                    null,
                    "",
                    ""
                ),
                StoreItemModel(
                    "com.selberix.ball",
                    null,
                    "",
                    ""
                )
            )), { item, position ->
                selectedItem = position
                // The flag is set after the launch call. The purchase result comes later through
                // purchaseUpdateListener, which reads both selectedItem and the flag.
                startPurchaseFlow(item)
                enableTriggerEventFlow()
            })
        binding.list.adapter = adapter
    }

    private fun enableTriggerEventFlow() {
        triggerEventFlag = true

    }


    private fun setClickListeners() {
        binding.btnDisableAds.setOnClickListener {
            // The value 4 matches the adsRemovedSuccessfully branch of
            // makeTriggerForSelectedItems.
            selectedItem = 4
            val itemDetails =
                availableItems.firstOrNull { it.sku.equals("com.selberix.removeads", true) }
            itemDetails?.run { startPurchaseFlow(this) }
        }

        binding.ivBack.setOnClickListener {
            if (isAdded) {
                // The isAdded check guards requireActivity, which throws once the fragment is
                // detached.
                AppUtils.playButtonClickedAndVibrate(requireActivity())
            }
            findNavController().popBackStack()
        }
    }

    /**
     * Expects Play items that are already sorted and have no remove-ads entry. The two fixed
     * entries go in front, so [key, goldbar] becomes [cash, ball, key, goldbar], and the whole
     * adapter list is replaced.
     */
    private fun notifyAdapterWithLatestValues(storeItemModelList: MutableList<StoreItemModel>) {
        storeItemModelList.add(
            0,
            StoreItemModel(
                "com.selberix.cash",
                null,
                "",
                ""
            )
        )
        storeItemModelList.add(
            1,
            StoreItemModel(
                "com.selberix.ball",
                null,
                "",
                ""
            )
        )
        adapter?.values = storeItemModelList
        adapter?.notifyDataSetChanged()
    }

    private fun setPurchaseListAndNotifyAdapter() {
        // Passes a copy, so later reassignments of alreadyPurchasedItems do not change what the
        // adapter holds.
        adapter?.alreadyPurchaseItems = alreadyPurchasedItems.toMutableList()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Receives every purchase result launched through this client. Any exception in the body, such
     * as requireActivity after detach, is caught and printed.
     */
    private val purchaseUpdateListener =
        PurchasesUpdatedListener { billingResult, list ->
            Timber.d("Purchase List $list BillResult ${billingResult.responseCode}")

            try {
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        // The flag is cleared first. The trigger then runs only if at least one
                        // returned purchase is PURCHASED.
                        if (triggerEventFlag) {
                            triggerEventFlag = false
                            if (list!!.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
                                makeTriggerForSelectedItems()
                            }
                        }
                        list!!.forEach {
                            // Pending and other non-PURCHASED purchases are skipped, with no
                            // acknowledgement and no history refresh until they complete.
                            if (it.purchaseState != Purchase.PurchaseState.PURCHASED) {
                                Timber.d("Item Purchase not completed Id" + it.sku)
                                return@forEach
                            }
                            Timber.d("Item Purchased Id" + it.sku)
                            // Remove-ads is handled here and now: the flag is stored and both the
                            // button and the banner are hidden without waiting for history.
                            if (it.sku.equals("com.selberix.removeads", true)) {
                                SharedPrefUtils.writeBoolean("disable_ads", true)
                                disbaleAdsButton()
                                makeAdsViewGone()
                            }

                            // Each purchased item is acknowledged and then history is queried
                            // again, so a result with two purchases starts two history queries.
                            acknowledgePurchase(it.purchaseToken)
                            queryForRecentlyPurchasedAsync()
                        }
                    }

                    BillingClient.BillingResponseCode.USER_CANCELED -> {
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.payment_cancelled),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.already_owned),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.item_not_available),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    else -> {
                        // Any other response code, such as a service or network error, gets the
                        // generic message.
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.something_went_wrong),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    private fun loadAds() {
        // Banner ads are requested only while disable_ads is unset. Once it is set, the ad view is
        // never loaded here.
        if (!SharedPrefUtils.readBoolean(
                "disable_ads",
                false
            )
        ) {
            val adRequest = AdRequest.Builder().build()
            binding.adView.loadAd(adRequest)
        }
    }

    private fun disbaleAdsButton() {
        // Writes the same preference the purchase listener has just written, so initializeViews
        // keeps the button hidden on the next visit.
        SharedPrefUtils.writeBoolean(
            "disable_ads", true
        )
        Toast.makeText(
            requireActivity(),
            getString(R.string.advertisment_disabled),
            Toast.LENGTH_LONG
        ).show()
        binding.btnDisableAds.visibility = View.GONE
    }

    private fun makeAdsViewGone() {
        binding.adView.visibility = View.GONE
    }

    private fun makeTriggerForSelectedItems() {
        // Maps the stored position to a pair of event calls. A position with no branch, such as 0,
        // runs nothing.
        when (selectedItem) {
            1 -> {
                itemPurchasedSuccessfully()
                goldbarBought()
            }
            2 -> {
                itemPurchasedSuccessfully()
                giftBought()
            }
            3 -> {
                itemPurchasedSuccessfully()
                crownBought()
            }
            4 -> {
                itemPurchasedSuccessfully()
                adsRemovedSuccessfully()
            }
            5 -> {
                itemPurchasedSuccessfully()
                treeBought()
            }
            6 -> {
                itemPurchasedSuccessfully()
                ballBought()
            }
            7 -> {
                itemPurchasedSuccessfully()
                treasureBought()
            }
            8 -> {
                itemPurchasedSuccessfully()
                keyBought()
            }
            9 -> {
                itemPurchasedSuccessfully()
                catBought()
            }
        }
    }

    private fun initializeBilling() {
        // enablePendingPurchases lets Play report PENDING purchases, which the listener skips
        // until they become PURCHASED.
        billingClient =
            BillingClient.newBuilder(requireActivity()).setListener(purchaseUpdateListener)
                .enablePendingPurchases().build()
    }

    /****** Sets up the connection to the Google Play Billing service
     * **********/
    private fun startConnection() {
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // The callback can arrive after the fragment has left its activity. In that case
                // nothing is queried.
                if (!isAdded) return
                if (billingResult.responseCode ==
                    BillingClient.BillingResponseCode.OK
                ) {
                    // Both queries are asynchronous and can return in either order. Details fill
                    // the item list; history marks owned items and sets the remove-ads button.
                    queryInventoryAsync()
                    queryForRecentlyPurchasedAsync()
                }
            }

            override fun onBillingServiceDisconnected() {
                try {
                    // requireActivity throws when the fragment is detached, and the catch absorbs
                    // that. So the isAdded check below only runs while the fragment is attached.
                    requireActivity()
                    if (!isAdded) return
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.billing_service_disconnected),
                        Toast.LENGTH_LONG
                    ).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /****** Queries for in-app Skus' details currently available in
     * the Play Store. **********/
    private fun queryInventoryAsync() {
        // Queries only on a ready client. Otherwise it just logs.
        if (billingClient?.isReady!!) {
            // The callback dismisses this dialog as its first step, whatever the response code.
            showLoadingDialog()
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP).build()
            billingClient?.querySkuDetailsAsync(
                params
            ) { response, list ->
                hideLoadingDialog()
                if (response.responseCode == BillingClient.BillingResponseCode.OK) {
                    System.out.println("list items $list")
                    // The reference is stored before sorting, so availableItems ends up in the
                    // same price order.
                    list?.run { availableItems = this }

                    if (list != null && list.size > 1) {
                        // Sorts ascending by price in micros, so 990000 (0.99) comes before
                        // 1990000 (1.99).
                        list.sortBy {
                            it.priceAmountMicros
                        }
                    }

                    list?.map {
                        StoreItemModel(
                            itemSku = it.sku,
                            skuDetails = it,
                            currencyCode = it.priceCurrencyCode,
                            itemPrice = it.price
                        )
                    }?.toMutableList()?.let { mList ->
                        notifyAdapterWithLatestValues(storeItemModelList = mList.filter {
                            // Remove-ads is kept out of the list and offered only through the
                            // button. The button label comes from the same mapped list.
                            !it.itemSku.equals(
                                "com.selberix.removeads",
                                true
                            )
                        }.toMutableList())
                        // Takes the first remove-ads entry and appends its price text to the
                        // label.
                        setRemoveAdsButtonText(mList.filter {
                            it.itemSku.equals("com.selberix.removeads", true)
                        }[0]
                        )
                    }


                } else {
                    System.out.println(
                        "Can't querySkuDetailsAsync, responseCode: $response"
                    )
                }
            }
        } else {
            println("Billing Client not ready")
        }
    }

    private fun setRemoveAdsButtonText(storeItemModel: StoreItemModel) {
        try {
            if (!isDetached) {
                // For example, the disable_ads string, a space, then the price as Play formats it.
                val text = getString(R.string.disable_ads) + " " + storeItemModel.itemPrice
                binding.btnDisableAds.text = text
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun queryForRecentlyPurchasedAsync() {
        if (billingClient?.isReady!!) {
            billingClient!!.queryPurchaseHistoryAsync(
                BillingClient.SkuType.INAPP,
                object : PurchaseHistoryResponseListener {
                    override fun onPurchaseHistoryResponse(
                        billingResult: BillingResult,
                        purchasesList: MutableList<PurchaseHistoryRecord>?
                    ) {
                        Timber.d("Purchased List $purchasesList")
                        // A null or empty history leaves the previous list, preference and button
                        // state unchanged.
                        if (purchasesList.isNullOrEmpty()) return

                        alreadyPurchasedItems = purchasesList.map { it.sku }.toMutableList()

                        writePurchasedItemsSKUSToSharedPreferences()
                        setPurchaseListAndNotifyAdapter()
                        checkForDisablesAdsPurchase()
                    }

                })

        } else {
            println("Billing Client not ready")
        }
    }

    private fun checkForDisablesAdsPurchase() {
        // This is an exact, case-sensitive match, unlike the case-insensitive equals checks used
        // elsewhere in the fragment.
        if (alreadyPurchasedItems.contains("com.selberix.removeads")) {
            binding.btnDisableAds.visibility = View.GONE
        } else {
            binding.btnDisableAds.visibility = View.VISIBLE
        }
    }

    private fun writePurchasedItemsSKUSToSharedPreferences() {
        // Stored in the list's toString form, e.g. "[com.selberix.key, com.selberix.cat]", not as
        // a structured value.
        SharedPrefUtils.writeString(
            "already_purchased_items",
            alreadyPurchasedItems.toString()
        )
    }

    private fun startPurchaseFlow(storeItemModel: StoreItemModel) {
        val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(
            storeItemModel.skuDetails!!
        ).build()
        billingClient?.launchBillingFlow(requireActivity(), billingFlowParams)
    }

    /**
     * Overload used by the remove-ads button, which already holds the SkuDetails.
     */
    private fun startPurchaseFlow(skuDetails: SkuDetails) {
        val billingFlowParams =
            BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        billingClient?.launchBillingFlow(requireActivity(), billingFlowParams)
    }

    private fun acknowledgePurchase(purchaseToken: String) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams
            .newBuilder()
            .setPurchaseToken(purchaseToken).build()
        // Play requires in-app purchases to be acknowledged. Purchases left unacknowledged are
        // refunded after a few days.
        billingClient?.acknowledgePurchase(
            acknowledgePurchaseParams
        ) { billingResult ->
            if (billingResult.responseCode ==
                BillingClient.BillingResponseCode.OK
            ) {
                val resultMessage = billingResult.debugMessage
                // The result can arrive after the fragment is gone. In that case the toast is
                // skipped.
                if (!isAdded) return@acknowledgePurchase
                Toast.makeText(requireContext(), resultMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun showLoadingDialog() {
        // Guards against showing the same dialog instance again while it is still added. Failures
        // from show are only printed.
        if (!loadingDialog.isAdded && !loadingDialog.isVisible) {
            try {
                loadingDialog.message = getString(R.string.loading_please_wait)
                loadingDialog.tipMessage = null
                loadingDialog.show(
                    childFragmentManager,
                    LoadingDialog::class.java.name
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun hideLoadingDialog() {
        // Dismissing only when added avoids calling dismiss on a dialog that was never shown, for
        // example when the show call failed.
        if (loadingDialog.isAdded) {
            loadingDialog.dismiss()
        }
    }


}
