// Stand-in for the ads SDK (com.google.android.gms.ads): ad services are not rebuilt here. It shows
// no ad: a request made while a network is connected fills with a blank ad, one made without a
// network fails with the network error code; callbacks arrive on the main thread.
package com.google.android.gms.ads

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

private const val ERROR_CODE_NETWORK_ERROR = 2

private val mainThread = Handler(Looper.getMainLooper())

private fun isConnected(context: Context): Boolean {
    val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return connectivity.activeNetworkInfo?.isConnected == true
}

object MobileAds {
    fun initialize(context: Context, listener: () -> Unit) {
        mainThread.post { listener() }
    }
}

class AdRequest private constructor() {
    class Builder {
        /** The agent only labels requests in the real SDK's logs; the stand-in keeps none. */
        fun setRequestAgent(requestAgent: String): Builder = this

        fun build(): AdRequest = AdRequest()
    }
}

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdOpened() {}
    open fun onAdClicked() {}
    open fun onAdLeftApplication() {}
    open fun onAdClosed() {}
}

/** A banner: it keeps its place in the layout and, loaded or not, draws nothing. */
class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(request: AdRequest) {}
}

class InterstitialAd(private val context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener = AdListener()
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        val filled = isConnected(context)
        mainThread.post {
            isLoaded = filled
            if (filled) adListener.onAdLoaded() else adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR)
        }
    }

    /** Shows the blank ad once, as an ad that the user then closed. */
    fun show() {
        if (!isLoaded) return
        isLoaded = false
        mainThread.post {
            adListener.onAdOpened()
            adListener.onAdClosed()
        }
    }
}
