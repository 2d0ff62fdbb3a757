/*
 * Runs a timed tap game in which three dogs walk back and forth on three rows, and each in turn
 * sits and drops a bomb. The player earns score and extra time by tapping a bomb before it lands
 * or explodes, and loses one of three chances otherwise. A java.util.Timer fires every mSecRate ms
 * on its own thread and only posts message 1 to mHandler, so all game logic and view updates run
 * on the main thread in handleMessage. Each tick advances mlCount, refreshes the labels, moves the
 * dogs and moves any bomb whose dogNBomb flag is 1, while the pickUpGold methods score catches and
 * push mlCount back. When chances run out or mlCount reaches timeLimit, stopTimeShow stops the
 * timer, opens ShowPic with the score and game mode, and finishes this activity.
 */
package com.alvitro.dogdogcomicv1

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.speech.tts.TextToSpeech
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Each dog has a parallel set of fields (dog1…, dog2…, dog3…); dogs 1 and 2 drop bombs that fall,
 * while dog3's bomb stays where dropped and explodes on a timer.
 */
class Game1PickUpGold : AppCompatActivity() {
    var img: ImageView? = null
    /**
     * The timer and its task are both null while stopped; startWatch creates a new pair only then,
     * so onPause clears both to allow a restart.
     */
    private var mTimer1: Timer? = null
    private var mTask1: TimerTask? = null
    /**
     * Ticks elapsed in this round, one per handler message; catching a bomb subtracts from it,
     * which adds time and can drive it below zero.
     */
    private var mlCount = 0L
    /**
     * Starts from the intent's score extra and is passed on to ShowPic when the round ends.
     */
    var score = 0
    var screenHeight = 0
    var screenWidth = 0
    var imv1: ImageView? = null
    var imv1a: ImageView? = null
    var imv2: ImageView? = null
    var imv2a: ImageView? = null
    var imv3: ImageView? = null
    var imv3a: ImageView? = null
    var imv_floor1: ImageView? = null
    var imv_floor2: ImageView? = null
    var imv_floor3: ImageView? = null
    /**
     * tv1 shows score, tv2 the last catch's points, tv3 chances left, tv4 the "-1" after a lost
     * chance, tv5 time left and tv6 the seconds a catch added.
     */
    var tv1: TextView? = null
    var tv2: TextView? = null
    var tv3: TextView? = null
    var tv4: TextView? = null
    var tv5: TextView? = null
    var tv6: TextView? = null

    /**
     * Set to 1 once the spoken warning after a lost chance has played, so it plays at most once
     * per activity instance.
     */
    private var ttsSend = 0

    /**
     * Catches since the last spoken bonus, counted across all three dogs.
     */
    private var ttsCount = 0

    /**
     * Shared text buffer for both toasts and speech.
     */
    private var toastM = ""


    /**
     * Built in onCreate with a status toast, shut down in onPause and onStop, and rebuilt without
     * a listener in onResume.
     */
    lateinit var tts : TextToSpeech
    private val mSecRate = 10 //計時器更新間隔(毫秒)

    /**
     * Four walking frames indexed by dog1Move, which cycles 1, 2, 3, 0; frame 0 is also shown
     * while the dog sits.
     */
    var imgId1 = intArrayOf(R.drawable.ball1,R.drawable.ball2,
        R.drawable.ball3,R.drawable.ball4) //往右
    var imgId1a = intArrayOf(R.drawable.ball1a,R.drawable.ball2a,
        R.drawable.ball3a,R.drawable.ball4a) //往左

    var imgId2 = intArrayOf(R.drawable.dodo1,R.drawable.dodo2,
        R.drawable.dodo3,R.drawable.dodo4) //往右
    var imgId2a = intArrayOf(R.drawable.dodo1a,R.drawable.dodo2a,
        R.drawable.dodo3a,R.drawable.dodo4a) //往左

    var imgId3 = intArrayOf(R.drawable.fufu1,R.drawable.fufu2,
        R.drawable.fufu3,R.drawable.fufu4) //往右
    var imgId3a = intArrayOf(R.drawable.fufu1a,R.drawable.fufu2a,
        R.drawable.fufu3a,R.drawable.fufu4a) //往左

    /**
     * Counted in ticks, not ms: at 100 ticks per shown second, 2000 ticks display as "20.00s".
     */
    var timeLimit = 2000L //設定時間限制
    /**
     * Game mode from the intent; the bomb code branches on 4 and 5, and mode 5 adds random bomb
     * values, sizes and fall speeds.
     */
    var gameSelect = 4
    /**
     * Chained catch bonus shared by all three dogs: each catch adds to it before scoring, and any
     * bomb landing or exploding drops it back to 1.
     */
    var bonus = 1
    var chance = 3 //狗狗生命
    var dog1Speed = (Math.random()*10+3).toInt() //狗狗速度隨機, 最小是3
    var dog1PopoYes = 0 //是否便便
    var dog1Popo = 0 //觸發變成坐狗的變數
    /**
     * Random 50 to 99; the dog sits once dog1Popo reaches it.
     */
    var dog1PopoCap = ((Math.random()*50)+50).toInt() //大便管道的容量
    var dog1SitCap = 100 //坐便的時間
    var dog1Sit = 0 //坐姿變數
    var dog1Move = 0 //走路變數
    /**
     * 1 walks right with x increasing, 2 walks left.
     */
    var dog1Direction = 1 //狗狗方向控制
    var dog1Bomb = 0 //下金沙開關
    /**
     * Pixels per tick the dropped bomb falls in mode 4; mode 5 adds 0.7 times bomb1bouns.
     */
    var dog1BombSpeed = 5f

    /**
     * Ticks the bomb has rested after landing; at 100 it is cleared.
     */
    var dog1BombTime = 0
    /**
     * Set to 1 once this bomb has cost a chance, so a landed bomb costs only one even though it
     * stays landed for many ticks.
     */
    var dog1Hurt = 0
    var dog1AfterBomb = 0//已經被炸到 0就是沒被炸到
    var xPo1 = 10f
    var yPo1 = 300f
    /**
     * Bomb position, copied from the dog's position at the moment it drops.
     */
    var xPo1a = 10f
    var yPo1a = 10f


    /**
     * Same roles as the dog1 fields; only the constants in dog2BombMove and pickUpGold2 differ.
     */
    var dog2Speed = (Math.random()*10+3).toInt() //狗狗速度隨機, 最小是3
    var dog2PopoYes = 0 //是否便便
    var dog2Popo = 0 //觸發變成坐狗的變數
    var dog2PopoCap = ((Math.random()*50)+50).toInt() //大便管道的容量
    var dog2SitCap = 100 //坐便的時間
    var dog2Sit = 0 //坐姿變數
    var dog2Move = 0 //走路變數
    var dog2Direction = 1 //狗狗方向控制
    var dog2Bomb = 0 //下金沙開關
    var dog2BombSpeed = 5f

    var dog2BombTime = 0
    var dog2Hurt = 0
    var dog2AfterBomb = 0//已經被炸到 0就是沒被炸到
    var xPo2 = 10f
    var yPo2 = 800f
    var xPo2a = 10f
    var yPo2a = 10f


    /**
     * Same roles as the dog1 fields, except that dog3's bomb is placed directly on imv3a and
     * dog3BombTime counts from the drop rather than from landing.
     */
    var dog3Speed = (Math.random()*10+3).toInt() //狗狗速度隨機, 最小是3
    var dog3PopoYes = 0 //是否便便
    var dog3Popo = 0 //觸發變成坐狗的變數
    var dog3PopoCap = ((Math.random()*50)+50).toInt() //大便管道的容量
    var dog3SitCap = 100 //坐便的時間
    var dog3Sit = 0 //坐姿變數
    var dog3Move = 0 //走路變數
    var dog3Direction = 1 //狗狗方向控制
    var dog3Bomb = 0 //下金沙開關
    var dog3BombSpeed = 1f

    var dog3BombTime = 0
    var dog3Hurt = 0
    var dog3AfterBomb = 0//已經被炸到 0就是沒被炸到
    var xPo3 = 10f
    var yPo3 = 1300f
    var xPo3a = 10f
    var yPo3a = 10f

    var xPoU1 = 1f
    var yPoU1 = 1f


    /**
     * Y of the floor image under each dog row, one floorgap below the dog's top edge; bombs from
     * dogs 1 and 2 fall to floor3Ypo.
     */
    var floor1Ypo = 1f
    var floor2Ypo = 1f
    var floor3Ypo = 1f
    /**
     * One sixth of the screen height; dog and bomb images are sized from it.
     */
    var floorgap = 1f
    /**
     * Bomb value multiplier for points, extra time and, in mode 5, fall speed and size; stays 5 in
     * mode 4.
     */
    var bomb1bouns = 5
    var bomb1size = 0
    var bomb2bouns = 5
    var bomb2size = 0
    var bomb3bouns = 5
    var bomb3size = 0
    /**
     * A resting bomb's top sits this fraction of its size above floor3Ypo.
     */
    var bombShowSize = 0.6


    val language = Locale.getDefault().language
    val country = Locale.getDefault().country
    /**
     * Language-country tag such as en-US, handed to langTTS.
     */
    val localeM = language+"-"+country

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE) //透過這兩行成功隱藏狀態列
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_game1_pick_up_gold)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT //強制垂直顯示

        // Both extras default to 0 when absent.
        val intent = getIntent()
        gameSelect = intent.getIntExtra("game", 0)
        score = intent.getIntExtra("score", 0)


        // The listener only toasts whether the engine started; speech later goes through langTTS.
        tts = TextToSpeech(this) {
            if (it == TextToSpeech.SUCCESS) {
                toastM = getString(R.string.txvTTS_Success)
                Toast.makeText(this, toastM, Toast.LENGTH_SHORT).show()

            } else {
                toastM = getString(R.string.txvTTS_Fail)
                Toast.makeText(this, toastM, Toast.LENGTH_SHORT).show()
            }
        }


        //以下fullScreen做法
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        // Row layout from the screen height; at 1920 px, floorgap is 320, dogs sit at y 170, 760
        // and 1320, and floors at 490, 1080 and 1640.
        yPo1 = (screenHeight/6)-150f
        yPo2 = (screenHeight/2)-200f
        yPo3 = (screenHeight)-600f

        floorgap = screenHeight.toDouble().div(6).toFloat()


        tv1 = findViewById<TextView>(R.id.txvScoreShow)
        tv2 = findViewById<TextView>(R.id.txvScorePlus)
        tv3 = findViewById<TextView>(R.id.txvChanceShow)
        tv4 = findViewById<TextView>(R.id.txvChancePlus)
        tv5 = findViewById<TextView>(R.id.txvTimeLimitShow)
        tv6 = findViewById<TextView>(R.id.txvTimeLimitPlus)

        imv1 = findViewById<ImageView>(R.id.imv1)
        imv1a = findViewById<ImageView>(R.id.imv1a)
        imv2 = findViewById<ImageView>(R.id.imv2)
        imv2a = findViewById<ImageView>(R.id.imv2a)
        imv3 = findViewById<ImageView>(R.id.imv3)
        imv3a = findViewById<ImageView>(R.id.imv3a)

        imv_floor1 = findViewById<ImageView>(R.id.imv_floor1)
        imv_floor2 = findViewById<ImageView>(R.id.imv_floor2)
        imv_floor3 = findViewById<ImageView>(R.id.imv_floor3)


        // The score and chance popups start hidden until a catch or a lost chance.
        tv2!!.visibility = View.INVISIBLE
        tv4!!.visibility = View.INVISIBLE

        // The first tick is only queued to the main thread and runs after onCreate returns, so the
        // sizes and floor positions below are in place by then.
        startWatch()

        // Dog and bomb views are squares 1.1 floorgap wide, e.g. 352 px when floorgap is 320.
        myimageviewsize(imv1!!,(floorgap*1.1).toInt(),(floorgap*1.1).toInt())
        myimageviewsize(imv2!!,(floorgap*1.1).toInt(),(floorgap*1.1).toInt())
        myimageviewsize(imv3!!,(floorgap*1.1).toInt(),(floorgap*1.1).toInt())

        bomb1size = (floorgap*1.1).toInt()
        bomb2size = (floorgap*1.1).toInt()
        bomb3size = (floorgap*1.1).toInt()


        myimageviewsize(imv1a!!,(floorgap*1.1).toInt(),(floorgap*1.1).toInt())
        myimageviewsize(imv2a!!,(floorgap*1.1).toInt(),(floorgap*1.1).toInt())
        myimageviewsize(imv3a!!,(floorgap*1.1).toInt(),(floorgap*1.1).toInt())

        // Mode 5 rolls each bomb's value from 1 to 10 and sizes it floorgap plus floorgap divided
        // by the value, so a low value makes a bigger bomb: value 1 gives twice floorgap, value 10
        // gives 1.1 times.
        if (gameSelect==5){
            bomb1bouns = (Math.random()*10+1).toInt()
            bomb1size = (floorgap + floorgap/bomb1bouns).toInt()
            myimageviewsize(imv1a!!,bomb1size,bomb1size)

            bomb2bouns = (Math.random()*10+1).toInt()
            bomb2size = (floorgap + floorgap/bomb2bouns).toInt()
            myimageviewsize(imv2a!!,bomb2size,bomb2size)

            bomb3bouns = (Math.random()*10+1).toInt()
            bomb3size = (floorgap + floorgap/bomb3bouns).toInt()
            myimageviewsize(imv3a!!,bomb3size,bomb3size)
        }


        // Each floor image goes one floorgap below its dog's top.
        floor1Ypo = (yPo1+floorgap)
        imv_floor1!!.y = floor1Ypo
        imv_floor1!!.visibility = View.VISIBLE

         floor2Ypo = (yPo2+floorgap)
        imv_floor2!!.y = floor2Ypo
        imv_floor2!!.visibility = View.VISIBLE

         floor3Ypo = (yPo3+floorgap)

        imv_floor3!!.y = floor3Ypo
        imv_floor3!!.visibility = View.VISIBLE

    }

    override fun onDestroy() {
        super.onDestroy()
        // Usually mTimer1 is already null here, as onPause and onStop clear it; the ?. call then
        // does nothing.
        mTimer1?.cancel()
        mTimer1 = null
    }


    /**
     * Starts a Timer that posts message 1 every mSecRate ms with no initial delay. The task runs
     * on the timer's thread, so it only posts and leaves all view work to mHandler. Does nothing
     * while a timer or task exists, which keeps two timers from driving the game at once.
     */
    private fun startWatch(){
        if (mTimer1 == null && mTask1 == null){

            mTimer1 = Timer()
            mTask1 = object : TimerTask() {
                override fun run() {
                    val msg = mHandler.obtainMessage(1)
                    mHandler.sendMessage(msg)
                }
            }

            mTimer1!!.schedule(mTask1!!, 0, mSecRate.toLong())
        }
    }



    /**
     * Created with the no-argument Handler constructor during activity construction, so it is
     * bound to the main thread's looper and handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    var mHandler: Handler = object : Handler() {      //物件Handler可以用做更新物件

        override fun handleMessage(msg: Message) {
            when(msg.what){
                1 -> {
                    // Ending the round here and again in judgeTimeShow means chance at or below
                    // zero is checked every tick; stopTimeShow ends it only once.
                    if (chance<=0){
                        stopTimeShow()
                    }

                    // Each tick counts, refreshes labels, moves the dogs, then moves the bombs, so
                    // a bomb flagged by a dog's move in this tick already starts moving in the
                    // same tick.
                    mlCount += 1
                    judgeTimeShow(mlCount)
                    dog3move()
                    dog2move()
                    dog1move()

                    if(dog1Bomb ==1){
                        dog1BombMove()
                    }
                    if(dog2Bomb ==1){
                        dog2BombMove()
                    }
                    if(dog3Bomb ==1){
                        dog3BombMove()
                    }
                }
            }

            super.handleMessage(msg)
        }

    }

    /**
     * Builds seconds.hundredths remaining, with 100 ticks to a second: at mlCount 150, 1850 ticks
     * remain, giving "18" and 50, so "18.50s". A zero or negative mlCount, reached when catches
     * add more time than has passed, shows "20.00". Also ends the round on no chances or no time
     * and refreshes the score and chance labels.
     */
    private fun judgeTimeShow(mlCount:Long):String{
        var mlMinuter = ""
        var mlSeconds = ""
        val mShowMin = 60
        var mShowS = 0L
        var mlTimeShow: Long = timeLimit - mlCount


        if (mlCount<=0){
            mlMinuter = ("20")
            mlSeconds = ("00")

        }else{
            mlMinuter = judgeSingleNum(mlTimeShow/(1000/mSecRate))
            // Both branches give the remaining hundredths; the second subtracts the whole seconds
            // from the ticks instead of taking a modulus.
            if(mlTimeShow / (1000/mSecRate) < mShowMin){

                mShowS = (mlTimeShow % (1000/mSecRate))

            }else{

                mShowS = mlTimeShow - ( (1000/mSecRate) * mlMinuter.toLong() )

            }

            mlSeconds = judgeSingleNum(mShowS)
        }

        if(chance<=0){
            stopTimeShow()
        }
        // Time runs out once mlCount reaches timeLimit; catches push that point back.
        if (mlTimeShow<=0){
            stopTimeShow()
        }

        tv1!!.text = score.toString()
        tv3!!.text = chance.toString()
        val ltimeShow = "$mlMinuter.$mlSeconds"+"s"
        tv5!!.text = ltimeShow


        return ltimeShow
    }
    /**
     * Pads values below 10 with a leading zero, so 5 becomes "05".
     */
    private fun judgeSingleNum(mlCount:Long):String{

        val mShowSingle:String = if(mlCount < 10){
            ("0$mlCount")
        } else{
            ("$mlCount")
        }
        return mShowSingle

    }

    /**
     * Ends the round at most once: the null check stops a second ShowPic launch when several
     * checks trigger in one tick, or when messages posted before the cancel still arrive.
     */
    private fun  stopTimeShow(){
        if (mTimer1 == null) return
        mTimer1?.cancel()
        mTimer1 = null
        startActivity(Intent(this,ShowPic::class.java).apply {
            putExtra("info", 2) //最後show什麼的變數
            putExtra("game", gameSelect)
            putExtra("score", score)
        })
        finish()
    }




    /**
     * Walks dog1 one step per tick, bouncing at the edges with a new random speed of 3 to 17 px.
     * When its counter reaches dog1PopoCap and it has no bomb out, it freezes on frame 0 and
     * counts dog1Sit; after dog1SitCap ticks it drops a bomb at its position and sets dog1Bomb so
     * the handler starts calling dog1BombMove.
     */
    fun dog1move(){

        // Counted every tick, sitting or not; the walking branch adds another, so while walking it
        // rises by 2 per tick.
        dog1Popo += 1

        // The right turn point is floorgap short of the screen width, about one dog width, so the
        // sprite stays on screen.
        if (xPo1 >= (screenWidth-floorgap)){
            dog1Direction = 2
            dog1Speed = ((Math.random()*15)+3).toInt()
        }
        if (xPo1 <= 0){
            dog1Direction = 1
            dog1Speed = ((Math.random()*15)+3).toInt()
        }
        imv1!!.y = yPo1 //移動ball1
        // Movement happens only while not sitting, so once dog1Sit is nonzero the dog stays put
        // until the bomb drops.
        if(dog1Sit == 0){
            dog1Popo += 1
            if(dog1Direction == 1){
                xPo1 += dog1Speed.toFloat()
                imv1!!.x = xPo1
                dog1Move += 1
                // Wraps the frame index to 0 through 3 to match the four-frame arrays.
                if (dog1Move >= 4){
                    dog1Move =0
                }
                imv1!!.setImageResource(imgId1[dog1Move])
            }

            if(dog1Direction == 2){
                xPo1 -= dog1Speed.toFloat()
                imv1!!.x = xPo1
                dog1Move += 1
                if (dog1Move >= 4){
                    dog1Move =0
                }
                imv1!!.setImageResource(imgId1a[dog1Move])
            }
        }

        // dog1PopoYes is 1 while this dog's bomb is out, so the dog cannot sit again until the
        // bomb is caught or cleared.
        if (dog1Popo>= dog1PopoCap && dog1PopoYes == 0){

            if(dog1Direction ==1){
                imv1!!.setImageResource(imgId1[0])
            }
            if(dog1Direction ==2){
                imv1!!.setImageResource(imgId1a[0])
            }
            dog1Sit += 1
        }
        // Resetting dog1Popo and dog1Sit restarts the cycle; with a cap of 70, the dog walks until
        // its counter reaches 70, sits 100 ticks, then drops.
        if(dog1Sit >= dog1SitCap){
            xPo1a = xPo1
            yPo1a = yPo1
            dog1Popo =0
            dog1Sit = 0
            dog1PopoYes = 1
            dog1Bomb = 1 //開啟dog1炸彈
            imv1a!!.visibility = ImageView.VISIBLE //show出炸彈圖

            imv1a!!.setImageDrawable(resources.getDrawable(R.drawable.bomb)) //換上炸彈圖
            tv2!!.visibility = View.INVISIBLE //關閉文字顯示
            tv6!!.visibility = View.INVISIBLE
        }
    }
    /**
     * Same cycle as dog1move, but dog2Popo grows only while walking, so a cap of 70 means 70
     * walking ticks before sitting.
     */
    fun dog2move(){


        if (xPo2 >= (screenWidth-floorgap)){
            dog2Direction = 2
            dog2Speed = ((Math.random()*15)+3).toInt()
        }
        if (xPo2 <= 0){
            dog2Direction = 1
            dog2Speed = ((Math.random()*15)+3).toInt()
        }
        imv2!!.y = yPo2 //移動ball2
        if(dog2Sit == 0){
            dog2Popo += 1
            if(dog2Direction == 1){
                xPo2 += dog2Speed.toFloat()
                imv2!!.x = xPo2
                dog2Move += 1
                if (dog2Move >= 4){
                    dog2Move =0
                }
                imv2!!.setImageResource(imgId2[dog2Move])
            }

            if(dog2Direction == 2){
                xPo2 -= dog2Speed.toFloat()
                imv2!!.x = xPo2
                dog2Move += 1
                if (dog2Move >= 4){
                    dog2Move =0
                }
                imv2!!.setImageResource(imgId2a[dog2Move])
            }
        }
        // dog2Popo stops growing once sitting starts but is not reset, so this stays true on every
        // tick of the sit until dog2Sit reaches the cap.
        if (dog2Popo>= dog2PopoCap && dog2PopoYes == 0){

            if(dog2Direction ==1){
                imv2!!.setImageResource(imgId2[0])
            }
            if(dog2Direction ==2){
                imv2!!.setImageResource(imgId2a[0])
            }
            dog2Sit += 1
        }
        if(dog2Sit >= dog2SitCap){
            xPo2a = xPo2
            yPo2a = yPo2
            dog2Popo =0
            dog2Sit = 0
            dog2PopoYes = 1
            dog2Bomb = 1 //開啟dog2炸彈
            imv2a!!.visibility = ImageView.VISIBLE //show出炸彈圖

            imv2a!!.setImageDrawable(resources.getDrawable(R.drawable.bomb)) //換上炸彈圖
        }
    }
    /**
     * Same walk and sit cycle as dog2move; only the drop differs.
     */
    fun dog3move(){


        if (xPo3 >= (screenWidth-floorgap)){
            dog3Direction = 2
            dog3Speed = ((Math.random()*15)+3).toInt()
        }
        if (xPo3 <= 0){
            dog3Direction = 1
            dog3Speed = ((Math.random()*15)+3).toInt()
        }
        imv3!!.y = yPo3 //移動ball3
        if(dog3Sit == 0){
            dog3Popo += 1
            if(dog3Direction == 1){
                xPo3 += dog3Speed.toFloat()
                imv3!!.x = xPo3
                dog3Move += 1
                if (dog3Move >= 4){
                    dog3Move =0
                }
                imv3!!.setImageResource(imgId3[dog3Move])
            }

            if(dog3Direction == 2){
                xPo3 -= dog3Speed.toFloat()
                imv3!!.x = xPo3
                dog3Move += 1
                if (dog3Move >= 4){
                    dog3Move =0
                }
                imv3!!.setImageResource(imgId3a[dog3Move])
            }
        }
        if (dog3Popo>= dog3PopoCap && dog3PopoYes == 0){

            if(dog3Direction ==1){
                imv3!!.setImageResource(imgId3[0])
            }
            if(dog3Direction ==2){
                imv3!!.setImageResource(imgId3a[0])
            }
            dog3Sit += 1
        }
        if(dog3Sit >= dog3SitCap){
            // No copy of the position is kept: dog3BombMove keeps the x set here and pins y to the
            // resting height on floor3.
            imv3a!!.x = xPo3
            imv3a!!.y = yPo3
            imv3a!!.visibility = View.VISIBLE
            dog3Popo =0
            dog3Sit = 0
            dog3PopoYes = 1
            dog3Bomb = 1 //開啟dog3炸彈

            imv3a!!.setImageDrawable(resources.getDrawable(R.drawable.bomb)) //換上炸彈圖
        }
    }
    /**
     * Called each tick while dog1Bomb is 1. The bomb falls until its top reaches floor3Ypo minus
     * 0.6 of its size, e.g. 1640 − 0.6 × 352 = 1428.8, then lands: the image swaps, bonus resets,
     * a chance is lost once, and after 100 landed ticks the bomb is cleared and dog1 may sit
     * again.
     */
    fun dog1BombMove(){

        if (gameSelect == 4){
            yPo1a +=dog1BombSpeed
        }
        if (gameSelect == 5){
            // Mode 5 bombs fall faster as value rises: value 4 gives 5 + 2.8 = 7.8 px per tick.
            yPo1a +=dog1BombSpeed + (bomb1bouns*0.7).toFloat()
        }

        if(yPo1a >= (floor3Ypo- bomb1size*bombShowSize)){
            yPo1a = (floor3Ypo- bomb1size*bombShowSize).toFloat()
            imv1a!!.setImageDrawable(resources.getDrawable(R.drawable.afterbomb)) //換上已經引爆的圖案
            bonus = 1
            dog1BombTime += 1
            // From here a tap only hides the bomb and awards nothing.
            dog1AfterBomb = 1

            if(dog1Hurt == 0){
                chance -= 1
                dog1Hurt = 1
                tv4!!.text = "-1"
                tv4!!.visibility = View.VISIBLE

                // chance has already been decremented, so the warning plays only if at least two
                // chances remain after this loss.
                if (chance>=2 && ttsSend == 0){
                    toastM = getString(R.string.txvfaster)
                    langTTS(localeM,toastM)
                    ttsSend = 1
                }
            }
        }
        // Clears every per-bomb flag so the next drop starts fresh; mode 5 also rolls a new value
        // from 1 to 15 and resizes the bomb view.
        if(dog1BombTime>=100){
            dog1BombSpeed = 5f
            dog1BombTime = 0
            dog1Bomb = 0 //關閉炸彈move, 還有下一次等同最大
            dog1PopoYes = 0
            dog1AfterBomb = 0
            dog1Hurt = 0

            imv1a!!.visibility = View.INVISIBLE//下個便便前把他藏起來
            tv4!!.visibility = View.INVISIBLE
            if (gameSelect == 5){
                bomb1bouns = (Math.random()*15+1).toInt()
                bomb1size = (floorgap + floorgap/bomb1bouns).toInt()
                myimageviewsize(imv1a!!,bomb1size,bomb1size)
            }

        }
        // Repositions the bomb every tick, including the tick it is hidden. It is shown only while
        // dog1Bomb is 1, so a cleared bomb stays hidden until the dog drops the next one.
        imv1a!!.x = xPo1a
        imv1a!!.y = yPo1a
        if (dog1Bomb == 1) imv1a!!.visibility = View.VISIBLE
    }
    /**
     * Mirrors dog1BombMove, with a mode 5 fall speed of 5 + 0.6 × dog2bouns px per tick.
     */
    fun dog2BombMove(){
        if (gameSelect == 4){
            yPo2a +=dog2BombSpeed
        }
        if (gameSelect == 5){
            yPo2a +=dog2BombSpeed + (bomb2bouns*0.6).toFloat()
        }

        if(yPo2a >= (floor3Ypo- bomb2size*bombShowSize)){
            yPo2a = (floor3Ypo- bomb2size*bombShowSize).toFloat()
            imv2a!!.setImageDrawable(resources.getDrawable(R.drawable.afterbomb)) //換上已經引爆的圖案
            bonus = 1
            dog2BombTime += 1
            dog2AfterBomb = 1

            if(dog2Hurt == 0){
                dog2Hurt = 1
                chance -= 1
                tv4!!.text = "-1"
                tv4!!.visibility = View.VISIBLE

                if (chance>=2 && ttsSend == 0){
                    toastM = getString(R.string.txvfaster)
                    langTTS(localeM,toastM)
                    ttsSend = 1
                }
            }
        }
        if(dog2BombTime>=100){
            dog2BombSpeed = 5f
            dog2BombTime = 0
            dog2Bomb = 0 //關閉炸彈move, 還有下一次等同最大
            dog2PopoYes = 0
            dog2AfterBomb = 0
            dog2Hurt = 0

            imv2a!!.visibility = View.INVISIBLE//下個便便前把他藏起來
            tv4!!.visibility = View.INVISIBLE
            if (gameSelect == 5){
                bomb2bouns = (Math.random()*15+1).toInt()
                bomb2size = (floorgap + floorgap/bomb2bouns).toInt()
                myimageviewsize(imv2a!!,bomb2size,bomb2size)
            }
        }
        imv2a!!.x = xPo2a
        imv2a!!.y = yPo2a
        if (dog2Bomb == 1) imv2a!!.visibility = View.VISIBLE
    }

    /**
     * dog3's bomb does not fall: it sits at resting height and counts dog3BombTime from the drop.
     * Mode 4 explodes it at 200 ticks, mode 5 at 200 minus five times its value (value 10 explodes
     * at 150), and it is cleared at 250. A chance is lost once on explosion.
     */
    fun dog3BombMove(){
        imv3a!!.visibility = View.VISIBLE
        dog3BombTime += 1
        imv3a!!.y = (floor3Ypo- bomb3size*bombShowSize).toFloat()
        // dog3BombTime is reset at 250, so this clears dog3AfterBomb on every tick; the checks
        // below set it again once the bomb has exploded, so taps before that count as catches.
        if(dog3BombTime <= 300){
            dog3AfterBomb = 0
        }

        if (gameSelect == 4){
            if(dog3BombTime >= 200){
                imv3a!!.setImageDrawable(resources.getDrawable(R.drawable.afterbomb)) //換上已經引爆的圖案
                dog3AfterBomb = 1
                bonus = 1

                if(dog3Hurt == 0){
                    dog3Hurt = 1
                    chance -= 1
                    tv4!!.text = "-1"
                    tv4!!.visibility = View.VISIBLE
                }
                // Outside the dog3Hurt check, but ttsSend still limits the warning to one play.
                if (chance>=2 && ttsSend == 0){
                    toastM = getString(R.string.txvfaster)
                    langTTS(localeM,toastM)
                    ttsSend = 1
                }
            }

        }

        if (gameSelect == 5){
            if (dog3BombTime >= 200 - bomb3bouns*5){
                imv3a!!.setImageDrawable(resources.getDrawable(R.drawable.afterbomb)) //換上已經引爆的圖案
                dog3AfterBomb = 1
                bonus = 1

                if(dog3Hurt == 0){
                    dog3Hurt = 1
                    chance -= 1
                    tv4!!.text = "-1"
                    tv4!!.visibility = View.VISIBLE
                }

                if (chance>=2 && ttsSend == 0){
                    toastM = getString(R.string.txvfaster)
                    langTTS(localeM,toastM)
                    ttsSend = 1
                }
            }
        }

        // Clearing at 250 leaves an exploded bomb on screen for 50 ticks in mode 4.
        if(dog3BombTime>=250){
            dog3BombTime = 0
            dog3Bomb = 0 //關閉炸彈move, 還有下一次等同最大
            dog3PopoYes = 0
            dog3AfterBomb = 0
            dog3Hurt = 0
            imv3a!!.visibility = View.INVISIBLE

            tv4!!.visibility = View.INVISIBLE
            if (gameSelect == 5){
                bomb3bouns = (Math.random()*15+1).toInt()
                bomb3size = (floorgap + floorgap/bomb3bouns).toInt()
                myimageviewsize(imv3a!!,bomb3size,bomb3size)
            }
        }

    }

    /**
     * Takes the tapped View, as a click handler does, without reading it. Before landing, bonus
     * grows by value × 100, is added to score, then grows by 3 for the next catch: bonus 1 and
     * value 5 award 501 and leave 504, so a second such catch awards 1004. It also gives back
     * value × 5 ticks and frees dog1 to sit again.
     */
    fun pickUpGold1(view: View) {

        if (dog1AfterBomb == 1)
        {
            // While dog1Bomb stays 1, dog1BombMove makes the bomb visible again on the next tick.
            imv1a!!.visibility = View.INVISIBLE
        }else
            if (dog1AfterBomb == 0){

                bonus += bomb1bouns*100
                score += bonus
                tv2!!.text = "+" + bonus
                bonus += 3

                imv1a!!.visibility = View.INVISIBLE

                // Clearing these stops dog1BombMove and lets dog1 sit again; dog1BombTime needs no
                // reset, as it only counts after landing.
                dog1PopoYes = 0
                dog1Bomb = 0
                // Value 5 gives back 25 ticks, a quarter second on the timer.
                mlCount -= (bomb1bouns*5)
                val mmlCount = bomb1bouns*0.05
                val dmlCount = DecimalFormat("##.0", DecimalFormatSymbols(Locale.US)).format(mmlCount).toDouble()
                tv6!!.text = "+" + dmlCount.toString()
                tv2!!.visibility = View.VISIBLE
                tv6!!.visibility = View.VISIBLE


                // Holds bonus after the +3, the base for the next catch, not the points just
                // awarded.
                toastM = bonus.toString()


                // Every sixth catch across all three bombs is spoken, then the count restarts.
                ttsCount++

                if(ttsCount>5){
                    langTTS(localeM,toastM)
                    ttsCount = 0
                }

                // Mode 5 rolls the next value from 1 to 15 here, so dog1's next bomb gets a new
                // size.
                if (gameSelect == 5){
                    bomb1bouns = (Math.random()*15+1).toInt()
                    bomb1size = (floorgap + floorgap/bomb1bouns).toInt()
                    myimageviewsize(imv1a!!,bomb1size,bomb1size)

                }
            }

    }


    /**
     * Same as pickUpGold1 with larger rewards: value × 300 points, +5 to the chained bonus and
     * value × 8 ticks of time.
     */
    fun pickUpGold2(view: View) {

        if (dog2AfterBomb == 1)
        {
            imv2a!!.visibility = View.INVISIBLE
        }else
            if (dog2AfterBomb == 0){

                bonus += bomb2bouns*300
                score += bonus
                tv2!!.text = "+" + bonus
                bonus += 5


                imv2a!!.visibility = View.INVISIBLE

                dog2PopoYes = 0
                dog2Bomb = 0
                mlCount -= (bomb2bouns*8)
                val mmlCount = bomb2bouns*0.08
                val dmlCount = DecimalFormat("##.0", DecimalFormatSymbols(Locale.US)).format(mmlCount).toDouble()
                tv6!!.text = "+" + dmlCount.toString()
                tv2!!.visibility = View.VISIBLE
                tv6!!.visibility = View.VISIBLE


                toastM = bonus.toString()


                ttsCount++

                if(ttsCount>5){
                    langTTS(localeM,toastM)
                    ttsCount = 0
                }

                if (gameSelect == 5){
                    bomb2bouns = (Math.random()*15+1).toInt()
                    bomb2size = (floorgap + floorgap/bomb2bouns).toInt()
                    myimageviewsize(imv2a!!,bomb2size,bomb2size)

                }
            }

    }

    /**
     * Same as pickUpGold1 with value × 100 points, +1 to the chained bonus and value × 6 ticks of
     * time.
     */
    fun pickUpGold3(view: View) {

        if (dog3AfterBomb == 1)
        {
            imv3a!!.visibility = View.INVISIBLE
        }else
            if (dog3AfterBomb == 0){

                bonus += bomb3bouns*100

                score += bonus
                tv2!!.text = "+" + bonus
                bonus += 1

                imv3a!!.visibility = View.INVISIBLE

                dog3PopoYes = 0
                dog3Bomb = 0
                mlCount -= (bomb3bouns*6)

                val mmlCount = bomb3bouns*0.06
                val dmlCount = DecimalFormat("##.0", DecimalFormatSymbols(Locale.US)).format(mmlCount).toDouble()
                tv6!!.text = "+" + dmlCount.toString()

                // dog3's timer runs from the drop, so it must be zeroed here or the next bomb
                // would start part-way to its explosion.
                dog3BombTime = 0
                tv2!!.visibility = View.VISIBLE
                tv6!!.visibility = View.VISIBLE



                toastM = bonus.toString()

                ttsCount++

                if(ttsCount>5){
                    langTTS(localeM,toastM)
                    ttsCount = 0
                }

                if (gameSelect == 5){
                    bomb3bouns = (Math.random()*15+1).toInt()
                    bomb3size = (floorgap + floorgap/bomb3bouns).toInt()
                    myimageviewsize(imv3a!!,bomb3size,bomb3size)
                }
            }


    }


    /**
     * Sets the speech language from the tag, with zh-HK and zh-MO switched to Cantonese for Hong
     * Kong (yue-HK), then speaks at 1.5× rate. QUEUE_FLUSH drops anything still queued, so each
     * new line cuts off the previous one.
     */
    fun langTTS(ttslang: String,ttsText:String){
        if (ttslang != "zh-HK" || ttslang != "zh-MO"){
            tts.language = Locale.forLanguageTag(ttslang)
        }
        if (ttslang == "zh-HK"){
            tts.language = Locale("yue", "HK")
        }
        if (ttslang == "zh-MO"){
            tts.language = Locale("yue", "HK")
        }


        tts.setSpeechRate(1.5f)
        tts.speak(ttsText, TextToSpeech.QUEUE_FLUSH, null, null)
    }


    /**
     * Writes the changed size back through the layoutParams setter, which requests a new layout
     * pass.
     */
    private fun myimageviewsize(imgid:ImageView, evenWidth: Int, evenHight: Int){
        val layoutParams = imgid.layoutParams
        layoutParams.width = evenWidth
        layoutParams.height = evenHight
        imgid.layoutParams = layoutParams
    }

    /**
     * The TTS engine is shut down on pause and on stop, and the timer stops; onResume starts both
     * again.
     */
    override fun onPause() {
        super.onPause()
        // TTS Engine Shutdown
        tts.shutdown()
        mTimer1?.cancel()
        mTimer1 = null
        // Nulling the task as well lets startWatch pass its guard in onResume.
        mTask1 = null
    }

    override fun onResume() {
        super.onResume()
        // The timer runs from onCreate, so only a return after a pause starts anything here.
        if (mTimer1 != null) return
        // Rebuilt because onPause shut the old engine down; with no listener, no status toast
        // appears.
        tts = TextToSpeech(this, null)
        startWatch()
    }

    override fun onStop() {
        super.onStop()
        // TTS Engine Shutdown
        tts.shutdown()
        // onStop follows onPause, so the timer is usually already null here.
        mTimer1?.cancel()
        mTimer1 = null
    }
}
