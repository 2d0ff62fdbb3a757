/*
 * Shows a three-page picture comic in landscape, picked by the integer "extra_data" intent extra,
 * with a title page before the pages and text-to-speech of the current text. onCreate sizes the
 * image, restores the font-size step and mute flag from the "data" SharedPreferences, sets the
 * image and string arrays for the chosen comic and draws the first page with createComic. The
 * next, fontsize and speaker click handlers then change these shared counters and preferences.
 * createComic passes each page's text to langTTS, which speaks it on tts unless speaker is 1. The
 * engine is shut down in onStop and onDestroy and rebuilt in onResume.
 */
package com.alvitro.dogdogcomicv1

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import java.util.Locale

class Comic3Landscape : AppCompatActivity() {
    private lateinit var imv1: ImageView
    private lateinit var txvComicName: TextView
    private lateinit var imvNext: ImageView
    private lateinit var imvSpeaker: ImageView
    private lateinit var imvMenu: ImageView
    private lateinit var imvFontsize: ImageView
    private lateinit var txvDialog01: TextView

    /**
     * Font-size step: 1 to 4 map to 25, 40, 55 and 70 sp, and 0 leaves the layout's size. It is
     * saved under "TextSize".
     */
    var TextSize = 1
    /**
     * 0 means speech on and 1 means muted. It is saved under "speaker".
     */
    private var speaker = 0

    /**
     * Default arrays, replaced in onCreate when extra_data is 4, 5, 8 or 11.
     */
    var imgId = intArrayOf(
        R.drawable.welcome01,
        R.drawable.welcome02,
        R.drawable.welcome03
        )

    var dialogID = intArrayOf(
        R.string.comic01txv1,
        R.string.comic01txv2,
        R.string.comic01txv3
        )

    private var ttsDialog: String = ""
    private var toastM: String = ""
    var comicName: String = ""
    /**
     * Both start values stay 0 in this class, so every comic opens on its title page.
     */
    var comicNoBottom = 0
    var dialogNoBottom = 0

    /**
     * comicNo and dialogNo run 0 to 3, where 0 is the title page; comicNoShow is the 1 to 4 number
     * shown after the comic name.
     */
    var comicNo = 0
    var dialogNo = 0
    var comicNoShow = 0

    //TTS
    val language = Locale.getDefault().language
    val country = Locale.getDefault().country
    /**
     * Language and country of the default locale, for example "en-US", which langTTS turns into a
     * speech locale.
     */
    val localeM = "$language-$country"

    lateinit var tts: TextToSpeech

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comic3_landscape)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // The extra is 0 when absent, and that value matches no comic below.
        val extraData = intent.getIntExtra("extra_data", 0)

        txvComicName = findViewById(R.id.txvComicName)
        imvNext = findViewById(R.id.imvNext_comic4show)
        imvSpeaker = findViewById(R.id.imvSpeaker_comic4show)
        imvMenu = findViewById(R.id.imvMenu_comic4show)
        imvFontsize = findViewById(R.id.imvFontsize_comic4show)
        txvDialog01 = findViewById(R.id.txvDialog01)
        imv1 = findViewById(R.id.imv1)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The image gets two thirds of the screen height and nine tenths of the width; a 1080 by
        // 2340 screen gives 720 by 2106.
        val height: Int = (displayMetrics.heightPixels.toDouble() / 3 * 2).toInt()
        val width: Int = (displayMetrics.widthPixels.toDouble() / 10 * 9).toInt()
        val params = LinearLayout.LayoutParams(width, height)

        imv1.layoutParams = params

        val pref :SharedPreferences = getSharedPreferences("data", MODE_PRIVATE);

        // With nothing saved, TextSize is 0, none of the size branches match, and the layout's
        // text size stays.
        TextSize = pref.getInt("TextSize", 0);
        speaker = pref.getInt("speaker", 0);

        if(speaker == 0){
            imvSpeaker.setImageResource(R.drawable.speaker_on)
        }
        if(speaker == 1){
            imvSpeaker.setImageResource(R.drawable.speaker_off)
        }
        if(TextSize == 1){
            txvDialog01.textSize= 25f
        }
        if(TextSize == 2){
            txvDialog01.textSize= 40f
        }
        if(TextSize == 3){
            txvDialog01.textSize= 55f
        }
        if(TextSize == 4){
            txvDialog01.textSize= 70f
        }

        //TTS
        tts = TextToSpeech(this, TextToSpeech.OnInitListener {

        })

        // Any extra other than 4, 5, 8 or 11 leaves the views as the layout defines them, since
        // createComic is never called.
        if(extraData == 4){
            comicName = getString(R.string.comic04)
            imgId = intArrayOf(
                R.drawable.fooddistribution1,
                R.drawable.fooddistribution2,
                R.drawable.fooddistribution3
            )
            dialogID = intArrayOf(
                R.string.comic04txv1,
                R.string.comic04txv2,
                R.string.comic04txv3
            )
            comicNo = comicNoBottom
            dialogNo = dialogNoBottom
            createComic()
        }

        if(extraData == 5){
            comicName = getString(R.string.comic05)
            imgId = intArrayOf(
                R.drawable.respect1,
                R.drawable.respect2,
                R.drawable.respect3
            )
            dialogID = intArrayOf(
                R.string.comic05txv1,
                R.string.comic05txv2,
                R.string.comic05txv3
            )
            comicNo = comicNoBottom
            dialogNo = dialogNoBottom
            createComic()
        }

        if(extraData == 8){
            comicName = getString(R.string.comic08)
            imgId = intArrayOf(
                R.drawable.dinner01,
                R.drawable.dinner02,
                R.drawable.dinner03
            )
            dialogID = intArrayOf(
                R.string.comic08txv1,
                R.string.comic08txv2,
                R.string.comic08txv3,
                R.string.comic01txv4
            )
            comicNo = comicNoBottom
            dialogNo = dialogNoBottom
            createComic()
        }

        if(extraData == 11){
            comicName = getString(R.string.comic11)
            imgId = intArrayOf(
                R.drawable.heavendropgold01,
                R.drawable.heavendropgold02,
                R.drawable.heavendropgold03
            )
            dialogID = intArrayOf(
                R.string.comic11txv1,
                R.string.comic11txv2,
                R.string.comic11txv3,
                R.string.comic11txv4
            )
            comicNo = comicNoBottom
            dialogNo = dialogNoBottom
            createComic()
        }
    }

    fun backComicMenu(view: View) {
        startActivity(Intent(this, Comic4Show::class.java))
    }

    /**
     * Both counters move together, and createComic wraps them back to the title page.
     */
    fun next(v: View?) {
        comicNo++
        dialogNo++
        createComic()
    }

    fun createComic(){
        imv1.visibility = View.VISIBLE
        // Pages cycle 0, 1, 2, 3, 0: after page 3 the next tap gives 4, which becomes 0 and shows
        // the empty image.
        if(comicNo> 3){
            comicNo = 0
        }
        if(comicNo == 0){
            imv1.setImageResource(R.drawable.empty)
        }
        // comicNoShow counts calls rather than reading comicNo: the title page shows 1 and pages 1
        // to 3 show 2 to 4, then it wraps to 1.
        comicNoShow++
        // page 0 is the title page, pages 1..3 map to array indices 0..2
        val tempComic = comicNo - 1
        if(comicNoShow> 4){
            comicNoShow = 1
        }
        // Page 3 gives tempComic 2, the last image; on the title page tempComic is -1 and no image
        // is read.
        if(tempComic >= 0){
            imv1.setImageResource(imgId[tempComic])
        }
        if(dialogNo> 3){
            dialogNo  =0
        }
        if(dialogNo == 0){
            txvDialog01.text = comicName
        }
        if(tempComic >= 0){
            txvDialog01.text = getString(dialogID[tempComic])
        }
        // Long text scrolls inside the view, and scrolling to the top keeps a new page from
        // opening partway down.
        txvDialog01.movementMethod = ScrollingMovementMethod.getInstance()
        txvDialog01.visibility = View.VISIBLE
        txvDialog01.scrollTo(0,0)
        imvFontsize.visibility = View.VISIBLE
        imvNext.visibility = View.VISIBLE
        imvMenu.visibility = View.VISIBLE
        imvSpeaker.visibility = View.VISIBLE
        txvComicName.text = comicName + " " + comicNoShow
        txvComicName.visibility = View.VISIBLE
        if(tempComic >= 0){
            ttsDialog = getString(dialogID[tempComic])
        }
        if(tempComic < 0){
            ttsDialog = comicName
        }
        // The title page speaks the comic name; other pages speak their dialog text.
        langTTS(localeM, ttsDialog)//TTSOutPut
    }

    /**
     * zh-HK and zh-MO are both spoken with the Cantonese locale yue-HK. Other tags use the Locale
     * that the language tag names. Nothing is spoken while speaker is 1 (muted).
     */
    fun langTTS(ttslang:String, ttsText:String){
        if(ttslang != "zh-HK" || ttslang != "zh-MO") {
            tts.language = Locale.forLanguageTag(ttslang)
        }
        if(ttslang == "zh-HK"){
            tts.language = Locale("yue", "HK")
        }
        if(ttslang == "zh-MO"){
            tts.language = Locale("yue", "HK")
        }
        // QUEUE_FLUSH drops any speech still playing, so tapping next cuts off the previous page.
        if(speaker == 0) {
            tts.speak(ttsText, TextToSpeech.QUEUE_FLUSH, null, null)
        }
    }

    fun fontsize(view: View) {
        // Each tap moves to the next step, and a step of 5 or 1 restarts at 25 sp.
        TextSize++
        txvDialog01.scrollTo(0,0)

        if(TextSize == 1 ||TextSize == 5){
            TextSize = 1
            txvDialog01.textSize= 25f
        }
        if(TextSize == 2){
            txvDialog01.textSize= 40f
        }
        if(TextSize == 3){
            txvDialog01.textSize= 55f
        }

        val pref : SharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        val editor: SharedPreferences.Editor = pref.edit();
        editor.putInt("TextSize", TextSize);
        editor.apply();

        // The step is saved before this reset, so a stored 4 reopens at 70 sp. The in-memory 0
        // makes the next tap give 1.
        if(TextSize == 4){
            txvDialog01.textSize= 70f
            TextSize = 0
        }
    }

    fun speaker(view: View) {
        // change stops the second branch from undoing a mute that was just set in the same call.
        var change = 0
        if(speaker == 0){
            speaker = 1
            tts.stop()
            imvSpeaker.setImageResource(R.drawable.speaker_off)
            change = 1
        }
        if(speaker == 1 && change == 0){
            imvSpeaker.setImageResource(R.drawable.speaker_on)
            speaker = 0
            // Unmuting replays the current page's text at once.
            langTTS(localeM, ttsDialog)
        }

        val pref : SharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        val editor: SharedPreferences.Editor = pref.edit();
        editor.putInt("speaker", speaker);
        editor.apply();
    }

    override fun onStop() {
        super.onStop()
        // Shutting down here releases the engine while the activity is hidden, and onResume builds
        // a new one.
        tts.shutdown()
    }

    override fun onDestroy() {
        super.onDestroy()
        tts.shutdown()
    }

    override fun onResume() {
        super.onResume()
        //TTS: the engine it replaces is released first
        tts.shutdown()
        tts = TextToSpeech(this, object : TextToSpeech.OnInitListener {
            // A toast reports whether the new engine started.
            override fun onInit(status: Int) {
                if (status == TextToSpeech.SUCCESS) {
                    toastM = getString(R.string.txvTTS_Success)
                    Toast.makeText(this@Comic3Landscape, toastM, Toast.LENGTH_SHORT).show()
                } else {
                    toastM = getString(R.string.txvTTS_Fail)
                    Toast.makeText(this@Comic3Landscape, toastM, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
}
