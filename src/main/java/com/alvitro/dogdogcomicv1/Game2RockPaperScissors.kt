/*
 * Runs a rock-paper-scissors screen with three modes, all paced by a 10 ms tick. A background
 * Timer posts message 1 to mHandler, which runs on the main thread and on each tick advances the
 * counters, refreshes the clocks, runs the round logic in gameRuleText and animates the PC face.
 * Each round has a ready phase of roundCountCap ticks, in which the PC hand and rule may be
 * redrawn, and then an answer phase in which the player taps a hand; the three answer methods
 * judge that tap against gameRule and pcSelect, then reset roundCount to start the next round.
 * Mode 1 always asks for a win, mode 2 draws a rule each round, and mode 3 first announces 20
 * rules to memorize and then plays them back without showing them. Every ending goes through
 * stopStopWatch, which opens ShowPic with the score and closes this screen.
 */
package com.alvitro.dogdogcomicv1

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.InterstitialAd
import com.alvitro.dogdogcomicv1.RoomDataBase.MyDataBase

import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import org.jetbrains.anko.doAsync

/**
 * Apart from the record update in GameTime and the speech in langTTS, which run under doAsync,
 * these fields are read and written on the main thread by the tick handler and the click handlers,
 * one call at a time.
 */
class Game2RockPaperScissors : AppCompatActivity() {
    private var game03M = 0
    /**
     * Stays 0 until the delayed block in GameTime sets it to 2; stopStopWatch sends it to ShowPic
     * as the "info" extra.
     */
    private var info = 0
    /**
     * gametime and adCount are copied from stored record 1 in GameTime, changed, and written back.
     */
    private var gametime = 0
    private var adCount = 0
    /**
     * Changed only in userWin; judgeLimitShow shows it in txv4 on every tick once a mode is
     * chosen, and stopStopWatch sends it to ShowPic.
     */
    var score = 0
    /**
     * Stays 0 until a mode is picked. The countdown starts falling at onCreate, so judgeLimitShow
     * ends a game on time-out only when this is 1.
     */
    private var gameStart = 0
    var txv6: TextView? = null
    var txv7: TextView? = null
    var txv8: TextView? = null
    var txv9: TextView? = null
    var txv10: TextView? = null
    var txvGame01: TextView? = null
    var btn1: Button? = null
    var imvU1: ImageView? = null
    var imvU2: ImageView? = null
    var imvU3: ImageView? = null
    var imvPC1: ImageView? = null
    var imvPC2: ImageView? = null
    val language = Locale.getDefault().language
    val country = Locale.getDefault().country
    val localeM = "$language-$country"
    /**
     * Set to 1 by gameRuleText once a round's ready phase is over; showUserSelect reveals the
     * hands only when it is 1, and each answer clears it.
     */
    private var ImvShow = 0
    /**
     * Makes gameRuleText speak the rule only once per answer phase instead of on every tick.
     */
    private var ttsStart = 0
    /**
     * Holds the text for txv2 and for speech: GetReady during the ready phase, then the rule;
     * while memorizing in mode 3 it also gets the round label prefixed.
     */
    private var ttsDialog = ""
    lateinit var tts: TextToSpeech
    private var toastM: String = ""
    private lateinit var mDb:  MyDataBase
    private var mInterstitialAd: InterstitialAd? = null
    private val timeShow: String = ""
    /**
     * At 100 ticks per second, 6512 ticks are shown as 01m05.12s.
     */
    private var mlCount: Long = 0 //累計時間,以時間量單位計算
    /**
     * 1500 ticks of 10 ms are a 15 s countdown, shown as 00m15.00s.
     */
    var limitCount: Long = 1500L //倒數時間,以時間量單位計算
    /**
     * 12000 ticks are 120 s, shown as 02m00.00s. The tick keeps lowering limitCount while rules
     * are being memorized, so in mode 3 this budget also covers memorizing.
     */
    var limitCountGame4: Long = 12000L //倒數時間,以時間量單位計算
    /**
     * 100 ticks add 1 s to the countdown after each win.
     */
    var limitCountBonus = 100 //每次猜贏按鈕，加上時間
    /**
     * Both clock formatters divide by 1000 / mSecRate, which is 100 ticks per second. Changing
     * this value changes that divisor and the real length of every tick count in this class.
     */
    private val mSecRate = 10 //計時器每次觸發的毫秒數
    /**
     * 50 ticks give a 0.5 s ready phase. During it, pcSelect, and gameRule in mode 2, are redrawn
     * on every tick.
     */
    var roundCountCap: Int = 50 //遊戲回合上限
    var headCountCap: Int = 150 //遊戲頭像快速變換門檻
    private var adTime = 0
    var gameRule = 1 //遊戲規則  1=贏,2=輸,3=和局
    var gameRound: Int = 0 //遊戲回合
    var pcHead: Int = 0  //PC頭像
    var pcSelect: Int = 0  //PC出拳 1=布,2=剪刀,3=石頭
    var gameSelect = 0 //遊戲選擇  1=小遊戲1,...
    /**
     * Starts at 3, and each loss takes one away. Modes 1 and 2 end on the tick after it reaches 0,
     * for example after the third loss.
     */
    var chance: Int = 3 //生存機會
    var bonus: Int = 1 //獎勵
    /**
     * Counts ticks since the last answer or the last reset of the face loop, and drives
     * headPicChange.
     */
    var headCount: Long = 0 //頭像變更
    /**
     * Reset to 0 by each answer and by each mode pick, then compared with roundCountCap to tell
     * the ready phase from the answer phase.
     */
    var roundCount: Long = 0 //本回合經過的計時次數
    /**
     * 0 while mode 3 is announcing rules, and gameRuleText skips mode 3 while it is 0. It becomes
     * 1 through StartGame03 or when startGame03rule reaches round 21.
     */
    var game03Memory = 0 //遊戲3記憶階段完成旗標
    /**
     * round1 to round20 hold the rule to memorize for each round of mode 3, using the same 1 to 3
     * meaning as gameRule.
     */
    var round1: Int = 0 //遊戲回合
    var round2: Int = 0 //遊戲回合
    var round3: Int = 0 //遊戲回合
    var round4: Int = 0 //遊戲回合
    var round5: Int = 0 //遊戲回合
    var round6: Int = 0 //遊戲回合
    var round7: Int = 0 //遊戲回合
    var round8: Int = 0 //遊戲回合
    var round9: Int = 0 //遊戲回合
    var round10: Int = 0 //遊戲回合
    var round11: Int = 0 //遊戲回合
    var round12: Int = 0 //遊戲回合
    var round13: Int = 0 //遊戲回合
    var round14: Int = 0 //遊戲回合
    var round15: Int = 0 //遊戲回合
    var round16: Int = 0 //遊戲回合
    var round17: Int = 0 //遊戲回合
    var round18: Int = 0 //遊戲回合
    var round19: Int = 0 //遊戲回合
    var round20: Int = 0 //遊戲回合
    /**
     * 0 before the first mode-3 pick. After that, GameTime no longer resets the round or the
     * clocks when mode 3 is picked again.
     */
    var userSelect: Int = 0 //遊戲3是否已開始過
    /**
     * (1 + Math.random() * 3).toInt() maps [0, 1) to 1, 2 or 3 with equal chance; for example a
     * draw of 0.7 gives 3.1, which becomes 3. The PC character, its first hand and all 20 mode-3
     * rules are fixed when the activity object is built.
     */
    init {
        pcHead=(1 + Math.random() * 3).toInt()
        pcSelect=(1 + Math.random() * 3).toInt()
        round1=(1 + Math.random() * 3).toInt()
        round2=(1 + Math.random() * 3).toInt()
        round3=(1 + Math.random() * 3).toInt()
        round4=(1 + Math.random() * 3).toInt()
        round5=(1 + Math.random() * 3).toInt()
        round6=(1 + Math.random() * 3).toInt()
        round7=(1 + Math.random() * 3).toInt()
        round8=(1 + Math.random() * 3).toInt()
        round9=(1 + Math.random() * 3).toInt()
        round10=(1 + Math.random() * 3).toInt()
        round11=(1 + Math.random() * 3).toInt()
        round12=(1 + Math.random() * 3).toInt()
        round13=(1 + Math.random() * 3).toInt()
        round14=(1 + Math.random() * 3).toInt()
        round15=(1 + Math.random() * 3).toInt()
        round16=(1 + Math.random() * 3).toInt()
        round17=(1 + Math.random() * 3).toInt()
        round18=(1 + Math.random() * 3).toInt()
        round19=(1 + Math.random() * 3).toInt()
        round20=(1 + Math.random() * 3).toInt()
    }

    /**
     * Sets up the views and starts ticking at once, before a mode is chosen. With gameSelect still
     * 0, each tick only counts down and animates the face, which is why the mode handlers reset
     * roundCount and limitCount.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game2_rock_paper_scissors)
        //開啟直式螢幕用
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        mDb = MyDataBase.getInstance(applicationContext)//開啟資料庫
        //TTS尚未初始化,必需先宣告TTS物件
        tts = TextToSpeech(this, TextToSpeech.OnInitListener { status ->
            if (TextToSpeech.SUCCESS == status) {
                // The listener only reports in a toast whether the engine started; the rest of
                // onCreate does not wait for it.
                toastM =
                    getString(R.string.txvTTS_Success)
                Toast.makeText(this, toastM, Toast.LENGTH_SHORT).show()
            } else {
                toastM =
                    getString(R.string.txvTTS_Fail)
                Toast.makeText(this, toastM, Toast.LENGTH_SHORT).show()
            }
        })
        // btn1 lets the player leave mode-3 memorizing early and start play.
        btn1 = findViewById<Button>(R.id.btnStartGame03)
        txv1 = findViewById<TextView>(R.id.txvTimeLimitShow)
        txv2 = findViewById<TextView>(R.id.txvGameRule)
        txv3 = findViewById<TextView>(R.id.txvChanceShow)
        txv4 = findViewById<TextView>(R.id.txvScoreShow)
        txvGame01 = findViewById<TextView>(R.id.txvgame01Select)
        txv6 = findViewById<TextView>(R.id.txvgame02Select)
        txv7 = findViewById<TextView>(R.id.txvgame03Select)
        txv8 = findViewById<TextView>(R.id.txvChance)
        txv9 = findViewById<TextView>(R.id.txvTimeBonus)
        txv10 = findViewById<TextView>(R.id.txvPcSay)
        imvU1 = findViewById<ImageView>(R.id.imvUserPaper)
        imvU2 = findViewById<ImageView>(R.id.imvUserScissors)
        imvU3 = findViewById<ImageView>(R.id.imvUserRock)
        imvPC1 = findViewById<ImageView>(R.id.imvPCHead)
        imvPC2 = findViewById<ImageView>(R.id.imvPCHand1)
        // The user hands stay hidden until the first answer phase shows them.
        imvU1!!.visibility = View.INVISIBLE
        imvU2!!.visibility = View.INVISIBLE
        imvU3!!.visibility = View.INVISIBLE
        // pcHead picks one of three character sets, and the face and hand images later use the
        // same set.
        if (pcHead == 1) imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.bingohead1))
        if (pcHead == 2) imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.dodohead1))
        if (pcHead == 3) imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.fufuhead1))

        // The tick starts here, so the clocks run from the moment the screen opens.
        startStopWatch() //時間報數計時開始
        langTTS(localeM, ttsDialog)
    }

    /**
     * The timer and TTS are released when the screen is no longer visible, and onRestart starts
     * both again when it comes back.
     */
    override fun onStop() {
        super.onStop()
        tts.shutdown()
        mTimer1?.cancel() //一定要做取消,否則計時器一直在動
        mTimer1 = null //也需要清空變數,
        mTask1 = null
    }

    override fun onRestart() {
        super.onRestart()
        // The new engine has no listener, so no toast follows. onStop cleared both timer handles,
        // so startStopWatch can start a fresh timer; the counters keep the values they had.
        tts = TextToSpeech(this, null)
        startStopWatch()
    }

    override fun onDestroy() {
        super.onDestroy()
        tts.shutdown()
        mTimer1?.cancel() //一定要做取消,否則計時器一直在動
        mTimer1 = null //也需要清空變數,
    }

    //開始功能
    private fun startStopWatch() {
        // Both handles are checked so a second call cannot start another timer. Only onStop clears
        // mTask1, so a game end, which closes this screen, starts no new timer.
        if ((mTimer1 == null) && (mTask1 == null)) {
            // java.util.Timer runs its task on its own background thread. The task therefore only
            // posts message 1 to mHandler, and all view work happens in handleMessage.
            mTimer1 = Timer()
            mTask1 = object : TimerTask() {
                override fun run() {
                    val message = mHandler.obtainMessage(1)
                    mHandler.sendMessage(message)
                }
            }
            // With delay 0 and period mSecRate, the task runs every 10 ms with fixed delay, so a
            // late tick pushes the following ticks back instead of bunching them up.
            mTimer1!!.schedule(mTask1, 0, mSecRate.toLong())
        }
    }

    //停止功能
    private fun stopStopWatch() {
        // Stopping also leaves the screen. ShowPic is opened with the result once: judgeLimitShow
        // and gameRuleText can both call this on one tick, so a stopped game returns at once.
        if (mTimer1 == null) return
        mTimer1?.cancel() //一定要做取消,否則計時器一直在動
        mTimer1 = null //也需要清空變數,
        tts.shutdown()  //系統銷毀
        // ShowPic receives the mode, the score and info; info is 2 once a mode's delayed setup has
        // run.
        val intent = Intent(this, ShowPic::class.java)
        intent.putExtra("info", info)
        intent.putExtra("game", gameSelect)
        intent.putExtra("score", score)
        startActivity(intent)
        // Closing the screen leads to onStop and onDestroy, which shut the speech engine and clear
        // the timer handles.
        finish()
    }

    //判斷時間顯示，包括進位到百位
    private fun judgeTimeShow(mlCount: Long): String {
        // Formats a tick count as minutes, seconds and, with mSecRate 10, hundredths. For 6512
        // ticks there are 65 s, so 1 min and 5 s remain, and 6512 - 6000 - 500 = 12 hundredths,
        // giving 01m05.12s. Above 99 minutes it writes and returns a fixed 99m59.59s. It writes
        // txv1 only when gameSelect is 999.
        val showTime: String
        //時間變數結構
        var mlCountTimeM: Long = 0
        if (mlCount <= 0) {
            showTime = "00m00.00s"
        } else {
            //總秒數
            var mlCountTimeS: Long = mlCount / (1000 / mSecRate)
            val mlCountTimeMseconds: Long
            if (mlCountTimeS < 60) {
                // Under a minute, the remainder after whole seconds is the count of ticks within
                // the current second.
                mlCountTimeMseconds = mlCount % (1000 / mSecRate)
            } else {
                //mlCountTimeM代表分鐘
                mlCountTimeM = mlCountTimeS / 60
                if (mlCountTimeM > 99) {
                    txv1!!.text = "99m59.59s"
                    return "99m59.59s"
                }
                //代表運算後剩餘秒數
                mlCountTimeS %= 60
                // Taking away whole minutes and then whole seconds, both in ticks, leaves the same
                // sub-second remainder that the branch above gets with %.
                mlCountTimeMseconds =
                    mlCount - mlCountTimeM * 60 * (1000 / mSecRate) - (1000 / mSecRate) * mlCountTimeS
            }
            showTime = "${judgeSingleNum(mlCountTimeM)}m${judgeSingleNum(mlCountTimeS)}.${judgeSingleNum(
                mlCountTimeMseconds
            )}s"
        }
        if (gameSelect == 999) {
            txv1!!.text = showTime
        }
        return showTime
    }

    //判斷時分個位顯示零點零也是單位數
    private fun judgeSingleNum(mlCount: Long): String {
        // Pads a single digit with a leading zero so each field is two wide: 5 gives "05", and 12
        // stays "12".
        var returnNumString: String = ""
        returnNumString = if (mlCount < 10) "0" + mlCount
        else "" + mlCount.toString()
        return returnNumString
    }

    //判斷分秒時間倒數顯示，不進百位位
    private fun judgeLimitShow(limitCount: Long): String {
        // Formats the countdown in the same way as judgeTimeShow; for example 1500 gives
        // 00m15.00s, and anything at or below zero gives 00m00.00s. It also refreshes the clock
        // and the score for modes 1 to 3, and it is where a game ends on chances or time.
        val showTime: String
        //時間變數結構
        var mlCountTimeM: Long = 0
        if (limitCount <= 0) {
            showTime = "00m00.00s"
        } else {
            //總秒數
            var mlCountTimeS: Long = limitCount / (1000 / mSecRate)
            val mlCountTimeMseconds: Long
            if (mlCountTimeS < 60) {
                mlCountTimeMseconds = limitCount % (1000 / mSecRate)
            } else {
                //mlCountTimeM代表分鐘
                mlCountTimeM = mlCountTimeS / 60
                if (mlCountTimeM > 99) {
                    txv1!!.text = "99m59.59s"
                    return "99m59.59s"
                }
                //代表運算後剩餘秒數
                mlCountTimeS %= 60
                mlCountTimeMseconds =
                    limitCount - mlCountTimeM * 60 * (1000 / mSecRate) - (1000 / mSecRate) * mlCountTimeS
            }
            showTime = "${judgeSingleNum(mlCountTimeM)}m${judgeSingleNum(mlCountTimeS)}.${judgeSingleNum(
                mlCountTimeMseconds
            )}s"
        }
        // In mode 0, txv1 is left unchanged; GameTime makes it visible when a mode is picked.
        if (gameSelect == 1 || gameSelect == 2 || gameSelect == 3) {
            txv1!!.text = showTime
            txv4!!.text = score.toString()
        }
        //倒數到零代表指告失敗
        if (chance <= 0||(limitCount <= 0 && gameStart == 1)) {
            // This runs on every tick. Chance at 0 ends the game in any mode. Time-out ends it
            // only after a mode pick has set gameStart, because limitCount has been falling since
            // onCreate.
            stopStopWatch()
        }
        return showTime
    }
    //判斷時分個位顯示零點零也是單位數
    private fun judgeLimitSingleNum(mlCount: Long): String {
        var returnNumString: String = ""
        returnNumString = if (limitCount < 10) "0" + limitCount
        else "" + limitCount.toString()
        return returnNumString
    }

    //計時應用-------------------------------------------------
    // 作 TimerTask 的子類別
    private var mTask1: TimerTask? = null
    private var txv1: TextView? = null
    var txv2: TextView? = null
    var txv3: TextView? = null
    var txv4: TextView? = null
    // 給定一個計時值,宣告是個計時器
    private var mTimer1: Timer? = null
    /**
     * The no-argument Handler constructor ties this handler to the thread that builds the
     * activity, which is the main thread. Its messages can therefore touch views, even though the
     * Timer posts them from a background thread.
     */
    var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                // Each tick updates the counters first, then the round logic, then the countdown
                // check that may end the game, and last the face.
                mlCount++ //累計時間
                roundCount++ //遊戲每回合數
                limitCount-- //負向倒數放在Message內處理
                headCount++
                //顯示累計時分秒
                judgeTimeShow(mlCount)
                // gameRuleText runs before judgeLimitShow, so in modes 1 and 2 it may already have
                // ended the game on this tick; the guard in stopStopWatch makes the second attempt
                // return at once.
                gameRuleText(roundCount)
                //顯示倒數時分秒
                judgeLimitShow(limitCount)
                // The face is updated last, after any answer on this tick has reset headCount.
                headPicChange() //PC顯示
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Animates the PC face from headCount. Below headCountCap (150) it leaves the current image
     * alone. From 151 to 200, 201 to 400, 401 to 600 and 601 to 1000 it shows one image per band.
     * Above 1000 it sets an image and resets headCount, so the loop restarts about every 10 s. The
     * bands are tested from the highest down, so 450, for example, takes only the >400 branch.
     * txv10, the PC's reply, is hidden once 100 ticks (1 s) have passed.
     */
    fun headPicChange(){
        if(headCount >= 100)txv10!!.visibility = View.INVISIBLE
        if(pcHead ==1) {
            if (headCount > 1000) {
                imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.bingohead3))
                headCount = 0
            } else if (headCount > 600) {
                imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.bingohead1))
            } else if (headCount > 400) {
                imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.bingohead3))
            } else if (headCount > 200) {
                imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.bingohead2a))
            } else if (headCount > headCountCap) {
                imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.bingohead2))
            }
        }
        else if(pcHead ==2) {
            if (headCount > 1000) {
                imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.dodohead2))
                headCount = 0
            } else if (headCount > 600) {
                imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.dodohead1a))
            } else if (headCount > 400) {
                imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.dodohead2))
            } else if (headCount > 200) {
                imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.dodohead1))
            } else if (headCount > headCountCap) {
                imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.dodohead1a))
            }
        }
        else if(pcHead ==3) {
            if (headCount > 1000) {
                imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.fufuhead5))
                headCount = 0
            } else if (headCount > 600) {
                imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.fufuhead1))
            } else if (headCount > 400) {
                imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.fufuhead4))
            } else if (headCount > 200) {
                imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.fufuhead5a))
            } else if (headCount > headCountCap) {
                imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.fufuhead5))
            }
        }
    }

    /**
     * Runs on every tick and again right after each answer. It first hides the user hands, and
     * only showUserSelect shows them again, so they appear only in the answer phase. In modes 1
     * and 2 the ready phase runs while roundCount is below roundCountCap and the answer phase once
     * it is above. At exactly the cap neither phase runs, so the values drawn on tick 49 are the
     * ones the player answers.
     */
    private fun gameRuleText(roundCount: Long) {
        imvU1!!.visibility = View.INVISIBLE
        imvU2!!.visibility = View.INVISIBLE
        imvU3!!.visibility = View.INVISIBLE
        if (gameSelect == 1 || gameSelect == 2) {
            // Modes 1 and 2 run the same end test as judgeLimitShow, but here, ahead of it.
            if (chance <= 0||(limitCount <= 0)) {
                stopStopWatch()
            }
            // Mode 1 always asks the player to win, so only the PC hand is redrawn.
            if (roundCount < roundCountCap && gameSelect == 1) {
                pcSelect = (1 + Math.random() * 3).toInt()
                gameRule = 1
                txv2!!.visibility = View.VISIBLE
                ttsDialog = getString(R.string.GetReady)
                imvPC2!!.visibility = View.INVISIBLE
                imvU1!!.visibility = View.INVISIBLE
                imvU2!!.visibility = View.INVISIBLE
                imvU3!!.visibility = View.INVISIBLE
                txv3!!.text = chance.toString()
                txv4!!.text = score.toString()
            }
            if (roundCount < roundCountCap && gameSelect == 2) {
                pcSelect = (1 + Math.random() * 3).toInt()
                // Mode 2 also redraws the rule on every ready tick, so the rule the player must
                // follow is the one left after the last ready tick.
                gameRule = (1 + Math.random() * 3).toInt()
                txv2!!.visibility = View.VISIBLE
                ttsDialog = getString(R.string.GetReady)
                imvPC2!!.visibility = View.INVISIBLE
                imvU1!!.visibility = View.INVISIBLE
                imvU2!!.visibility = View.INVISIBLE
                imvU3!!.visibility = View.INVISIBLE
                txv3!!.text = chance.toString()
                txv4!!.text = score.toString()
            }
            // The first pass after the cap sets ImvShow, so the hands appear from the next tick
            // on: at roundCount 51 ImvShow becomes 1, and at 52 the hands show. ttsStart stops the
            // rule from being spoken again on every later tick.
            if (roundCount > roundCountCap && gameRule == 1) {
                ttsDialog = getString(R.string.GameRuleWin)
                txv9!!.visibility = View.INVISIBLE
                showUserSelect()
                if (ttsStart != 1) {
                    langTTS(localeM, ttsDialog)
                }
                ttsStart = 1
                ImvShow = 1
            } else if (roundCount > roundCountCap && gameRule == 2) {
                ttsDialog = getString(R.string.GameRuleLose)
                txv9!!.visibility = View.INVISIBLE
                showUserSelect()
                if (ttsStart != 1) {
                    langTTS(localeM, ttsDialog)
                }
                ttsStart = 1
                ImvShow = 1
            } else if (roundCount > roundCountCap && gameRule == 3) {
                ttsDialog = getString(R.string.GameRuleDraw)
                txv9!!.visibility = View.INVISIBLE
                showUserSelect()
                if (ttsStart != 1) {
                    langTTS(localeM, ttsDialog)
                }
                ttsStart = 1
                ImvShow = 1
            }
            // The hand image combines the character from pcHead with the throw from pcSelect. It
            // stays hidden in the ready phase, and showUserSelect reveals it afterwards.
            if (pcHead == 1 && pcSelect == 1) imvPC2!!.setImageDrawable(resources.getDrawable(R.drawable.bingo80paper))
            if (pcHead == 1 && pcSelect == 2) imvPC2!!.setImageDrawable(resources.getDrawable(R.drawable.bingo80scissors))
            if (pcHead == 1 && pcSelect == 3) imvPC2!!.setImageDrawable(resources.getDrawable(R.drawable.bingo80rock))
            if (pcHead == 2 && pcSelect == 1) imvPC2!!.setImageDrawable(resources.getDrawable(R.drawable.dodo80paper))
            if (pcHead == 2 && pcSelect == 2) imvPC2!!.setImageDrawable(resources.getDrawable(R.drawable.dodo80scissors))
            if (pcHead == 2 && pcSelect == 3) imvPC2!!.setImageDrawable(resources.getDrawable(R.drawable.dodo80rock))
            if (pcHead == 3 && pcSelect == 1) imvPC2!!.setImageDrawable(resources.getDrawable(R.drawable.fufu80paper))
            if (pcHead == 3 && pcSelect == 2) imvPC2!!.setImageDrawable(resources.getDrawable(R.drawable.fufu80scissors))
            if (pcHead == 3 && pcSelect == 3) imvPC2!!.setImageDrawable(resources.getDrawable(R.drawable.fufu80rock))
            // txv2 shows GetReady during the ready phase and the rule text afterwards.
            txv2!!.text = ttsDialog
        }

        // Mode 3 plays only after memorizing has ended. It takes the rule stored for the current
        // gameRound, which is never shown during play.
        if(gameSelect == 3 && game03Memory == 1) {
            if (gameRound == 1) gameRule = round1
            if (gameRound == 2) gameRule = round2
            if (gameRound == 3) gameRule = round3
            if (gameRound == 4) gameRule = round4
            if (gameRound == 5) gameRule = round5
            if (gameRound == 6) gameRule = round6
            if (gameRound == 7) gameRule = round7
            if (gameRound == 8) gameRule = round8
            if (gameRound == 9) gameRule = round9
            if (gameRound == 10) gameRule = round10
            if (gameRound == 11) gameRule = round11
            if (gameRound == 12) gameRule = round12
            if (gameRound == 13) gameRule = round13
            if (gameRound == 14) gameRule = round14
            if (gameRound == 15) gameRule = round15
            if (gameRound == 16) gameRule = round16
            if (gameRound == 17) gameRule = round17
            if (gameRound == 18) gameRule = round18
            if (gameRound == 19) gameRule = round19
            if (gameRound == 20) gameRule = round20
            // The ready phase is the same as in modes 1 and 2, except that the rule is never
            // redrawn and txv3 shows the round number instead of chances.
            if (roundCount < roundCountCap) {
                pcSelect = (1 + Math.random() * 3).toInt()
                txv2!!.visibility = View.VISIBLE
                txv2!!.text = getString(R.string.GetReady)
                imvPC2!!.visibility = View.INVISIBLE
                imvU1!!.visibility = View.INVISIBLE
                imvU2!!.visibility = View.INVISIBLE
                imvU3!!.visibility = View.INVISIBLE
                txv3!!.text = gameRound.toString()
                txv4!!.text = score.toString()
            } else if (roundCount > roundCountCap) {
                showUserSelect()
                txv2!!.visibility = View.INVISIBLE
                ImvShow = 1
            }
            if (pcHead == 1 && pcSelect == 1) imvPC2!!.setImageDrawable(resources.getDrawable(R.drawable.bingo80paper))
            if (pcHead == 1 && pcSelect == 2) imvPC2!!.setImageDrawable(resources.getDrawable(R.drawable.bingo80scissors))
            if (pcHead == 1 && pcSelect == 3) imvPC2!!.setImageDrawable(resources.getDrawable(R.drawable.bingo80rock))
            if (pcHead == 2 && pcSelect == 1) imvPC2!!.setImageDrawable(resources.getDrawable(R.drawable.dodo80paper))
            if (pcHead == 2 && pcSelect == 2) imvPC2!!.setImageDrawable(resources.getDrawable(R.drawable.dodo80scissors))
            if (pcHead == 2 && pcSelect == 3) imvPC2!!.setImageDrawable(resources.getDrawable(R.drawable.dodo80rock))
            if (pcHead == 3 && pcSelect == 1) imvPC2!!.setImageDrawable(resources.getDrawable(R.drawable.fufu80paper))
            if (pcHead == 3 && pcSelect == 2) imvPC2!!.setImageDrawable(resources.getDrawable(R.drawable.fufu80scissors))
            if (pcHead == 3 && pcSelect == 3) imvPC2!!.setImageDrawable(resources.getDrawable(R.drawable.fufu80rock))
        }
    }

    /**
     * Reveals the three user hands, the PC face and the PC hand only when ImvShow is 1.
     * gameRuleText hides the hands at the start of each call, so it calls this on every
     * answer-phase tick to keep them visible.
     */
    private fun showUserSelect(){
        if(ImvShow == 1) {
            imvU1!!.visibility = View.VISIBLE
            imvU2!!.visibility = View.VISIBLE
            imvU3!!.visibility = View.VISIBLE
            imvPC1!!.visibility = View.VISIBLE
            imvPC2!!.visibility = View.VISIBLE
        }
    }

    /**
     * Paper beats rock, so this answer wins in three cases: the rule is win and the PC threw rock
     * (3), the rule is lose and the PC threw scissors (2), or the rule is draw and the PC threw
     * paper (1). For example, gameRule 2 with pcSelect 2 is a win. gameRound is increased before
     * userWin or userLose reads it. Both reset roundCount, so the closing gameRuleText call starts
     * the next ready phase at once.
     */
    fun UserPaper(view: View) {
        ImvShow = 0
        // Outside mode 1, ttsStart is cleared so that the next answer phase speaks its rule. Mode
        // 1's rule never changes, so it is spoken only once.
        if (gameSelect != 1) ttsStart = 0
        gameRound++
        if ((gameRule == 1 && pcSelect == 3) || (gameRule == 2 && pcSelect == 2) || (gameRule == 3 && pcSelect == 1)) {
            userWin()
        } else {
            userLose()
        }
        gameRuleText(roundCount)
    }

    /**
     * Scissors beat paper, so this answer wins for a win rule against paper (1), a lose rule
     * against rock (3), or a draw rule against scissors (2).
     */
    fun UserScissors(view: View) {
        ImvShow = 0
        if (gameSelect != 1) ttsStart = 0
        gameRound++
        if ((gameRule == 1 && pcSelect == 1) || (gameRule == 2 && pcSelect == 3) || (gameRule == 3 && pcSelect == 2)) {
            userWin()
        } else {
            userLose()
        }
        gameRuleText(roundCount)
    }

    /**
     * Rock beats scissors, so this answer wins for a win rule against scissors (2), a lose rule
     * against paper (1), or a draw rule against rock (3).
     */
    fun UserRock(view: View) {
        ImvShow = 0
        if (gameSelect != 1) ttsStart = 0
        gameRound++
        if ((gameRule == 1 && pcSelect == 2) || (gameRule == 2 && pcSelect == 1) || (gameRule == 3 && pcSelect == 3)) {
            userWin()
        } else {
            userLose()
        }
        gameRuleText(roundCount)
    }

    fun userWin() {
        // Every win adds 1. In mode 3 the score is then doubled and a bonus is added, which scales
        // with the time left and the round reached. For example, at round 10 with limitCount 5000,
        // bonus is 500000. From round 5 on, bonus takes the last threshold met. Below round 5 it
        // keeps its current value, which starts at 1. The score stops at Int.MAX_VALUE instead of
        // wrapping to a negative one.
        if (score < Int.MAX_VALUE) score++
        if (gameSelect == 3) {
            score = minOf(2L * score, Int.MAX_VALUE.toLong()).toInt()
            if (gameRound >= 5) bonus = limitCount.toInt()
            if (gameRound >= 10) bonus = limitCount.toInt() * 100
            if (gameRound >= 15) bonus = limitCount.toInt() * 500
            if (gameRound >= 20) bonus = limitCount.toInt() * 900
            score = minOf(score.toLong() + bonus, Int.MAX_VALUE.toLong()).toInt()
            // Winning round 20, the last memorized rule, ends the game.
            if (gameRound > 20) stopStopWatch()
        }
        // Resetting roundCount starts the next ready phase. The added 100 ticks give 1 s more on
        // the countdown, and txv9 shows that bonus until the next answer phase hides it.
        roundCount = 0
        limitCount += limitCountBonus
        txv9!!.visibility = View.VISIBLE
        // Because headCount is reset below, this face stays for 150 ticks before headPicChange
        // takes over again, and txv10 is hidden after 100 ticks.
        if (pcHead == 1) imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.bingohead5))
        if (pcHead == 2) imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.dodohead3))
        if (pcHead == 3) imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.fufuhead3))
        headCount = 0
        txv10!!.text = getString(R.string.GamePcLose)
        txv10!!.visibility = View.VISIBLE
    }

    /**
     * In mode 3 any wrong answer ends the game at once. The lines after stopStopWatch still run,
     * but the screen is already finishing. In modes 1 and 2 a loss costs one chance, and the next
     * tick's checks end the game when chance reaches 0. The score does not change.
     */
    fun userLose() {
        if (gameSelect == 3) {
            stopStopWatch()
        }
        chance--
        roundCount = 0
        if (pcHead == 1) {
            imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.bingohead4))
        }
        if (pcHead == 2) {
            imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.dodohead4))
        }
        if (pcHead == 3) {
            imvPC1!!.setImageDrawable(resources.getDrawable(R.drawable.fufuhead2))
        }
        headCount = 0
        txv10!!.text = getString(R.string.GamePcWin)
        txv10!!.visibility = View.VISIBLE

    }

    /**
     * The timer has been running since onCreate, so limitCount is already below its start; the
     * countdown and roundCount are reset here. gameStart 1 then allows a time-out to end the game.
     */
    fun game01(view: View) {
        gameSelect = 1
        gameStart = 1
        roundCount = 0
        limitCount = 1500L //倒數時間,以時間量單位計算
        GameTime()
    }

    /**
     * Same setup as game01; gameRuleText then draws a new rule for each round.
     */
    fun game02(view: View) {
        gameSelect = 2
        gameStart = 1
        roundCount = 0
        limitCount = 1500L //倒數時間,以時間量單位計算
        GameTime()
    }

    /**
     * Mode 3 uses the 120 s limitCountGame4, and the time spent memorizing comes out of that
     * budget.
     */
    fun game03(view: View) {
        gameSelect = 3
        gameStart = 1
        roundCount = 0
        limitCount = limitCountGame4 //倒數時間,以時間量單位計算
        GameTime()
    }

    /**
     * Each call moves to the next memorizing round. It puts that round's rule, from round1 to
     * round20, into txv2, speaks "round N" followed by the rule, and uses txv7 to ask the player
     * to remember it. The call that reaches round 21 switches to play instead: gameRound goes back
     * to 1, game03Memory becomes 1, the rule texts and btn1 are hidden, and nothing is spoken.
     * GameTime calls this each time mode 3 is picked.
     */
    fun startGame03rule(){
        //選定回合數
        gameRound++
        txv2!!.visibility = View.VISIBLE
        txv7!!.visibility = View.VISIBLE
        //顯示回合數
        txv3!!.visibility = View.VISIBLE
        txv3!!.text = gameRound.toString()
        txv8!!.visibility = View.VISIBLE
        imvU1!!.visibility = View.INVISIBLE
        imvU2!!.visibility = View.INVISIBLE
        imvU3!!.visibility = View.INVISIBLE
        if (gameRound == 1) {
            if (round1 == 1) {
                ttsDialog = getString(R.string.GameRuleWin)
            }
            if (round1 == 2) {
                ttsDialog = getString(R.string.GameRuleLose)
            }
            if (round1 == 3) {
                ttsDialog = getString(R.string.GameRuleDraw)
            }
            txv7!!.text = getString(R.string.GameRound) + gameRound + "  " + getString(R.string.GameRuleRemember)
        } else if (gameRound == 2) {
            if (round2 == 1) {
                ttsDialog = getString(R.string.GameRuleWin)
            }
            if (round2 == 2) {
                ttsDialog = getString(R.string.GameRuleLose)
            }
            if (round2 == 3) {
                ttsDialog = getString(R.string.GameRuleDraw)
            }
            txv7!!.text = getString(R.string.GameRound) + gameRound + "  " + getString(R.string.GameRuleRemember)
        } else if (gameRound == 3) {
            if (round3 == 1) {
                ttsDialog = getString(R.string.GameRuleWin)
            }
            if (round3 == 2) {
                ttsDialog = getString(R.string.GameRuleLose)
            }
            if (round3 == 3) {
                ttsDialog = getString(R.string.GameRuleDraw)
            }
            txv7!!.text = getString(R.string.GameRound) + gameRound + "  " + getString(R.string.GameRuleRemember)
        } else if (gameRound == 4) {
            if (round4 == 1) {
                ttsDialog = getString(R.string.GameRuleWin)
            }
            if (round4 == 2) {
                ttsDialog = getString(R.string.GameRuleLose)
            }
            if (round4 == 3) {
                ttsDialog = getString(R.string.GameRuleDraw)
            }
            txv7!!.text = getString(R.string.GameRound) + gameRound + "  " + getString(R.string.GameRuleRemember)
        } else if (gameRound == 5) {
            if (round5 == 1) {
                ttsDialog = getString(R.string.GameRuleWin)
            }
            if (round5 == 2) {
                ttsDialog = getString(R.string.GameRuleLose)
            }
            if (round5 == 3) {
                ttsDialog = getString(R.string.GameRuleDraw)
            }
            txv7!!.text = getString(R.string.GameRound) + gameRound + "  " + getString(R.string.GameRuleRemember)
        } else if (gameRound == 6) {
            if (round6 == 1) {
                ttsDialog = getString(R.string.GameRuleWin)
            }
            if (round6 == 2) {
                ttsDialog = getString(R.string.GameRuleLose)
            }
            if (round6 == 3) {
                ttsDialog = getString(R.string.GameRuleDraw)
            }
            txv7!!.text = getString(R.string.GameRound) + gameRound + "  " + getString(R.string.GameRuleRemember)
        } else if (gameRound == 7) {
            if (round7 == 1) {
                ttsDialog = getString(R.string.GameRuleWin)
            }
            if (round7 == 2) {
                ttsDialog = getString(R.string.GameRuleLose)
            }
            if (round7 == 3) {
                ttsDialog = getString(R.string.GameRuleDraw)
            }
            txv7!!.text = getString(R.string.GameRound) + gameRound + "  " + getString(R.string.GameRuleRemember)
        } else if (gameRound == 8) {
            if (round8 == 1) {
                ttsDialog = getString(R.string.GameRuleWin)
            }
            if (round8 == 2) {
                ttsDialog = getString(R.string.GameRuleLose)
            }
            if (round8 == 3) {
                ttsDialog = getString(R.string.GameRuleDraw)
            }
            txv7!!.text = getString(R.string.GameRound) + gameRound + "  " + getString(R.string.GameRuleRemember)
        } else if (gameRound == 9) {
            if (round9 == 1) {
                ttsDialog = getString(R.string.GameRuleWin)
            }
            if (round9 == 2) {
                ttsDialog = getString(R.string.GameRuleLose)
            }
            if (round9 == 3) {
                ttsDialog = getString(R.string.GameRuleDraw)
            }
            txv7!!.text = getString(R.string.GameRound) + gameRound + "  " + getString(R.string.GameRuleRemember)
        } else if (gameRound == 10) {
            if (round10 == 1) {
                ttsDialog = getString(R.string.GameRuleWin)
            }
            if (round10 == 2) {
                ttsDialog = getString(R.string.GameRuleLose)
            }
            if (round10 == 3) {
                ttsDialog = getString(R.string.GameRuleDraw)
            }
            txv7!!.text = getString(R.string.GameRound) + gameRound + "  " + getString(R.string.GameRuleRemember)
        } else if (gameRound == 11) {
            if (round11 == 1) {
                ttsDialog = getString(R.string.GameRuleWin)
            }
            if (round11 == 2) {
                ttsDialog = getString(R.string.GameRuleLose)
            }
            if (round11 == 3) {
                ttsDialog = getString(R.string.GameRuleDraw)
            }
            txv7!!.text = getString(R.string.GameRound) + gameRound + "  " + getString(R.string.GameRuleRemember)
        } else if (gameRound == 12) {
            if (round12 == 1) {
                ttsDialog = getString(R.string.GameRuleWin)
            }
            if (round12 == 2) {
                ttsDialog = getString(R.string.GameRuleLose)
            }
            if (round12 == 3) {
                ttsDialog = getString(R.string.GameRuleDraw)
            }
            txv7!!.text = getString(R.string.GameRound) + gameRound + "  " + getString(R.string.GameRuleRemember)
        } else if (gameRound == 13) {
            if (round13 == 1) {
                ttsDialog = getString(R.string.GameRuleWin)
            }
            if (round13 == 2) {
                ttsDialog = getString(R.string.GameRuleLose)
            }
            if (round13 == 3) {
                ttsDialog = getString(R.string.GameRuleDraw)
            }
            txv7!!.text = getString(R.string.GameRound) + gameRound + "  " + getString(R.string.GameRuleRemember)
        } else if (gameRound == 14) {
            if (round14 == 1) {
                ttsDialog = getString(R.string.GameRuleWin)
            }
            if (round14 == 2) {
                ttsDialog = getString(R.string.GameRuleLose)
            }
            if (round14 == 3) {
                ttsDialog = getString(R.string.GameRuleDraw)
            }
            txv7!!.text = getString(R.string.GameRound) + gameRound + "  " + getString(R.string.GameRuleRemember)
        } else if (gameRound == 15) {
            if (round15 == 1) {
                ttsDialog = getString(R.string.GameRuleWin)
            }
            if (round15 == 2) {
                ttsDialog = getString(R.string.GameRuleLose)
            }
            if (round15 == 3) {
                ttsDialog = getString(R.string.GameRuleDraw)
            }
            txv7!!.text = getString(R.string.GameRound) + gameRound + "  " + getString(R.string.GameRuleRemember)
        } else if (gameRound == 16) {
            if (round16 == 1) {
                ttsDialog = getString(R.string.GameRuleWin)
            }
            if (round16 == 2) {
                ttsDialog = getString(R.string.GameRuleLose)
            }
            if (round16 == 3) {
                ttsDialog = getString(R.string.GameRuleDraw)
            }
            txv7!!.text = getString(R.string.GameRound) + gameRound + "  " + getString(R.string.GameRuleRemember)
        } else if (gameRound == 17) {
            if (round17 == 1) {
                ttsDialog = getString(R.string.GameRuleWin)
            }
            if (round17 == 2) {
                ttsDialog = getString(R.string.GameRuleLose)
            }
            if (round17 == 3) {
                ttsDialog = getString(R.string.GameRuleDraw)
            }
            txv7!!.text = getString(R.string.GameRound) + gameRound + "  " + getString(R.string.GameRuleRemember)
        } else if (gameRound == 18) {
            if (round18 == 1) {
                ttsDialog = getString(R.string.GameRuleWin)
            }
            if (round18 == 2) {
                ttsDialog = getString(R.string.GameRuleLose)
            }
            if (round18 == 3) {
                ttsDialog = getString(R.string.GameRuleDraw)
            }
            txv7!!.text = getString(R.string.GameRound) + gameRound + "  " + getString(R.string.GameRuleRemember)
        } else if (gameRound == 19) {
            if (round19 == 1) {
                ttsDialog = getString(R.string.GameRuleWin)
            }
            if (round19 == 2) {
                ttsDialog = getString(R.string.GameRuleLose)
            }
            if (round19 == 3) {
                ttsDialog = getString(R.string.GameRuleDraw)
            }
            txv7!!.text = getString(R.string.GameRound) + gameRound + "  " + getString(R.string.GameRuleRemember)
        } else if (gameRound == 20) {
            if (round20 == 1) {
                ttsDialog = getString(R.string.GameRuleWin)
            }
            if (round20 == 2) {
                ttsDialog = getString(R.string.GameRuleLose)
            }
            if (round20 == 3) {
                ttsDialog = getString(R.string.GameRuleDraw)
            }
            txv7!!.text = getString(R.string.GameRound) + gameRound + "  " + getString(R.string.GameRuleRemember)
        } else if (gameRound == 21) {
            // This is the same end state that StartGame03 sets.
            gameRound = 1
            game03Memory= 1
            txv2!!.visibility = View.INVISIBLE
            txv7!!.visibility = View.INVISIBLE
            //顯示回合數
            txv3!!.visibility = View.VISIBLE
            txv3!!.text = gameRound.toString()
            txv8!!.visibility = View.VISIBLE
            btn1!!.visibility = View.INVISIBLE
        }

        // Text and speech are produced only while memorizing. txv2 gets the bare rule, and the
        // speech gets the round label in front of it.
        if(game03Memory != 1) {
            toastM = getString(R.string.GameRound) + gameRound
            txv2!!.text = ttsDialog
            ttsDialog = toastM + ttsDialog
            langTTS(localeM, ttsDialog)
        }
    }

    /**
     * btn1's handler starts play at round 1 at any point during memorizing. Rounds not yet
     * announced still use the rules drawn in init.
     */
    fun StartGame03(view: View) {
        //選定回合數
        gameRound = 1
        //一但隱藏遊戲規則解釋
        game03Memory = 1
        txv2!!.visibility = View.INVISIBLE
        txv7!!.visibility = View.INVISIBLE
        //顯示回合數
        txv3!!.visibility = View.VISIBLE
        txv3!!.text = gameRound.toString()
        txv8!!.visibility = View.VISIBLE
        btn1!!.visibility = View.INVISIBLE
    }

    //TTS字串轉語音
    fun langTTS(ttslang: String, ttsText: String) {
        // Runs on a background thread through doAsync. localeM comes from the device default, for
        // example zh-TW. For zh-HK and zh-MO, the later setLanguage calls leave Cantonese for Hong
        // Kong as the language. QUEUE_FLUSH drops any speech still queued, so a new request cuts
        // off the one before it.
        doAsync {
            if (ttslang != "zh-HK" || ttslang != "zh-MO") tts.setLanguage(Locale.forLanguageTag(ttslang))
            if (ttslang == "zh-HK") tts.setLanguage(Locale("yue", "HK"))
            if (ttslang == "zh-MO") tts.setLanguage(Locale("yue", "HK"))
            tts.speak(ttsText, TextToSpeech.QUEUE_FLUSH, null, null)
        }
    }

    /**
     * Shared setup after a mode pick. It hides the mode choices and shows the clock, updates the
     * stored record on a background thread, and 300 ms later, on the main thread, resets the
     * chosen mode's counters and starts it.
     */
    private fun GameTime(){
        txvGame01!!.visibility = View.INVISIBLE
        txv6!!.visibility = View.INVISIBLE
        txv7!!.visibility = View.INVISIBLE
        txv1!!.visibility = View.VISIBLE

        doAsync {
            // Record 1 is read, changed and written back in one background block, so the write
            // always follows its own read.
            val data = mDb.getMyRecordDao().loadMyRecordByID(1)
            gametime = data.gametime
            adCount  = data.adcount
            // game03M limits the extra increment, which the record stores, to once per activity.
            if (game03M == 0) {
                game03M = 1
                adCount = adCount + 1
                gametime =  gametime + 1
            }
            data.adcount = adCount
            data.gametime = gametime
            mDb.getMyRecordDao().updateMyRecord(data)
        }
        // The delayed block resets the clocks again, so the roughly 30 ticks that pass during the
        // 300 ms wait do not come off a fresh countdown. In mode 3 this happens only on the first
        // pick.
        Handler().postDelayed({
            if (gameSelect==1||gameSelect==2) {
                // info becomes 2 only here, so a game ended before this delay runs sends 0 to
                // ShowPic.
                info = 2
                txv3!!.visibility = View.VISIBLE
                txv8!!.visibility = View.VISIBLE
                mlCount = 0 //累計時間,以時間量單位計算
                limitCount = 1500L //倒數時間,以時間量單位計算
                roundCount = 0
                langTTS(localeM, ttsDialog)
            }
            if (gameSelect==3) {
                info = 2
                btn1!!.visibility = View.VISIBLE
                txv7!!.visibility = View.VISIBLE
                txv9!!.text = ""
                txv8!!.text = getString(R.string.GameRound)
                // Only the first mode-3 pick resets gameRound and the clocks. Later picks call
                // startGame03rule directly, which moves on to the next round.
                if (userSelect == 0) {
                    userSelect++
                    gameRound = 0
                    mlCount = 0 //累計時間,以時間量單位計算
                    limitCount = limitCountGame4 //倒數時間,以時間量單位計算
                    startGame03rule()
                }else if (userSelect > 0) startGame03rule()
            }
        }, 300)
    }
}
