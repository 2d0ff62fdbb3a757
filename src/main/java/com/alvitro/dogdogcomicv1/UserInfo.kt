/*
 * Shows the player's five high scores, their sum, the game and comic time counters and the stored
 * name, and lets the player rename themselves or open a ranking sheet. onCreate starts a
 * background read of record row 1 from the Room database into the fields. It also reads the best
 * total and its time from the "data" preferences, then posts initData, which waits for that read
 * before filling the views. initData compares the new sum with the stored best and saves it when
 * it is higher. The click handlers put the chosen game code in the same preferences before
 * starting SheetRank, so the choice travels through preferences rather than the Intent.
 */
package com.alvitro.dogdogcomicv1

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.alvitro.dogdogcomicv1.RoomDataBase.MyDataBase
import com.alvitro.dogdogcomicv1.RoomDataBase.MyRecordData
import com.alvitro.dogdogcomicv1.SheetRank.SheetRank

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UserInfo : AppCompatActivity() {

    /**
     * Odd-numbered views hold game name labels and even-numbered ones their high scores; txv99 is
     * the total-score label and txv100 its value, all bound in initData.
     */
    var txv1: TextView?=null
    var txv2: TextView?=null
    var txv3: TextView?=null
    var txv4: TextView?=null
    var txv5: TextView?=null
    var txv6: TextView?=null
    var txv7: TextView?=null
    var txv8: TextView?=null
    var txv9: TextView?=null
    var txv10: TextView?=null
    var txv99: TextView?=null
    var txv100: TextView?=null


    private var mAdView : AdView?= null
    private var btnUser_userinfo: Button? = null
    var txvName: TextView?=null

    private lateinit var mDb: MyDataBase


    /**
     * Written by the background load in onCreate from record row 1, and read only after initData's
     * caller has waited on that load.
     */
    private var Game1HiScore = 0
    private var Game2HiScore = 0
    private var Game3HiScore = 0
    private var Game4HiScore = 0
    private var Game5HiScore = 0
    private var GameTime = 0
    private var ComicTime = 0
    private var adCount = 0
    private var adTime = 0

    /**
     * Player name shown on btnUser_userinfo; the rename dialog also overwrites it before addUser
     * saves it.
     */
    private var user = ""
    /**
     * Message for the final toast in initData; a new record overwrites the network message set
     * just before it.
     */
    private var toastM = ""

    /**
     * Sum of the five high scores, computed in initData and stored again by clickGame99.
     */
    private var totalS = 0

    /**
     * Time of the best total, read from masterDate and replaced with the current time when
     * initData finds a new best.
     */
    private var date : Long = 0

    /**
     * Best total saved on an earlier visit; zero when the key has never been written.
     */
    private var scoreRecord = 0

    private var txvGameTitle: TextView?=null
    private var txvGameTime: TextView?=null
    private var txvComicTime: TextView?=null

    var inputText = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
        requestedOrientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        mDb = MyDataBase.getInstance(applicationContext)

        btnUser_userinfo = findViewById(R.id.btnUser_userinfo)

        // The ad request is issued right after initialization starts, without waiting for its
        // completion callback.
        MobileAds.initialize(this) {}
        mAdView = findViewById(R.id.adView_MainMenu)
        val adRequest = AdRequest.Builder().build()
        mAdView!!.loadAd(adRequest)

        txvGameTitle = findViewById(R.id.txvGameTitle_userInfo)



        // doAsync returns a Future, kept so the posted task can block on it; the !! on user throws
        // if row 1 has a null name.
        val loaded = doAsync {
            /////資料載入
           val uiItem = mDb.getMyRecordDao().loadMyRecordByID(1)
            user = uiItem.user!!
            GameTime = uiItem.gametime
            ComicTime = uiItem.comictime
            adCount = uiItem.adcount
            adTime = uiItem.adtime
            Game1HiScore = uiItem.game1score
            Game2HiScore = uiItem.game2score
            Game3HiScore = uiItem.game3score
            Game4HiScore = uiItem.game4score
            Game5HiScore = uiItem.game5score
        }

        val pref = getSharedPreferences("data",Context.MODE_PRIVATE)
        scoreRecord = pref.getInt("scoreRecord",0)
        date = pref.getLong("masterDate",0)

        // After the delay initData waits for the background load, so the score and name fields
        // are filled before it shows them.
        Handler().postDelayed({loaded.get(); initData()}, 300)


    }




    /////初始入訊
    private fun initData() {

        btnUser_userinfo!!.text = user ///取得使用者名稱

        txv1 = findViewById(R.id.txvGame1Name)
        txv1!!.text = getString(R.string.game01)

        txv2 = findViewById(R.id.txvGame1Result)
        txv2!!.text = Game1HiScore.toString()

        txv3 = findViewById(R.id.txvGame2Name)
        txv3!!.text = getString(R.string.game02)

        txv4 = findViewById(R.id.txvGame2Result)
        txv4!!.text =Game2HiScore.toString()

        txv5 = findViewById(R.id.txvGame3Name)
        txv5!!.text = getString(R.string.game03)

        txv6 = findViewById(R.id.txvGame3Result)
        txv6!!.text = Game3HiScore.toString()

        txv7 = findViewById(R.id.txvGame4Name)
        txv7!!.text = getString(R.string.game04)

        txv8 = findViewById(R.id.txvGame4Result)
        txv8!!.text = Game4HiScore.toString()

        txv9 = findViewById(R.id.txvGame5Name)
        txv9!!.text = getString(R.string.game05)

        txv10 = findViewById(R.id.txvGame5Result)
        txv10!!.text =Game5HiScore.toString()

        // Example: scores 10, 20, 0, 5 and 15 give 50, which is shown in txv100 and compared with
        // scoreRecord below.
        totalS = Game1HiScore + Game2HiScore + Game3HiScore + Game4HiScore + Game5HiScore
        txv99 = findViewById(R.id.txvTotalScore)

        txv100 = findViewById(R.id.txvTotalScoreShow)
        txv100!!.text = totalS.toString()

        txvComicTime = findViewById(R.id.txvComicTimeShow)
        txvComicTime!!.text = ComicTime.toString()

        txvGameTime = findViewById(R.id.txvGameTimeShow)
        txvGameTime!!.text = GameTime.toString()

        val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connMgr.activeNetworkInfo
        // activeNetworkInfo is null when no network is active, which counts as offline here;
        // offline disables the five name labels and the total label and appends the offline
        // message to the title instead.
        if (networkInfo != null && networkInfo.isConnected){
            ////網路己連通
            txv1!!.isEnabled = true
            txv3!!.isEnabled = true
            txv5!!.isEnabled = true
            txv7!!.isEnabled = true
            txv9!!.isEnabled = true
            txv99!!.isEnabled = true
            toastM = getString(R.string.UserSetupDone)
            txvGameTitle!!.append("\n$toastM")
        } else {
            txv1!!.isEnabled = false
            txv3!!.isEnabled = false
            txv5!!.isEnabled = false
            txv7!!.isEnabled = false
            txv9!!.isEnabled = false
            txv99!!.isEnabled = false
            toastM = getString(R.string.txvNetworkOff)
            txvGameTitle!!.append("\n$toastM")
        }
        ////////最高分數紀錄
        if (totalS>scoreRecord){
            date = System.currentTimeMillis() ///// 更新至最新時間

            toastM = getString(R.string.txvTotalScore) + "\n" + getString(R.string.congrats)

            val pref = getSharedPreferences("data",Context.MODE_PRIVATE)
            val editor = pref.edit()
            editor.putInt("totalScore", totalS)
            editor.putInt("scoreRecord", totalS)
            editor.putLong("masterDate",date)
            editor.apply()
        }



        // Shown on every call, with either the network message or the record message.
        val toast2 = Toast.makeText(this, toastM, Toast.LENGTH_SHORT)
        toast2.show()
    }




    ////回到選單
    fun backMemu(view: View){
        // Starts MainMenu without finishing this activity, so it stays on the back stack.
        val intentBackMainMenu = Intent(this, MainMenu::class.java)
        startActivity(intentBackMainMenu)
    }



    /////使用者名字
    fun UserName(view: View) {
        val editBoxView = View.inflate(applicationContext, R.layout.editbox, null)
        val namePicker = editBoxView.findViewById<EditText>(R.id.edt_editbox)
        val titleView = editBoxView.findViewById<TextView>(R.id.txvTitle_editbox)
        val builder = AlertDialog.Builder(this)
        builder.setView(editBoxView)
        titleView.setText(R.string.UserInputName)
        // The trimmed text is stored in user before the check, so an empty entry skips addUser and
        // no database write happens.
        builder.setPositiveButton(android.R.string.ok) { _, _ ->

            user = namePicker.text.toString().trim()

            when {
                user == "" -> return@setPositiveButton
                user !="" -> addUser()
            }
        }
        builder.show()
    }


    /////匯入使用者名稱(加入資料庫紀程)
    private fun addUser() {
        // Reads row 1, changes only its name and writes it back off the main thread; the toast and
        // button text wait for uiThread because views must be touched on the main thread.
        doAsync {
            ////////取得要更新的資料
            val updateTask : MyRecordData = mDb.getMyRecordDao().loadMyRecordByID(1)
            updateTask.user = user
            mDb.getMyRecordDao().updateMyRecord(updateTask)

            toastM = getString(R.string.UserSetupDone)
            uiThread {//在主執行緖上執行
                val toast = Toast.makeText(this@UserInfo, toastM, Toast.LENGTH_SHORT)
                toast.show()
                btnUser_userinfo!!.text = user
            }
        }
    }


    //設定紀錄表////
    fun clickGame01(view: View) {
        // apply updates the in-memory preferences at once, so game code 1 is readable when
        // SheetRank starts even if the disk write is still pending.
        val pref = getSharedPreferences("data",Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putInt("game",1)
        editor.apply()
        val intent = Intent(this, SheetRank::class.java)
        startActivity(intent)

    }

    /**
     * Same path as clickGame01; only the stored game code differs, here 2, and likewise 3 to 5
     * below.
     */
    fun clickGame02(view: View) {
        val pref = getSharedPreferences("data",Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putInt("game",2)
        editor.apply()
        val intent = Intent(this, SheetRank::class.java)
        startActivity(intent)
    }

    fun clickGame03(view: View) {
        val pref = getSharedPreferences("data",Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putInt("game",3)
        editor.apply()
        val intent = Intent(this, SheetRank::class.java)
        startActivity(intent)
    }

    fun clickGame04(view: View) {
        val pref = getSharedPreferences("data",Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putInt("game",4)
        editor.apply()
        val intent = Intent(this, SheetRank::class.java)
        startActivity(intent)
    }

    fun clickGame05(view: View) {
        val pref = getSharedPreferences("data",Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putInt("game",5)
        editor.apply()
        val intent = Intent(this, SheetRank::class.java)
        startActivity(intent)
    }

    /**
     * Code 99 selects the total; it also stores totalS and date, so the preferences hold this
     * visit's total and the record time even when initData did not save them.
     */
    fun clickGame99(view: View) {
        val pref = getSharedPreferences("data",Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putInt("game",99)
        editor.putInt("totalScore",totalS)
        editor.putLong("masterDate",date)
        editor.apply()
        val intent = Intent(this, SheetRank::class.java)
        startActivity(intent)
    }


    fun testmode(view: View) {
    }

}
