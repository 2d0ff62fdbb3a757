/*
 * Shows the result screen after a game. It reads the game number and score from the launching
 * intent, then loads the single stored record (ID 1) on a background thread and saves a new best
 * score and date for that game when the score beats it. A main-thread task posted 300 ms later
 * waits for that work before filling the score, user and best-score views. The buttons set
 * menuOrSheet, then either open the next screen directly or show a preloaded interstitial ad,
 * whose onAdClosed callback does the navigation. Whether an ad is due depends on showAd, which the
 * background load derives from the record's ad counter.
 */
package com.alvitro.dogdogcomicv1

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.alvitro.dogdogcomicv1.RoomDataBase.MyDataBase
import com.alvitro.dogdogcomicv1.SheetRank.SheetRank

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class GameResult : AppCompatActivity() {
    private lateinit var mDb: MyDataBase


    /**
     * Best score for the current game as read before this run is saved, so the record view shows
     * the previous best even when it was just beaten. It is written on the background thread and
     * read on the main thread after recorded.get().
     */
    var hiScore = 0
    /**
     * Next screen for onAdClosed: 1 is the main menu and 2 is SheetRank. At 0 (no button pressed
     * yet), onAdClosed only writes the preference.
     */
    private var menuOrSheet = 0
    private var game = 0
    private var score = 0
    /**
     * Becomes 1 only inside the background load, so a click before that load finishes still sees 0
     * and skips the ad.
     */
    private var showAd = 0
    /**
     * Set once in onCreate; stored as the date of a new best.
     */
    private var date = 0L
    private var game1HiScore = 0
    private var game2HiScore = 0
    private var game3HiScore = 0
    private var game4HiScore = 0
    private var game5HiScore = 0
    private var adCount = 0
    private var adTime = 0
    private var user =""
    private var toastM = ""
    private lateinit var mInterstitialAd: InterstitialAd
    private var layoutGameResult: ConstraintLayout? = null
    var tv1:TextView? = null
    var tv2: TextView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_result)
        //固定為直式畫面
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT


        val mIntent = intent
        // Values 1 to 5 pick a branch in the background block. Any other value, including the
        // default 0, matches none, so the record is saved back unchanged.
        game = mIntent.getIntExtra("game",0)
        score = mIntent.getIntExtra("score",0)
        date = System.currentTimeMillis() //現在時間

        mDb = MyDataBase.getInstance(applicationContext)


        tv1 = findViewById<TextView>(R.id.txvGameName)
        tv2 = findViewById(R.id.txvCongrats)

        layoutGameResult = findViewById(R.id.layout_GameResult)




        // Only games 1 to 3 get this background; 4 and 5 keep the layout's own.
        if (game ==1||game==2||game==3){
            layoutGameResult!!.setBackgroundResource(R.color.colorFloralWhite)
        }

        val context: Context = this


        // Loading starts at creation so the ad can be ready by the time a button is pressed;
        // showAd checks isLoaded.
        mInterstitialAd = InterstitialAd(context).apply {
            adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
            loadAd(AdRequest.Builder().build())
        }

        //建立mainMenu與sheetRank的Intent
        val intentMainMenu = Intent(context, MainMenu::class.java)
        val intentSheetRank = Intent(context, SheetRank::class.java)

        //播放廣告的function from Google
        mInterstitialAd.adListener = object : AdListener() {

            override fun onAdFailedToLoad(p0: Int) {}

            override fun onAdClosed(){
                // Stores the current game under "game" in the "data" preferences before leaving.
                // clickSheetRank writes the same key on its no-ad path.
                val sp1: SharedPreferences = this@GameResult.getSharedPreferences("data", Context.MODE_PRIVATE)
                val editor: SharedPreferences.Editor = sp1.edit()
                editor.putInt("game",game)
                editor.apply()

                //Go to mainMenu
                if (menuOrSheet == 1){
                    this@GameResult.startActivity(intentMainMenu)
                }
                //Go to sheetRank
                if (menuOrSheet == 2){
                    this@GameResult.startActivity(intentSheetRank)
                }
            }

            override fun onAdLeftApplication() {}

            override fun onAdLoaded() {}

            override fun onAdOpened() {}

            override fun onAdClicked() {}

        }
        //Record the scores; the views are changed on the main thread
        val recorded = doAsync {
            // One row, ID 1, holds the user, both ad counters and all five games' bests and dates.
            var mMyRecord =mDb.getMyRecordDao().loadMyRecordByID(1)
            user = mMyRecord.user!!
            adCount = mMyRecord.adcount
            adTime = mMyRecord.adtime
            game1HiScore = mMyRecord.game1score
            game2HiScore = mMyRecord.game2score
            game3HiScore = mMyRecord.game3score
            game4HiScore = mMyRecord.game4score
            game5HiScore = mMyRecord.game5score

            //Check if the Ad should be shown
            // tester01是專門給測試使用的帳號不看廣告
            if (user !="tester01"&&adCount >=8) showAd = 1

            //Game1
            if (game ==1){
                hiScore = game1HiScore
                uiThread { tv1!!.text = getString(R.string.game01) }
                // The comparison is strictly greater, so tying the best (120 vs 120) shows no
                // congratulations and keeps the old date.
                if (score > game1HiScore){
                    uiThread { tv2!!.visibility = View.VISIBLE }
                    mMyRecord.game1score = score
                    mMyRecord.game1date = date
                }
            }

            //Game2
            if (game ==2){
                hiScore = game2HiScore
                uiThread { tv1!!.text = getString(R.string.game02) }
                if (score > game2HiScore){
                    uiThread { tv2!!.visibility = View.VISIBLE }
                    mMyRecord.game2score = score
                    mMyRecord.game2date = date
                }
            }

            //Game3
            if (game ==3){
                hiScore = game3HiScore
                uiThread { tv1!!.text = getString(R.string.game03) }
                if (score > game3HiScore){
                    uiThread { tv2!!.visibility = View.VISIBLE }
                    mMyRecord.game3score = score
                    mMyRecord.game3date = date
                }
            }

            //Game4
            if (game ==4){
                hiScore = game4HiScore
                uiThread { tv1!!.text = getString(R.string.game04) }
                if (score > game4HiScore){
                    uiThread { tv2!!.visibility = View.VISIBLE }
                    mMyRecord.game4score = score
                    mMyRecord.game4date = date
                }
            }

            //Game5
            if (game ==5){
                hiScore = game5HiScore
                uiThread { tv1!!.text = getString(R.string.game05) }
                if (score > game5HiScore){
                    uiThread { tv2!!.visibility = View.VISIBLE }
                    mMyRecord.game5score = score
                    mMyRecord.game5date = date
                }
            }

            // The record is written back on every load, even when no best changed.
            mDb.getMyRecordDao().updateMyRecord(mMyRecord)


        }

        // After 300 ms this waits for the background record load, so user and hiScore are filled
        // before they are shown.
        Handler().postDelayed({
            // Blocks the main thread until the background load ends, so user and hiScore are set
            // before display.
            recorded.get()
            var txvScoreNow = findViewById<TextView>(R.id.txvScoreNow)
            txvScoreNow.text = score.toString()

            var txvUserName = findViewById<TextView>(R.id.txvUserName)
            txvUserName.text = user

            var txvScoreRecord = findViewById<TextView>(R.id.txvScoreRecord)
            txvScoreRecord.text = hiScore.toString()

        }, 300)
    }

    //按鈕按下監聽事件
    fun clickResult(view: View) {
        // Set before any ad is shown, so onAdClosed knows to open the main menu.
        menuOrSheet = 1
        //檢查是否到放廣告的時間了
        if (showAd ==0) startActivity(Intent(this,MainMenu::class.java))
        if (showAd !=0){
            //檢查是否有網路, 有網路才能看廣告
            val mConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val mNetworkInfo = mConnectivityManager.activeNetworkInfo
            // An ad is tried only with an active connection. Offline, the user goes straight to
            // the menu and showAd stays 1 for the next click.
            if (mNetworkInfo != null && mNetworkInfo.isConnected()){
                showAd()
            }else{
                startActivity(Intent(this,MainMenu::class.java))
            }
        }
    }


    private fun showAd(){
        //open the ad screen
        if (mInterstitialAd.isLoaded){
            // Navigation does not happen here; it waits for the listener's onAdClosed.
            mInterstitialAd.show()
            //Reset adCount and update adTime
            doAsync {
                var mMyRecord =mDb.getMyRecordDao().loadMyRecordByID(1)
                // Example: adCount 8 and adTime 3 are stored as 0 and 4.
                adCount = 0
                adTime++
                mMyRecord.adcount = adCount
                mMyRecord.adtime = adTime
                mDb.getMyRecordDao().updateMyRecord(mMyRecord)
            }
        }else{
            Toast.makeText(this@GameResult, "The interstitial wasn't loaded yet.", Toast.LENGTH_SHORT).apply {
                show()
            }
            // Without an ad to show, the user goes on as if it had been closed.
            mInterstitialAd.adListener.onAdClosed()
        }
    }

    fun clickSheetRank(view: View) {
        menuOrSheet = 2

        // Unlike clickResult, this button does nothing offline except show a toast.
        val mConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val mNetworkInfo = mConnectivityManager.activeNetworkInfo
        if (mNetworkInfo != null && mNetworkInfo.isConnected()){
            if (showAd ==0){
                // Saves the current game before opening SheetRank directly.
                val sp1: SharedPreferences = this@GameResult.getSharedPreferences("data", Context.MODE_PRIVATE)
                val editor: SharedPreferences.Editor = sp1.edit()
                editor.putInt("game",game)
                editor.apply()
                startActivity(Intent(this,SheetRank::class.java))
            }
            if (showAd !=0){
                // With an ad due, SheetRank opens from onAdClosed, after it writes the same
                // preference.
                showAd()
            }
        }else{
            toastM = getString(R.string.txvNetworkOff)
            Toast.makeText(this@GameResult, toastM, Toast.LENGTH_SHORT).show()
        }
    }
}
