/*
 * Shows a numbered list of comics; a tap puts a comic's title and picture in place, then either
 * opens it at once or first shows a full-screen interstitial ad, based on a counter kept in a
 * database record. Tapping a row from 1 to 35 loads one drawable into both the plain and the
 * ScaleImage view. ComicTime then reads and bumps the counters on a background thread, and 300 ms
 * later, on the main thread, chooses between createComic and showAd. createComic hides the list
 * and reveals the comic with the size toggle reset; when an ad is shown, the ad listener's close
 * callback calls createComic instead. Row 0 starts MainMenu, and backComicMenu returns to the list
 * by restarting this activity.
 */
package com.alvitro.dogdogcomicv1

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.alvitro.dogdogcomicv1.RoomDataBase.MyDataBase

import org.jetbrains.anko.doAsync

class ComicFullShow : AppCompatActivity() {
    var comicName = ""

    lateinit var lv1: ListView
    /**
     * tv1 and btn1 start invisible while the list shows; createComic reveals them and hides lv1.
     */
    lateinit var tv1: TextView
    lateinit var imv1: ImageView
    lateinit var btn1: Button

    /**
     * next increments comicNo and dialogNo together, one step per call.
     */
    var comicNo = 0
    var dialogNo = 0
    var comicNoBottom = 0
    var dialogNoBottom = 0
    var comicNoCap = 0
    var dialogNoCap = 0
    var comicNoShow = 0

    /**
     * mImage shows the picture unscaled and mScaleImage shows it through ScaleImage; the
     * mNormal/mChange pair makes exactly one of them visible.
     */
    private lateinit var mImage: ImageView
    private lateinit var mScaleImage: ScaleImage
    private lateinit var mStateText: TextView
    private lateinit var mNormal: CheckBox
    private lateinit var mChange: CheckBox

    /**
     * Loaded once in onCreate and reloaded after each close, so showAd only finds a ready ad if a
     * load has finished since the last one was shown.
     */
    private lateinit var mInterstitialAd: InterstitialAd

    /**
     * ComicTime and showAd both read and rewrite the record with ID 1 through this handle, so it
     * must be set before any row can be tapped.
     */
    private lateinit var mDb: MyDataBase

    /**
     * Mirrors of the record's fields: adCount counts openings since the last shown ad, adTime
     * counts shown ads, comictime counts all openings, and user decides whether ads apply at all.
     */
    private var adTime = 0
    private var comictime = 0
    private var adCount = 0
    private var user = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comic_full_show)

        // Locked to portrait, so no rotation recreates the activity and resets the list state.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        mDb = MyDataBase.getInstance(applicationContext)

        // imv1 is bound to the same view id as mImage, so both names refer to one ImageView.
        imv1 = findViewById(R.id.image)
        lv1 = findViewById(R.id.listView01)
        tv1 = findViewById(R.id.txvComicName)
        btn1 = findViewById(R.id.btnComicMenu)

        mImage = findViewById(R.id.image)
        mScaleImage = findViewById(R.id.scale_image)
        mStateText = findViewById(R.id.state_text)
        mNormal = findViewById(R.id.normal)
        mChange = findViewById(R.id.change)

        // The screen starts on the list; the title and back button appear only once a comic is
        // opened.
        btn1.visibility = View.INVISIBLE
        tv1.visibility = View.INVISIBLE

        val comingSoon: String =   getString(R.string.comingSoon)

        val comicMenu = getString(R.string.backMenu)
        val comic01 = getString(R.string.comic01)
        val comic02 = getString(R.string.comic02)
        val comic03 = getString(R.string.comic03)
        val comic04 = getString(R.string.comic04)
        val comic05 = getString(R.string.comic05)
        val comic06 = getString(R.string.comic06)
        val comic07 = getString(R.string.comic07)
        val comic08 = getString(R.string.comic08)
        val comic09 = getString(R.string.comic09)
        val comic10 = getString(R.string.comic10)
        val comic11 = getString(R.string.comic11)
        val comic12 = getString(R.string.comic12)
        val comic13 = getString(R.string.comic13)
        val comic14 = getString(R.string.comic14)
        val comic15 = getString(R.string.comic15)
        val comic16 = getString(R.string.comic16)
        val comic17 = getString(R.string.comic17)
        val comic18 = getString(R.string.comic18)
        val comic19 = getString(R.string.comic19)
        val comic20 = getString(R.string.comic20)
        val comic21 = getString(R.string.comic21)
        val comic22 = getString(R.string.comic22)
        val comic23 = getString(R.string.comic23)
        val comic24 = getString(R.string.comic24)
        val comic25 = getString(R.string.comic25)
        val comic26 = getString(R.string.comic26)
        val comic27 = getString(R.string.comic27)
        val comic28 = getString(R.string.comic28)
        val comic29 = getString(R.string.comic29)
        val comic30 = getString(R.string.comic30)
        val comic31 = getString(R.string.comic31)
        val comic32 = getString(R.string.comic32)
        val comic33 = getString(R.string.comic33)
        val comic34 = getString(R.string.comic34)
        val comic35 = getString(R.string.comic35)

        // The click position is the index into this list: 0 is the back-to-menu row and 1 to 35
        // map to comic01 to comic35. The coming-soon row (36) and the trailing empty row (37)
        // match no branch below, so tapping them does nothing.
        val data: List<String> = listOf( comicMenu, "1. $comic01" ,"2. $comic02", "3. $comic03", "4. $comic04", "5. $comic05", "6. $comic06", "7. $comic07", "8. $comic08", "9. $comic09", "10. $comic10", "11. $comic11", "12. $comic12", "13. $comic13", "14. $comic14", "15. $comic15", "16. $comic16", "17. $comic17", "18. $comic18", "19. $comic19", "20. $comic20", "21. $comic21", "22. $comic22", "23. $comic23", "24. $comic24", "25. $comic25", "26. $comic26", "27. $comic27", "28. $comic28", "29. $comic29", "30. $comic30", "31. $comic31", "32. $comic32", "33. $comic33", "34. $comic34", "35. $comic35", comingSoon, "")

        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, data)
        // This looks the list up again by id; it is the same view as lv1.
        this.findViewById<ListView>(R.id.listView01).setAdapter(adapter)
        this.findViewById<ListView>(R.id.listView01).setOnItemClickListener(object :
            AdapterView.OnItemClickListener {

            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int, id: Long
            ) {
                // Row 0 starts MainMenu without finishing this activity, so this screen stays on
                // the back stack.
                if (position == 0) {
                    var intent = Intent(this@ComicFullShow, MainMenu::class.java)
                    startActivity(intent)
                }

                else if (position == 1) {
                    // Each comic row sets the title and gives the same drawable to both image
                    // views, so either size mode shows the same picture when createComic reveals
                    // it.
                    tv1.text = getString(R.string.comic01)

                    mImage.setImageDrawable(resources.getDrawable(R.drawable.welcome1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.welcome1024))

                    // ComicTime returns nothing; it later calls createComic or showAd itself, so
                    // the comic does not appear within this click.
                    ComicTime()
                }

                else if (position == 2) {
                    tv1.text = getString(R.string.comic02)

                    mImage.setImageDrawable(resources.getDrawable(R.drawable.mainchar1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.mainchar1024))

                    ComicTime()
                }

                else if (position == 3) {
                    tv1.text = getString(R.string.comic03)

                    mImage.setImageDrawable(resources.getDrawable(R.drawable.greedy1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.greedy1024))

                    ComicTime()
                }

                else if (position == 4) {
                    tv1.text = getString(R.string.comic04)

                    mImage.setImageDrawable(resources.getDrawable(R.drawable.fooddistribution1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.fooddistribution1024))

                    ComicTime()
                }

                else if (position == 5) {
                    tv1.text = getString(R.string.comic05)

                    mImage.setImageDrawable(resources.getDrawable(R.drawable.respect1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.respect1024))

                    ComicTime()
                }

                else if (position == 6) {
                    // From here on each branch sets the image before the title. Position N pairs
                    // with string comicNN and one drawable through row 35.
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.wewe1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.wewe1024))

                    tv1.text = getString(R.string.comic06)

                    ComicTime()
                }

                else if (position == 7) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.vipvisit1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.vipvisit1024))

                    tv1.text = getString(R.string.comic07)

                    ComicTime()
                }

                else if (position == 8) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.dinner1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.dinner1024))

                    tv1.text = getString(R.string.comic08)

                    ComicTime()
                }

                else if (position == 9) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.cookbook1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.cookbook1024))

                    tv1.text = getString(R.string.comic09)

                    ComicTime()
                }

                else if (position == 10) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.intriguing1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.intriguing1024))

                    tv1.text = getString(R.string.comic10)

                    ComicTime()
                }

                else if (position == 11) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.heavendropgold1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.heavendropgold1024))

                    tv1.text = getString(R.string.comic11)

                    ComicTime()
                }

                else if (position == 12) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.catastrophe1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.catastrophe1024))

                    tv1.text = getString(R.string.comic12)

                    ComicTime()
                }

                else if (position == 13) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.goodforyou1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.goodforyou1024))

                    tv1.text = getString(R.string.comic13)

                    ComicTime()
                }

                else if (position == 14) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.whocanact1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.whocanact1024))

                    tv1.text = getString(R.string.comic14)

                    ComicTime()
                }

                else if (position == 15) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.chocolatemilk1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.chocolatemilk1024))

                    tv1.text = getString(R.string.comic15)

                    ComicTime()
                }

                else if (position == 16) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.boxopening1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.boxopening1024))

                    tv1.text = getString(R.string.comic16)

                    ComicTime()
                }

                else if (position == 17) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.button1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.button1024))

                    tv1.text = getString(R.string.comic17)

                    ComicTime()
                }

                else if (position == 18) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.phoneexplosion1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.phoneexplosion1024))

                    tv1.text = getString(R.string.comic18)

                    ComicTime()
                }

                else if (position == 19) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.areyouok1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.areyouok1024))

                    tv1.text = getString(R.string.comic19)

                    ComicTime()
                }

                else if (position == 20) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.onlineshopping1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.onlineshopping1024))

                    tv1.text = getString(R.string.comic20)

                    ComicTime()
                }

                else if (position == 21) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.weatherforecast1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.weatherforecast1024))

                    tv1.text = getString(R.string.comic21)

                    ComicTime()
                }

                else if (position == 22) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.preposterous1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.preposterous1024))

                    tv1.text = getString(R.string.comic22)

                    ComicTime()
                }

                else if (position == 23) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.dangeroustattoo1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.dangeroustattoo1024))

                    tv1.text = getString(R.string.comic23)

                    ComicTime()
                }

                else if (position == 24) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.emergencydocuments1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.emergencydocuments1024))

                    tv1.text = getString(R.string.comic24)

                    ComicTime()
                }

                else if (position == 25) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.thinking1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.thinking1024))

                    tv1.text = getString(R.string.comic25)

                    ComicTime()
                }

                else if (position == 26) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.stronger1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.stronger1024))

                    tv1.text = getString(R.string.comic26)

                    ComicTime()
                }

                else if (position == 27) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.curse1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.curse1024))

                    tv1.text = getString(R.string.comic27)

                    ComicTime()
                }

                else if (position == 28) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.huihunye1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.huihunye1024))

                    tv1.text = getString(R.string.comic28)

                    ComicTime()
                }

                else if (position == 29) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.whoisboss1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.whoisboss1024))

                    tv1.text = getString(R.string.comic29)

                    ComicTime()
                }

                else if (position == 30) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.thefaultofkick1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.thefaultofkick1024))

                    tv1.text = getString(R.string.comic30)

                    ComicTime()
                }

                else if (position == 31) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.stronger_2_1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.stronger_2_1024))

                    tv1.text = getString(R.string.comic31)

                    ComicTime()
                }

                else if (position == 32) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.grey_learn_save1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.grey_learn_save1024))

                    tv1.text = getString(R.string.comic32)

                    ComicTime()
                }

                else if (position == 33) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.ghoststory1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.ghoststory1024))

                    tv1.text = getString(R.string.comic33)

                    ComicTime()
                }

                else if (position == 34) {
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.alien_invasion1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.alien_invasion1024))

                    tv1.text = getString(R.string.comic34)

                    ComicTime()
                }

                else if (position == 35) {
                    // Row 35 is the last comic. Adding one needs a string, a list entry placed
                    // before comingSoon so positions stay aligned, and a matching branch here.
                    mImage.setImageDrawable(resources.getDrawable(R.drawable.avendogs3_1024))
                    mScaleImage.setImageDrawable(resources.getDrawable(R.drawable.avendogs3_1024))

                    tv1.text = getString(R.string.comic35)

                    ComicTime()
                }
            }
        })

        // The interstitial is tied to this activity instance; a restart through backComicMenu
        // creates and loads a new one.
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"

        // The ad is loaded when the activity starts, and again each time a shown ad is closed.
        mInterstitialAd.loadAd(
            AdRequest.Builder()
                .build()
        )

        // Only onAdClosed acts. The other callbacks are empty, so a failed load leaves isLoaded
        // false, and showAd falls back to its toast.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
            }

            override fun onAdFailedToLoad(errorcode: Int) {
            }

            override fun onAdOpened() {
            }

            override fun onAdClicked() {
            }

            override fun onAdLeftApplication() {
            }

            override fun onAdClosed() {
                // When an ad was shown, the comic opens only here, after the ad is dismissed,
                // because showAd does not call createComic on that path.
                createComic()
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
        }
    }

    /**
     * This restarts the activity instead of showing the list again, so the view state is reset to
     * the list. The old screen finishes, and the counters are kept because they are reloaded from
     * the database.
     */
    fun backComicMenu(view: View) {
        val intent = Intent(this, ComicFullShow::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * next only advances the two counters and reruns createComic; it does not change the title or
     * the image.
     */
    fun next(v: View) {
        comicNo = comicNo + 1
        dialogNo = dialogNo + 1

        createComic()
    }

    /**
     * Switches the screen from the list to the comic view and installs the size-mode listeners.
     * Calling it again replaces those listeners with equal ones and resets the mode.
     */
    fun createComic() {
        lv1.visibility = View.INVISIBLE
        btn1.visibility = View.VISIBLE
        tv1.visibility = View.VISIBLE

        // The two checkboxes act as exclusive options: each click forces its own box on and the
        // other off, so clicking an already checked box keeps it checked.
        mNormal.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mNormal.isChecked = true
                mChange.isChecked = false
                mStateText.text = getString(R.string.comicChangeSizeNo)
                mImage.visibility = View.VISIBLE
                mScaleImage.visibility = View.GONE
            }
        })

        // Scaled mode sets the plain view to GONE, so only the ScaleImage takes layout space.
        mChange.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mNormal.isChecked = false
                mChange.isChecked = true
                mStateText.text = getString(R.string.comicChangeSizeYes)
                mImage.visibility = View.GONE
                mScaleImage.visibility = View.VISIBLE
            }
        })

        // Each opening starts in normal size mode, so a scaled state left from an earlier comic is
        // cleared.
        mNormal.isChecked = true
        mChange.isChecked = false
        mImage.visibility = View.VISIBLE
        mScaleImage.visibility = View.GONE
        mStateText.text = getString(R.string.comicChangeSizeNo)

    }

    /**
     * Counts one opening against the record with ID 1 and decides whether the comic opens directly
     * or after an ad.
     */
    private fun ComicTime() {
        val counted = doAsync {
            // This runs on a background thread. Like the one in showAd, this read-modify-write
            // loads the record fresh instead of trusting the fields.
            val countData = mDb.getMyRecordDao().loadMyRecordByID(1)

            comictime = countData.comictime

            adCount = countData.adcount
            adTime = countData.adtime
            // The stored user must be non-null, or the !! throws inside the background task.
            user = countData.user!!

            adCount += 1
            // comictime counts every opening and is never reset in this file.
            comictime += 1

            // The record stores the incremented adCount, so the field and the record agree.
            // Example: stored adcount 7 loads as 7 and becomes 8, and 8 is saved.
            countData.adcount = adCount
            countData.comictime = comictime
            // adTime is written back unchanged here; only showAd increments it.
            countData.adtime = adTime

            mDb.getMyRecordDao().updateMyRecord(countData)
        }

        // After 300 ms the check waits for the background read-and-update above, so user and
        // adCount are set before they are checked.
        Handler().postDelayed({
            // counted.get() blocks the main thread until the background task has finished.
            counted.get()
            // A user equal to this literal always opens the comic directly; the check below keeps
            // that user off the ad path.
            if (user == "test17e") {
                createComic()
            }

            if (user != "test17e") {
                // Example: stored adcount 6 becomes 7 and opens directly, while stored 7 becomes 8
                // and takes the ad path. After showAd resets the count to 0, the next seven
                // openings are direct and the eighth tries an ad.
                if (adCount <= 7) {
                    createComic()
                }

                // Offline, or with no loaded ad, the count is not reset, so it keeps rising past 8
                // and every later opening tries the ad path again.
                if (adCount >= 8) {
                    val connectivityManager =
                        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // activeNetworkInfo is null when there is no active network; the null check
                    // sends that case to the direct opening too.
                    val networkInfo = connectivityManager.activeNetworkInfo
                    if (networkInfo != null && networkInfo.isConnected) {
                        showAd()

                    } else {
                        //網路無法連線

                        createComic()
                    }
                }
            }
        }, 300)
    }

    /**
     * Shows the interstitial when one is ready and resets the ad counter; on that path the comic
     * opens later, in onAdClosed.
     */
    private fun showAd() {
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()

            // adCount is reset and adTime bumped only when an ad was actually shown. Example:
            // stored adtime 2 becomes 3 and adcount becomes 0.
            doAsync {
                val countData = mDb.getMyRecordDao().loadMyRecordByID(1)

                adCount = 0
                // The reset adCount also updates the field, so the next ComicTime starts counting
                // from the saved 0.
                adTime += 1

                countData.adcount = adCount
                countData.adtime = adTime

                mDb.getMyRecordDao().updateMyRecord(countData)
            }
        } else {
            // Without a loaded ad the toast says so and the comic opens, as it does offline.
            Toast.makeText(
                this@ComicFullShow,
                "The interstitial wasn't loaded yet.",
                Toast.LENGTH_SHORT
            ).show()
            createComic()
        }
    }
}
