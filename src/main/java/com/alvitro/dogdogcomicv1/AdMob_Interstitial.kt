/*
 * Gates a "next level" button on an interstitial ad and advances a level counter each time the
 * player moves on. onCreate builds an ad through newInterstitialAd and starts loading it, keeping
 * the button disabled until the listener reports that the load succeeded or failed. A click shows
 * the ad if it has loaded; closing the ad, or having no ad ready, both lead to goToNextLevel.
 * goToNextLevel raises the level, swaps in a fresh ad object and starts a new load, which disables
 * the button again.
 */
package com.alvitro.dogdogcomicv1

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

class AdMob_Interstitial : AppCompatActivity() {
    /**
     * Holds the ad for the current level and is replaced with a new instance on every level
     * change.
     */
    private var interstitialAd: InterstitialAd? = null
    private lateinit var nextLevelButton: Button
    private var currentLevel = 0
    private lateinit var levelTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_mob__interstitial)

        /** Set the button to be disabled until fully loaded  */
        nextLevelButton = findViewById<Button>(R.id.next_level_button)
        nextLevelButton.isEnabled = false
        nextLevelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showInterstitial()
            }
        })

        /** Setup new text view to show level info  */
        levelTextView = findViewById<TextView>(R.id.level)
        currentLevel = 1

        // The ad must exist before loading, because loadInterstitial does nothing while
        // interstitialAd is null.
        interstitialAd = newInterstitialAd()
        loadInterstitial()

        Toast.makeText(
            this,
            "Test ads are being shown. "
                    + "To show live ads, replace the ad unit ID in res/values/strings.xml "
                    + "with your own ad unit ID.",
            Toast.LENGTH_LONG
        )
            .show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_ad_mob__interstitial, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The settings item is consumed with no action, and other items go to the default
        // handling.
        return if (item.itemId == R.id.action_settings) {
            true
        } else super.onOptionsItemSelected(item)
    }

    private fun newInterstitialAd(): InterstitialAd {
        val interstitialAd = InterstitialAd(this)
        interstitialAd.adUnitId = getString(R.string.interstitial_ad_unit_id)
        // Both load outcomes enable the button, so the player is never blocked on the ad network.
        interstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                nextLevelButton.isEnabled = true
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                /** Let the user continue even without an ad  */
                nextLevelButton.isEnabled = true
            }

            // Advancing only after the ad closes keeps the ad on screen before the level changes.
            override fun onAdClosed() {
                goToNextLevel()
            }
        }
        return interstitialAd
    }

    private fun showInterstitial() {
        /** Show the ad if it's ready, otherwise toast and reload the ad  */
        if (interstitialAd != null && interstitialAd!!.isLoaded) {
            interstitialAd!!.show()
        } else {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show()
            // With no ad ready, the level still advances, so the click always moves the player on.
            goToNextLevel()
        }
    }

    private fun loadInterstitial() {
        // Disabling the button for each load stops clicks until the new ad's listener fires.
        nextLevelButton.isEnabled = false
        val adRequest =
            AdRequest.Builder().setRequestAgent("android_studio:ad_template").build()
        if (interstitialAd != null) {
            interstitialAd!!.loadAd(adRequest)
        }
    }

    /** Loaded level helper methods  */
    private fun goToNextLevel() {
        // Pre-increment shows the new value, so level 1 becomes "Level 2".
        levelTextView.text = "Level " + ++currentLevel
        interstitialAd = newInterstitialAd()
        loadInterstitial()
    }
}
