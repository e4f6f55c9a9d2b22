package com.selberix.app.helpers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.selberix.app.App
import com.selberix.app.R
import com.selberix.app.storage_manager.StorageManager
import java.util.Locale

/**
 * Sounds with vibration, clipboard, sharing, time text and ads shared by the screens.
 */
object AppUtils {

    /** Set once the interstitial was asked for while hiding objects; a new duration clears it. */
    var IS_INTERSTENTIAL_ADS_ALREADY_LOADED = false

    /** Set when leaving the final results, so the main menu shows the interstitial once. */
    var isFromFinalResults = false

    fun playButtonClickedAndVibrate(context: Context) {
        playSound(context, R.raw.button_click)
        vibrate(context, 30)
    }

    fun playObjectCollectAndVibrate(context: Context) {
        playSound(context, R.raw.object_collect)
        vibrate(context, 150)
    }

    fun resultScreenSound(context: Context) = playSound(context, R.raw.result_screen)

    fun pickObjectPlayerSound(context: Context) = playSound(context, R.raw.pick_object_player)

    fun pickObjectOtherSound(context: Context) = playSound(context, R.raw.pick_object_other)

    /** A player that cannot be made (no decoder for the file) plays nothing. */
    private fun playSound(context: Context, soundId: Int) {
        MediaPlayer.create(context, soundId)?.run {
            setOnCompletionListener { it.release() }
            start()
        }
    }

    private fun vibrate(context: Context, millis: Long) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(millis)
        }
    }

    fun setClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }

    /** Offers the room number to other apps through the chooser. */
    fun shareIntent(context: Context, roomId: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_room_text, roomId))
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_room_title)))
    }

    /** Minutes and seconds with two digits each, e.g. 65000 gives "01:05". */
    fun formatMillisecToMinutesAndSeconds(millis: Long): String =
        String.format(Locale.US, "%02d:%02d", millis / 60000, millis / 1000 % 60)

    /** Hides the banner once ads are disabled. */
    fun checkForAdvertisment(adView: AdView) {
        if (SharedPrefUtils.readBoolean(StorageManager.DISABLE_ADS, false)) {
            adView.visibility = View.GONE
        }
    }

    /**
     * Loads the interstitial and shows it once loaded. onClosed runs when it is closed, onFailed
     * when none could be loaded or ads are disabled.
     */
    fun showInterstitialAd(onClosed: () -> Unit = {}, onFailed: () -> Unit = {}) {
        if (SharedPrefUtils.readBoolean(StorageManager.DISABLE_ADS, false)) return onFailed()
        val ad = InterstitialAd(App.instance)
        ad.adUnitId = App.instance.getString(R.string.interstitial_ad_unit_id)
        ad.adListener = object : AdListener() {
            override fun onAdLoaded() = ad.show()
            override fun onAdClosed() = onClosed()
            override fun onAdFailedToLoad(errorCode: Int) = onFailed()
        }
        ad.loadAd(AdRequest.Builder().build())
    }
}
