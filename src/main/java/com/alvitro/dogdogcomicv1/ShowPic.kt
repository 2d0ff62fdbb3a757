/*
 * Shows one of two screens depending on the launching intent. With info equal to 1 it reveals the
 * easy and hard buttons. Otherwise it shows a game-over background and, after 500 ms, opens
 * GameResult with the incoming game and score. Picking a difficulty sets game to 4 or 5, then
 * GameTime increments counters in record 1 on a background thread and, after 300 ms, starts
 * Game1PickUpGold.
 */
package com.alvitro.dogdogcomicv1

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.alvitro.dogdogcomicv1.RoomDataBase.MyDataBase

import org.jetbrains.anko.doAsync

class ShowPic : AppCompatActivity() {

    private lateinit var layout_ShowPic : ConstraintLayout
    private lateinit var btnEasy : Button
    private lateinit var btnHard : Button
    private var game = 0
    private var score = 0
    private var gameselect = 0
    private lateinit var mDb : MyDataBase
    private var gametime = 0
    private var adCount = 0
    private var adTime = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_pic)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        layout_ShowPic = findViewById(R.id.layout_ShowPic)
        btnEasy = findViewById(R.id.btnEasy_Showpic)
        btnHard = findViewById(R.id.btnHard_Showpic)
        btnEasy.visibility = View.INVISIBLE
        btnHard.visibility = View.INVISIBLE
        mDb = MyDataBase.getInstance(applicationContext)
        // Missing extras default to 0, so an intent without info takes the game-over path.
        var info = intent.getIntExtra("info",0)
        game = intent.getIntExtra("game",0)
        score = intent.getIntExtra("score",0)
        if (info == 1) selectPickup()
        if (info != 1){
            layout_ShowPic.setBackgroundResource(R.drawable.pickgold_gameover)
            Handler().postDelayed({
                gameResult()
            },500)
            // gameselect keeps the incoming game for gameResult, apart from game, which clickEasy
            // and clickHard overwrite.
            gameselect = game
        }
        // For game 1, 2 or 3 this replaces the game-over image set above, so info 0 with game 2
        // ends on a plain floral white background.
        if (game == 1 || game == 2 || game ==3) layout_ShowPic.setBackgroundResource(R.color.colorFloralWhite)
    }

    //揀擇遊戲
    private fun selectPickup(){
        btnEasy.visibility = View.VISIBLE
        btnHard.visibility = View.VISIBLE
    }

    fun clickEasy(view: View) {
        game = 4
        GameTime()
    }

    fun clickHard(view: View) {
        game = 5
        GameTime()
    }

    private fun gameResult(){
        val intent = Intent(this,GameResult::class.java)
        intent.putExtra("game",gameselect)
        intent.putExtra("score",score)
        startActivity(intent)
    }

    //記錄遊戲數據
    private fun GameTime(){
        var intent = Intent(this, Game1PickUpGold::class.java)
        doAsync {
            val myRecords = mDb.getMyRecordDao().loadMyRecordByID(1)
            gametime = myRecords.gametime
            adCount = myRecords.adcount
            adTime = myRecords.adtime
            // adcount and gametime each rise by one, for example gametime 7 becomes 8, while
            // adtime is written back unchanged.
            adCount += 1
            gametime += 1
            myRecords.adcount = adCount
            myRecords.gametime = gametime
            myRecords.adtime = adTime
            mDb.getMyRecordDao().updateMyRecord(myRecords)
        }
        Handler().postDelayed({
            // The extras are read when the delay fires, so the game set by the click handler is
            // the one passed on.
            intent.putExtra("game",game)
            intent.putExtra("score",score)
            startActivity(intent)
        },300)
    }
}
