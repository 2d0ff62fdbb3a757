/*
 * Shows the online leaderboard for the game chosen in shared preferences and places the player's
 * best local score on it. onCreate reads the game number and total score from preferences,
 * initData loads the player's record from Room, and ReadData1 then downloads the board and merges
 * the player into four parallel lists: userList, scoreList, rankList and dateList. When the player
 * is slotted in as a new entry, UpdateData sends the merged lists back to the server; otherwise
 * the lists go straight to MyAdapter. share() opens a bottom sheet whose icons route through
 * onClick to send the player's rank as text to a messaging app.
 */
package com.alvitro.dogdogcomicv1.SheetRank

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.alvitro.dogdogcomicv1.MainMenu
import com.alvitro.dogdogcomicv1.R
import com.alvitro.dogdogcomicv1.RoomDataBase.MyDataBase

import org.jetbrains.anko.doAsync
import org.json.JSONException

/**
 * Screen state lives in fields shared by the background tasks and the UI thread: game, masterScore
 * and masterDate identify the player's entry, while insertUser, inList and masterRank hold the
 * outcome of the last merge.
 */
class SheetRank : AppCompatActivity(), View.OnClickListener  {
    private var listScore: Int = 0
    private var listRank: Int = 0
    var tempM : Int = 0
    /**
     * Set to 1 only when a server record has exactly the player's score and date, meaning the
     * player's entry is already on the board.
     */
    private var inList: Int = 0
    /**
     * Set to 1 once the player has a rank on the board being read, either from a matching record
     * or by being slotted in before a lower score; while inList is 0 it adds one to every later
     * rank.
     */
    private var insertUser: Int = 0
    private lateinit var inflate: View
    /**
     * The Facebook and Instagram icons set this to 1, and nothing here sets it back to 0, so from
     * then on every share tap also dismisses the sheet.
     */
    private var clickOk : Int = 0
    /**
     * The share sheet created by share(); onClick dismisses it, and its icons only exist once
     * share() has shown it.
     */
    private lateinit var dialog: Dialog
    private var adTime: Int = 0
    lateinit var recyclerView: RecyclerView
    lateinit var myAdapter: MyAdapter
    /**
     * The four lists are parallel: every add in ReadData1 appends to all four together, so index i
     * in each describes the same board row.
     */
    var userList: MutableList<String> = mutableListOf()
    var scoreList: MutableList<String> = mutableListOf()
    var rankList: MutableList<String> = mutableListOf()
    var dateList: MutableList<String> = mutableListOf()
    var user: String = ""
    private lateinit var mDb: MyDataBase
    private var Game1HiScore: Int = 0
    private var Game2HiScore: Int = 0
    private var Game3HiScore: Int = 0
    private var Game4HiScore: Int = 0
    private var Game5HiScore: Int = 0
    private var GameTime: Int = 0
    private var ComicTime: Int = 0
    private var adCount: Int = 0
    /**
     * Values 1 to 5 select one game's high score and 99 selects the total score from preferences;
     * any other value leaves masterScore and masterDate as they were.
     */
    private var game: Int = 1
    /**
     * Together with masterScore, this date identifies the player's own record among the server
     * rows and in MyAdapter.
     */
    private var masterDate: Long = 0
    /**
     * Read from the masterDate preference and copied into masterDate only when game is 99.
     */
    private var date: Long? = 0
    private var masterRank: Int = 100
    private var masterScore: Int = 0
    private lateinit var txvMsg: TextView
    private lateinit var imvBanner: ImageView
    private lateinit var imvMenu: ImageView
    private lateinit var imvWhatsapp: ImageView
    var name: String = ""
    var id: String = ""
    var toastM : String =""
    var toastM1 : String =""
    var toastM2 : String =""
    private var sysM: String = ""
    private var welM: String = ""
    private lateinit var mAdView: AdView
    private var appsLink: String = ""
    /**
     * Read from preferences in onCreate and used as masterScore only when game is 99.
     */
    private var totalScore : Int? = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sheet_rank)
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        MobileAds.initialize(this) {}
        mAdView = findViewById(R.id.adView_sheetRank)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        mDb = MyDataBase.getInstance(this.applicationContext)
        recyclerView = findViewById(R.id.recyclerView_sheetRank)
        recyclerView.layoutManager = LinearLayoutManager(this)
        userList = mutableListOf()
        scoreList = mutableListOf()
        rankList = mutableListOf()
        dateList = mutableListOf()
        txvMsg = findViewById(R.id.txvMsg_sheetRank)
        imvBanner = findViewById(R.id.imvBanner_sheetRank)
        imvMenu = findViewById(R.id.imvMenu_sheetRank)
        imvWhatsapp = findViewById(R.id.imvWhatsapp_sheetRank)
        // Stays hidden until ReadData1 gives the player a rank; whether it is enabled is fixed
        // once, from connectivity at creation.
        imvWhatsapp.visibility = View.INVISIBLE
        appsLink = getString(R.string.appsLink)
        val sharedPreferences =  this.getSharedPreferences(
            "data", Context.MODE_PRIVATE
        )
        game = sharedPreferences.getInt("game", 1)
        date = sharedPreferences.getLong("masterDate", 0)
        totalScore = sharedPreferences.getInt("totalScore", 0)
        val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        // activeNetworkInfo is null when there is no network, which takes the disabled branch.
        val networkInfo = connMgr.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            imvWhatsapp.isEnabled = true

        } else {
            imvWhatsapp.isEnabled = false

        }
        initData()


    }

    /**
     * Handles taps on the sheet's five icons. LINE, WhatsApp and WeChat each build a text from the
     * app name, the game label, masterScore, masterRank and appsLink. Facebook and Instagram only
     * mark the sheet for dismissal.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.imvFacebook_share  ->  {

                clickOk = 1

            }
            R.id.imvInstagram_share  ->  {

                clickOk = 1

            }
            R.id.imvLine_share  ->   {
                val label = getString(R.string.app_name)
                var event = ""
                var rank = ""
                var rank1 = ""
                var user1 = user
                var gameScore = ""

                // Each branch picks the label for one game number, and a game value outside 1 to 5
                // and 99 leaves event empty; user1 ends up equal to user in every case.
                if (game == 1){
                    user1 = ""
                    event = getString(R.string.game01)
                    user1 = user
                }
                if (game == 2){
                    user1 = ""
                    event = getString(R.string.game02)
                    user1 = user
                }
                if (game == 3){
                    user1 = ""
                    event = getString(R.string.game03)
                    user1 = user
                }
                if (game == 4){
                    user1 = ""
                    event = getString(R.string.game04)
                    user1 = user
                }
                if (game == 5){
                    user1 = ""
                    event = getString(R.string.game05)
                    user1 = user
                }
                if (game == 99){
                    user1 = ""
                    event = getString(R.string.txvTotalScore)
                    user1 = user
                }
                rank = getString(R.string.txvRank)
                rank1 = getString(R.string.txvRankSend)
                gameScore = getString(R.string.GameScore)
                val shareIntent = Intent()
                // Setting this component on shareIntent makes it explicit, aimed at LINE's
                // chat-selection screen instead of any text handler.
                val mComponent = ComponentName("jp.naver.line.android", "jp.naver.line.android.activity.selectchat.SelectChatActivityLaunchActivity")
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, "${label}\n${user1} ${event} \n${gameScore} ${masterScore}\n${rank} ${masterRank}\n${rank1}\n${appsLink}")
                intent.putExtra(Intent.EXTRA_SUBJECT, label)
                intent.putExtra(Intent.EXTRA_TEXT, "${label}\n${user1} ${event} \n${gameScore} ${masterScore}\n${rank} ${masterRank}\n${rank1}\n${appsLink}")
                shareIntent.component = mComponent
                startActivity(Intent.createChooser(shareIntent, ""))


            }

            R.id.imvWhatsapp_share  -> {
                val label = getString(R.string.app_name)
                var event = ""
                var rank = ""
                var rank1 = ""
                var user1 = user
                var gameScore = ""

                if (game == 1){
                    user1 = ""
                    event = getString(R.string.game01)
                    user1 = user
                }
                if (game == 2){
                    user1 = ""
                    event = getString(R.string.game02)
                    user1 = user
                }
                if (game == 3){
                    user1 = ""
                    event = getString(R.string.game03)
                    user1 = user
                }
                if (game == 4){
                    user1 = ""
                    event = getString(R.string.game04)
                    user1 = user
                }
                if (game == 5){
                    user1 = ""
                    event = getString(R.string.game05)
                    user1 = user
                }
                if (game == 99){
                    user1 = ""
                    event = getString(R.string.txvTotalScore)
                    user1 = user
                }
                rank = getString(R.string.txvRank)
                rank1 = getString(R.string.txvRankSend)
                gameScore = getString(R.string.GameScore)
                val whatsappIntent = Intent(Intent.ACTION_SEND)
                whatsappIntent.type = "text/plain"
                // setPackage limits the send to WhatsApp; if no activity there can take it, the
                // catch below shows a toast instead of crashing.
                whatsappIntent.setPackage("com.whatsapp")
                whatsappIntent.putExtra(
                    Intent.EXTRA_TEXT,
                        "${label}\n${user1} ${event} \n${gameScore} ${masterScore}\n${rank} ${masterRank}\n${rank1}\n${appsLink}")
                try {
                    startActivity(whatsappIntent)
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText( this@SheetRank ,"Whatsapp have not been installed." , Toast.LENGTH_LONG).show()
                }



            }

            R.id.imvWechat_share  -> {
                val label = getString(R.string.app_name)
                var event = ""
                var rank = ""
                var rank1 = ""
                var user1 = user
                var gameScore = ""

                if (game == 1){
                    user1 = ""
                    event = getString(R.string.game01)
                    user1 = user

                }
                if (game == 2){
                    user1 = ""
                    event = getString(R.string.game02)
                    user1 = user


                }
                if (game == 3){
                    user1 = ""
                    event = getString(R.string.game03)
                    user1 = user

                }
                if (game == 4){
                    user1 = ""
                    event = getString(R.string.game04)

                    user1 = user

                }
                if (game == 5){
                    user1 = ""
                    event = getString(R.string.game05)
                    user1 = user

                }
                if (game == 99){
                    user1 = ""
                    event = getString(R.string.txvTotalScore)
                    user1 = user


                }
                rank = getString(R.string.txvRank)
                rank1 = getString(R.string.txvRankSend)
                gameScore = getString(R.string.GameScore)
                 // The WeChat text orders its parts differently from the other two: the user name
                 // comes just before the txvRankSend line, not after the app name.
                 var sText = label + "\n" + event + " \n" + gameScore + " " + masterScore + "\n" +  rank + " " + masterRank + "\n" + user1 + ", " + rank1 + "\n" + appsLink
                shareWechatFriend(
                    this@SheetRank,
                    sText
                )

            }

        }
            // Runs after any icon tap, but dismisses the sheet only once clickOk has been set.
            if (clickOk == 1) {
                dialog.dismiss()

            }


    }
    /**
     * Reload from the server. The lists are emptied first because ReadData1 starts reading at
     * index userList.size. masterRank goes back to 100, which stands for "not placed" until a
     * matching record sets it, and the placement flags are cleared so an earlier read's placement
     * does not shift the ranks read now.
     */
    fun clickLoad(view: View) {
        dateList.clear()
        userList.clear()
        scoreList.clear()
        rankList.clear()
        masterRank = 100
        insertUser = 0
        inList = 0
        ReadData1().execute()


    }


    /**
     * Unlike clickLoad, this re-reads the local record first, so a high score saved since the last
     * load is used when placing the player.
     */
    fun clickUpdate(view: View) {
        initData()


    }


    /**
     * Builds a new adapter over the live list objects, which are passed by reference and not
     * copied, on a worker thread. It attaches the adapter on the UI thread, since the RecyclerView
     * must only be touched there. user and masterDate let the adapter highlight the player's row.
     */
    fun RecyclerViewRefresh() {
        //creating a thread
        Thread(Runnable {
            myAdapter = MyAdapter(
                this, userList,
                scoreList, rankList,dateList, user, masterDate,""
            )
            runOnUiThread{
                recyclerView.layoutManager = LinearLayoutManager(this)
                recyclerView.adapter = myAdapter
                myAdapter.setOnItemClickListener(object : MyAdapter.OnItemClickListener{
                    override fun onItemClick(userList: Array<String>) {
                        TODO("Not yet implemented")
                    }
                })
            }
        }).start()
    }

    /**
     * Loads the local record in the background, then starts the server read 500 ms later on the
     * main thread, once that load has finished, so ReadData1 runs with the user and masterScore
     * just read.
     */
    private fun initData() {
        val loaded = doAsync {
            // Only record id 1 is read, and user!! throws if that record's user is null.
            val myRecord = mDb.getMyRecordDao().loadMyRecordByID(1)
            user = myRecord.user!!
            GameTime = myRecord.gametime
            ComicTime = myRecord.comictime
            adCount = myRecord.adcount
            adTime = myRecord.adtime
            Game1HiScore = myRecord.game1score
            Game2HiScore = myRecord.game2score
            Game3HiScore = myRecord.game3score
            Game4HiScore = myRecord.game4score
            Game5HiScore = myRecord.game5score
            // The game number decides which stored high score and date become the player's entry
            // to place; for example, game 3 takes game3score and game3date.
            if (game == 1) {
                masterScore = Game1HiScore
                masterDate = myRecord.game1date
            }
            if (game == 2) {
                masterScore = Game2HiScore
                masterDate = myRecord.game2date
            }
            if (game == 3) {
                masterScore = Game3HiScore
                masterDate = myRecord.game3date
            }
            if (game == 4) {
                masterScore = Game4HiScore
                masterDate = myRecord.game4date
            }
            if (game == 5) {
                masterScore = Game5HiScore
                masterDate = myRecord.game5date
            }
            if (game == 99) {
                masterScore = totalScore!!
                masterDate = date!!
            }

        }

        Handler().postDelayed({
            // If the background load is still running when the 500 ms delay ends, get() stalls the
            // main thread until the load ends.
            loaded.get()
            txvMsg.text = "${user}"
            dateList.clear()
            userList.clear()
            scoreList.clear()
            rankList.clear()
            masterRank = 100
            insertUser = 0
            inList = 0
            ReadData1().execute()
        },500)

    }



    /**
     * Downloads the board for game and rebuilds the four lists with the player placed among the
     * records. Reading resumes at index userList.size, which is 0 because both callers clear the
     * lists first. The progress title shows that start index.
     */
    inner class ReadData1 : AsyncTask<Void, Void, Void>() {

        var jIndex : Int = 0
        var x : Int = 0
        lateinit var dialog: ProgressDialog
        override fun onPreExecute() {
            super.onPreExecute()
            // Both paths end with jIndex and x equal to userList.size.
            if (userList.size == 0) {
                jIndex = 0
                x = userList.size}
                jIndex = userList.size
                x = userList.size

            sysM = getString(R.string.workharding)
            welM = getString(R.string.plsWait)
            dialog = ProgressDialog(this@SheetRank)
            dialog.setTitle("${welM}...${x}")
            dialog.setMessage(sysM)
            dialog.setCancelable(false)
            dialog.show()
        }

        override  fun doInBackground( vararg p0: Void?): Void? {
            // The JSON object holds a "records" array whose items carry Id, Name, Score and Date
            // strings, with Id used as the rank. A null or empty result leaves the lists empty, so
            // the player is reported as unplaced.
            val json = Controller.readAllData(game)
            if (json != null) {
                try {
                    if (json.length() > 0) {
                        val mJsonArr = json.getJSONArray("records")
                        val lenFromJson = mJsonArr.length()
                        if (lenFromJson > 0) {
                            while (jIndex < lenFromJson){


                                    val jObj = mJsonArr.getJSONObject(jIndex)
                                        val id = jObj.getString("Id")
                                        val name = jObj.getString("Name")
                                        val score = jObj.getString("Score")
                                        val date1 = jObj.getString("Date")
                                    // toInt and toLong throw NumberFormatException on non-numeric
                                    // fields, and the JSONException handler below does not catch
                                    // that.
                                    val scoreN = score.toInt()
                                    val rankN = id.toInt()
                                    val dateN = date1.toLong()
                                    // An exact score-and-date match means this server row is the
                                    // player's own, so its Id becomes masterRank and both flags
                                    // are set.
                                    if (masterScore == scoreN && masterDate == dateN){
                                        insertUser = 1
                                        inList = 1
                                        masterRank = rankN
                                    }
                                    // The player is slotted in before the first row with a lower
                                    // score, taking that row's rank. The player's row carries
                                    // masterDate as its date so MyAdapter can recognise it, and id
                                    // keeps the rank for UpdateData.
                                    if (masterScore > scoreN && insertUser != 1 && masterDate != dateN) {
                                        insertUser = 1
                                        masterRank = rankN
                                        this@SheetRank.id = rankN.toString()
                                        dateList.add(masterDate.toString())
                                        userList.add(user)
                                        rankList.add(id)
                                        scoreList.add(masterScore.toString())}
                                            // This branch is reached only after the player's
                                            // record has been matched, including on the matching
                                            // row itself, and it copies rows up to rank 50 with
                                            // their server ranks unchanged.
                                            if (rankN <= 50 && inList == 1){
                                            dateList.add(date1)
                                                userList.add(name)
                                                rankList.add(rankN.toString())
                                                scoreList.add(score)

                                        }
                                        // Worked example: masterScore is 120 and ranks 1 to 3
                                        // score 150, 100 and 90 with no date match. Rank 1 is
                                        // added as 1. At rank 2 the player is inserted as 2 and
                                        // the server's rank 2 becomes 3, then rank 3 becomes 4.
                                        // The cap of 49 makes the last shifted row rank 50.
                                        if (rankN <= 49 && inList == 0) {
                                            var newRankN = rankN + insertUser
                                            dateList.add(date1)
                                            userList.add(name)
                                            rankList.add(newRankN.toString())
                                            scoreList.add(score)

                                        }

                                        // Every row advances the index, whether it was copied or
                                        // not.
                                        jIndex++
                                    }

                                    }


                        }


                }
                catch (jsonException: JSONException) {
                    // A JSON error is only logged, and rows added before it stay in the lists.
                    Log.i("TAG" , "" + jsonException.getLocalizedMessage())

                }
            }
            return null
        }
        /**
         * Picks the game label, then reports one of the flag outcomes set by doInBackground.
         */
        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            dialog.dismiss()


            if (game == 1){
                toastM = getString(R.string.game01)
            }
            if (game == 2){
                toastM = getString(R.string.game02)
            }
            if (game == 3){
                toastM = getString(R.string.game03)
            }
            if (game == 4){
                toastM = getString(R.string.game04)
            }
            if (game == 5){
                toastM = getString(R.string.game05)
            }
            if (game == 99){
                toastM = getString(R.string.txvTotalScore)
            }
            toastM1 = getString(R.string.hiRecord)
            toastM2 = getString(R.string.outOfTop50)
            var rank = getString(R.string.Rank)
            var shareWithFriend = getString(R.string.shareFriend)

            // Not placed: the message uses the out-of-top-50 text, the WhatsApp icon stays hidden,
            // and the board is shown as downloaded.
            if (insertUser == 0 && inList == 0) {
                txvMsg.text = "${toastM}\n" + "${toastM1} : ${masterScore}\n" +  "${user} ${toastM2}"


                RecyclerViewRefresh()
                imvBanner.visibility = View.VISIBLE
                imvMenu.visibility = View.VISIBLE
            }

            if (insertUser == 0 && inList == 1) {
                txvMsg.text = "${toastM}\n" + "${toastM1} : ${masterScore}\n" +  "${user} ${rank} ${masterRank}\n${shareWithFriend}"


                RecyclerViewRefresh()
                imvWhatsapp.visibility = View.VISIBLE
                imvBanner.visibility = View.VISIBLE
                imvMenu.visibility = View.VISIBLE

            }
            // Player slotted in as a new entry: the merged board is uploaded, and the list is
            // shown later by UpdateData's onPostExecute rather than here.
            if (insertUser == 1 && inList == 0) {
                txvMsg.text = "${toastM}\n" + "${toastM1} : ${masterScore}\n" +  "${user} ${rank} ${masterRank}\n${shareWithFriend}"



                // UpdateData captures the list contents when it is constructed here, so
                // the board sent is the one merged above.
                UpdateData().execute()
                imvWhatsapp.visibility = View.VISIBLE
                imvBanner.visibility = View.VISIBLE
                imvMenu.visibility = View.VISIBLE

            }
            // The player's record was already on the server, so nothing is uploaded and the board
            // is shown as read.
            if (insertUser == 1 && inList == 1) {
                txvMsg.text = "${toastM}\n" + "${toastM1} : ${masterScore}\n" +  "${user} ${rank} ${masterRank}\n${shareWithFriend}"

                RecyclerViewRefresh()
                imvWhatsapp.visibility = View.VISIBLE
                imvBanner.visibility = View.VISIBLE
                imvMenu.visibility = View.VISIBLE

            }
        }


    }

    /**
     * Uploads the merged board and shows the server's "result" string as a toast. Its fields are
     * computed when the object is built on the main thread, from the lists as they stand at that
     * moment.
     */
    inner class UpdateData : AsyncTask<Void, Void, Void>() {

        var jIndex : Int = 0
        var x : Int = 0
        lateinit var dialog: ProgressDialog
        var result : String? = null
        /**
         * Brackets are stripped from the list text, so for example ["Ann", "Bob"] becomes "[Ann,
         * Bob]" and then "Ann, Bob"; scores and dates are treated the same way.
         */
        var user1 : String = userList.toString()
        var user2 : String = user1.replace("[", "")
        var userS : String = user2.replace("]", "")
        var score1 : String = scoreList.toString()
        var score2 : String = score1.replace("[", "")
        var scoreS : String = score2.replace("]", "")
        /**
         * rankS is sent as rankList.toString() unchanged, so ranks 1 to 3 go as "[1, 2, 3]" with
         * the brackets kept.
         */
        var rankS : String = rankList.toString()
        var date1 : String = dateList.toString()
        var date2 : String = date1.replace("[", "")
        var dateS : String = date2.replace("]", "")

        override fun onPreExecute() {
            super.onPreExecute()


            sysM = getString(R.string.workharding)
            welM = getString(R.string.plsWait)
            dialog = ProgressDialog(this@SheetRank)
            // x is never changed in this task, so the title always ends in ...0.
            dialog.setTitle("${welM}...${x}")
            dialog.setMessage(sysM)
            dialog.setCancelable(false)
            dialog.show()
        }

        override  fun doInBackground( vararg p0: Void?): Void? {
            // id is the rank the player was slotted into in ReadData1, and it is sent with the
            // four joined strings and the game number.
            val json = Controller.updateAllData(id,userS,scoreS,rankS,dateS,game)
            Log.i("TAG" , "Json obj " )
            if (json != null) {
                try {
                    // result stays null when the response is null or has no "result" key.
                    result = json.getString("result")
                }
                catch (jsonException: JSONException) {
                    Log.i("TAG" , "" + jsonException.getLocalizedMessage())

                }
            }
            return null
        }
        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            // This refresh is the only one for a newly placed player, so the board appears after
            // the upload attempt whether or not it succeeded.
            RecyclerViewRefresh()
            dialog.dismiss()
            Toast.makeText(applicationContext, result, Toast.LENGTH_LONG).show()

        }


    }

    /**
     * Renders one card per row of the parallel lists and only reads them, so their sizes must stay
     * equal; getItemCount goes by userList alone. userNow and masterDate identify the player's
     * row.
     */
    class MyAdapter(private val activity: Activity,
                    private var userList: List<String>,
                    private var scoreList: List<String>,
                    private var rankList: List<String>,
                    private var dateList: List<String>,
                    private var userNow: String,
                    private var masterDate:Long,
                    var groupT1 : String="")
        : RecyclerView.Adapter<MyAdapter.ViewHolder>() {
        private var onItemClickListener: OnItemClickListener? = null

        fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
            this.onItemClickListener = onItemClickListener
        }

        interface OnItemClickListener {
            fun onItemClick(userList : Array<String>)
        }
        fun refreshView() {



        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // The card is inflated without a parent view, so the root layout parameters of
            // cardview_rank are not applied against the RecyclerView.
            val listItem: View = layoutInflater.inflate(R.layout.cardview_rank, null)
            return ViewHolder(listItem)

        }


        /**
         * Views are recycled, so every branch below sets both size and colour, or relies on an
         * earlier branch having done so, to clear styling left over from another row.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            val rankN: Int = rankList[position].toInt()
            val score: String = scoreList[position]
            var user: String = userList[position]
            var date1: Long = dateList[position].toLong()
            // Reset first, because a recycled holder may still show the marker from the player's
            // row.
            holder.imv1.visibility = View.INVISIBLE
            // A row counts as the player's when the name and date both match. A slotted-in row
            // always matches because it was built from user and masterDate.
            val ownRow = user == userNow && date1 == masterDate
            if (ownRow) {
                holder.tvRank.textSize = 20F
                holder.tvUser.textSize = 20F
                holder.tvScore.textSize = 20F
                holder.tvRank.setTextColor(Color.parseColor("#adff2f"))
                holder.tvUser.setTextColor(Color.parseColor("#adff2f"))
                holder.tvScore.setTextColor(Color.parseColor("#adff2f"))
                holder.imv1.visibility = View.VISIBLE

            }
            if (!ownRow) {
                holder.tvRank.setTextColor(Color.parseColor("#000000"))
                holder.tvUser.setTextColor(Color.parseColor("#000000"))
                holder.tvScore.setTextColor(Color.parseColor("#000000"))
            }
            // The top-three styles run after the own-row style and override it: an own row at rank
            // 2 ends up silver at size 25, with the marker still visible.
            if (rankN == 1) {
                holder.tvRank.textSize = 30F
                holder.tvUser.textSize = 30F
                holder.tvScore.textSize = 30F
                holder.tvRank.setTextColor(Color.parseColor("#FFD700"))
                holder.tvUser.setTextColor(Color.parseColor("#FFD700"))
                holder.tvScore.setTextColor(Color.parseColor("#FFD700"))

            }

            if (rankN == 2) {
                holder.tvRank.textSize = 25F
                holder.tvUser.textSize = 25F
                holder.tvScore.textSize = 25F
                holder.tvRank.setTextColor(Color.parseColor("#C0C0C0"))
                holder.tvUser.setTextColor(Color.parseColor("#C0C0C0"))
                holder.tvScore.setTextColor(Color.parseColor("#C0C0C0"))

            }

            if (rankN == 3) {
                holder.tvRank.textSize = 20F
                holder.tvUser.textSize = 20F
                holder.tvScore.textSize = 20F
                holder.tvRank.setTextColor(Color.parseColor("#daa520"))
                holder.tvUser.setTextColor(Color.parseColor("#daa520"))
                holder.tvScore.setTextColor(Color.parseColor("#daa520"))

            }
            // Rows outside the top three shrink to 10, except the player's row, which keeps size
            // 20 and the green-yellow colour.
            if (rankN != 1 && rankN != 2 && rankN != 3 && !ownRow) {
                holder.tvRank.textSize = 10F
                holder.tvUser.textSize = 10F
                holder.tvScore.textSize = 10F

            }
            holder.tvRank.text = "Rank $rankN  "
            holder.tvScore.text = score
            holder.tvUser.text = user

        }


        override fun getItemCount(): Int {
            return userList.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvRank: TextView = itemView.findViewById(R.id.txvRank_cardview)
            var tvUser: TextView = itemView.findViewById(R.id.txvUser_cardview)
            var tvScore: TextView = itemView.findViewById(R.id.txvScore_cardview)
            var imv1 : ImageView = itemView.findViewById(R.id.imv1_cardview)
            var view: View = itemView




        }
    }

    /**
     * Opens MainMenu without finishing this activity, so it stays on the back stack.
     */
    fun clickMenu(view: View) {

        startActivity(Intent(this, MainMenu::class.java))

        }


    fun clickWhatsapp( view: View) {
        share()
    }

    /**
     * Shows a toast with the current network state, then builds the bottom share sheet and
     * registers this activity as the click handler for its five icons. Each call creates a new
     * Dialog and stores it in the dialog field that onClick dismisses.
     */
    fun share(





    ) {

        val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        val networkInfo = connMgr.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            toastM = getString(R.string.txvNetworkOn)
            val toast = Toast.makeText(this@SheetRank, "${toastM}", Toast.LENGTH_SHORT)
            toast.show()
        } else {
            toastM = getString(R.string.txvNetworkOff)
            val toast = Toast.makeText(this@SheetRank, "${toastM}", Toast.LENGTH_SHORT)
            toast.show()

        }
        dialog = Dialog(this@SheetRank, R.style.ActionSheetDialogStyle)
        inflate = LayoutInflater.from(this@SheetRank).inflate(R.layout.share_option, null)
        val imvWhatsapp: ImageView = inflate.findViewById(R.id.imvWhatsapp_share)
        val imvWechat: ImageView = inflate.findViewById(R.id.imvWechat_share)
        val imvLine: ImageView = inflate.findViewById(R.id.imvLine_share)
        val imvFacebook: ImageView = inflate.findViewById(R.id.imvFacebook_share)
        val imvInstagram: ImageView = inflate.findViewById(R.id.imvInstagram_share)

        imvWhatsapp.setOnClickListener(this)
        imvWechat.setOnClickListener(this)
        imvLine.setOnClickListener(this)
        imvFacebook.setOnClickListener(this)
        imvInstagram.setOnClickListener(this)

        dialog.setContentView(inflate)
        val dialogWindow: Window = dialog.window!!
        val lp: WindowManager.LayoutParams = dialogWindow.attributes
        dialogWindow.setGravity(Gravity.NO_GRAVITY)
        lp.y = 20 //設置Dialog距離底部的距離
        dialogWindow.setAttributes(lp)
        dialog.show()

    }


    /**
     * Sends content straight to WeChat's share screen through an explicit component. No MIME type
     * is set, and FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context. Nothing
     * here catches ActivityNotFoundException, so a missing WeChat app makes startActivity throw.
     */
    fun shareWechatFriend(
        context: Context,
        content: String
    ) {
        val intent = Intent()
        val comp = ComponentName(
            "com.tencent.mm",
            "com.tencent.mm.ui.tools.ShareImgUI"
        )
        intent.component = comp
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, content)
        var description: String = content
        if (TextUtils.isEmpty(content)) { //没有分享描述
            description = ""
        }
        intent.putExtra("Kdescription", description)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

}
