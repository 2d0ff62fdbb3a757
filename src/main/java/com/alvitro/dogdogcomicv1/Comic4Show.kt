/*
 * Shows a title list of 30 comics in portrait and, on a pick, either plays a five-page comic on
 * this screen or hands positions 4, 5, 8 and 11 to Comic3Landscape. A pick loads that comic's four
 * image IDs and four dialog IDs. ComicTime then raises counters in record 1 of the Room database
 * on a background thread and, 300 ms later, either calls createComic directly or shows an
 * interstitial whose close handler opens the comic afterwards. createComic and next step through a
 * title page and four panels, reading each page aloud through TextToSpeech unless sound is muted.
 * Text size and mute state are kept in the "data" shared preferences and restored in onCreate,
 * while onResume rebuilds the speech engine and returns to the list.
 */
package com.alvitro.dogdogcomicv1

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.alvitro.dogdogcomicv1.RoomDataBase.MyDataBase

import java.util.Locale

import org.jetbrains.anko.doAsync

/**
 * One layout holds both the title list and the comic views, and visibility decides which is
 * showing: lv1 is hidden while a comic page is on screen, and the comic views are hidden while the
 * list is.
 */
class Comic4Show : AppCompatActivity() {
    //control image view and text view

    private var comictime = 0
    /**
     * adCount, adTime, comictime and user mirror the fields of database record 1, which ComicTime
     * loads; adCount decides when showAd is tried.
     */
    private var adCount = 0
    private var adTime = 0
    private var user = ""
    /**
     * Created and first loaded in onCreate, so it exists before any list tap can lead ComicTime to
     * showAd.
     */
    private lateinit var mInterstitialAd: InterstitialAd
    private lateinit var mDb: MyDataBase

    /**
     * Replaced in onResume and released in onStop and onDestroy; langTTS and speaker always use
     * whichever engine is current.
     */
    lateinit var tts: TextToSpeech
    private var toastM = ""

    /**
     * Read from the default locale once, when the activity object is built; localeM joins them
     * into a language-country tag such as "zh-HK", which langTTS turns into a speech locale.
     */
    val  language = Locale.getDefault().language
    val  country =Locale.getDefault().country
    val localeM = "$language-$country"

    /**
     * Starting values that each pick copies into comicNo and dialogNo; nothing in this class
     * changes them, so every comic opens at 0, its title page.
     */
    var comicNoBottom = 0
    var dialogNoBottom = 0
    /**
     * comicNo selects the page: 0 is the title page, and 1 to 4 index imgId and dialogID at
     * comicNo - 1. dialogNo advances with it and is only checked for 0.
     */
    var comicNo = 0
    var dialogNo = 0
    /**
     * Last list position tapped, set on every tap including 0 and the rows without a branch;
     * landscapePick and onAdClosed read it.
     */
    private var comicSelect =0
    // The list positions whose titles open in Comic3Landscape.
    private val landscapePick get() = comicSelect ==4 || comicSelect ==5 ||comicSelect ==8 || comicSelect ==11
    private lateinit var imv1: ImageView
    private lateinit var txvComicName: TextView
    private lateinit var imvSpeaker: ImageView
    private lateinit var imvFontsize: ImageView
    private lateinit var txvDialog01: TextView
    private lateinit var imvNext: ImageView
    private lateinit var imvMenu: ImageView
    /**
     * The title list, shown whenever no comic page is, and hidden by each pick that plays on this
     * screen.
     */
    lateinit var lv1: ListView
    /**
     * 0 means sound on and 1 means muted; saved under "speaker" in the "data" preferences.
     */
    private var speaker = 0
    /**
     * Text of the page last drawn, spoken again when sound is switched back on.
     */
    private var ttsDialog = ""

    /**
     * Name of the current comic, shown as the title page's text and, with the page number, in
     * txvComicName.
     */
    var comicName =""
    /**
     * Size step: 1 to 4 map to 25, 40, 55 and 70 sp, 0 keeps the layout's size, and 5 exists only
     * for a moment inside fontsize.
     */
    var TextSize=1
    /**
     * Page number shown in the header, running 1 to 5.
     */
    var comicNoShow =0
    /**
     * Each pick replaces both arrays with its own comic's IDs; createComic reads them at comicNo -
     * 1, so each must hold exactly four entries.
     */
    var imgId = intArrayOf(R.drawable.welcome01, R.drawable.welcome02 , R.drawable.welcome03 , R.drawable.welcome04)
    var dialogID = intArrayOf(R.string.comic01txv1, R.string.comic01txv2 , R.string.comic01txv3 , R.string.comic01txv4)


    /**
     * Stops speech and swaps the comic views for the title list. Resetting comicNoShow makes the
     * next comic's header count start at 1; comicNo is left as it is because every pick resets it.
     */
    fun backComicMenu(view: View) {
        tts.stop()
        comicNoShow = 0
        imv1.visibility = View.INVISIBLE
        txvDialog01.visibility = View.INVISIBLE
        txvComicName.visibility = View.INVISIBLE
        imvFontsize.visibility = View.INVISIBLE
        imvNext.visibility = View.INVISIBLE
        imvMenu.visibility = View.INVISIBLE
        imvSpeaker.visibility = View.INVISIBLE
        lv1.visibility = View.VISIBLE
    }

    /**
     * Advances one page. createComic wraps comicNo and dialogNo from 5 back to 0, so after the
     * fourth panel the title page shows again.
     */
    fun next(v: View?)
    {
        comicNo = comicNo +1
        dialogNo = dialogNo +1
        createComic()
        }

    /**
     * Draws the page for comicNo and speaks its text. Trace from a pick with comicNo 0 and
     * comicNoShow 0: an empty image, the comic name as dialog, and the header "Name 1". Four next
     * taps show imgId[0] to imgId[3] with headers 2 to 5. The fifth tap turns comicNo 5 into 0 and
     * comicNoShow 6 into 1, which brings back the title page.
     */
    fun createComic(){
        // A landscape pick has opened Comic3Landscape already, so there is no comic to show here.
        if (landscapePick) return
        imv1.visibility = View.VISIBLE
        // The wrap comes before any array access, so comicNo - 1 stays within the four entries.
        if(comicNo>4)
        {
            comicNo=0
        }
        if (comicNo==0)
        {
            imv1.setImageResource(R.drawable.empty)
        }

    comicNoShow = comicNoShow +1
    var dialog =""
    if(comicNo-1 >= 0) {
        dialog = getString(dialogID[comicNo - 1])
    }

        // The header counter runs 1 to 5, one ahead of comicNo when both start from 0.
        if(comicNoShow>5)
        {
            comicNoShow = 1
        }

        if(comicNo-1>=0) {
            imv1.setImageResource(imgId[comicNo-1])
        }

        if(dialogNo>4)
        {
            dialogNo=0
        }
        // dialogNo is 0 together with comicNo, so the title page shows the comic's name; on the
        // other pages the check below overwrites the text with the panel's dialog.
        if (dialogNo==0)
        {
            txvDialog01.setText(comicName)
        }
        if (comicNo-1>=0) {
            txvDialog01.text = dialog
        }
        // Long dialog scrolls inside the view; scrolling to 0,0 makes each new page start at its
        // first line.
        txvDialog01.setMovementMethod(ScrollingMovementMethod.getInstance())
        txvDialog01.visibility = View.VISIBLE
        txvDialog01.scrollTo(0, 0)
        imvFontsize.visibility = View.VISIBLE
        imvNext.visibility = View.VISIBLE
        imvMenu.visibility = View.VISIBLE
        imvSpeaker.visibility = View.VISIBLE
        // The spoken text matches the shown text: the panel's dialog, or the comic's name on the
        // title page.
        if (comicNo-1>=0) {
            ttsDialog = dialog
        }
        if (comicNo-1<0) {
            ttsDialog = comicName
        }

        langTTS(localeM,ttsDialog)

        txvComicName.setText(comicName +" "+ comicNoShow)
        txvComicName.visibility = View.VISIBLE
    }

    /**
     * Sets the engine's language and then speaks. QUEUE_FLUSH drops whatever is still being
     * spoken, so moving to a new page cuts off the old one. When muted (speaker 1), the language
     * is still set but nothing is spoken.
     */
    fun langTTS(ttslang:String,ttsText:String){

        if ( ttslang == "zh-HK" && ttslang == "zh-MO"  ) {
        } else {

            tts.language = Locale.forLanguageTag(ttslang)
        }

        // After the tag-based locale is set, the Hong Kong and Macau Chinese tags are overridden
        // with Cantonese for Hong Kong.
        if ( ttslang == "zh-HK" ) {
            tts.language = Locale("yue","HK")

        }

        if ( ttslang == "zh-MO" ) {
            tts.language = Locale("yue","HK")

        }

        if (speaker == 0) {
            tts.speak(ttsText, TextToSpeech.QUEUE_FLUSH, null, null);

        }
    }


    /**
     * Steps the dialog size through 25, 40, 55 and 70 sp and round again. The value is stored
     * before the 70 check, so a stored 4 sits beside an in-memory 0. On the next tap, memory 0
     * becomes 1, and a 4 restored by onCreate becomes 5. Both land on 25 sp and are stored as 1.
     */
    fun fontsize(view: View)
    {
        TextSize = TextSize +1

        // Each size change starts the dialog again at its top line.
        txvDialog01.scrollTo(0, 0)
        if(TextSize ==1 || TextSize ==5){
            TextSize =1
            txvDialog01.setTextSize(25F)
        }
        if(TextSize ==2){

            txvDialog01.setTextSize(40F)
        }
        if(TextSize ==3){

            txvDialog01.setTextSize(55F)
        }
        // Saved under "TextSize" in the "data" preferences and read back in onCreate.
        val TextSizeData = getSharedPreferences("data", Context.MODE_PRIVATE)
        val TextSizeEditor = TextSizeData.edit()
        TextSizeEditor.putInt("TextSize", TextSize)
        TextSizeEditor.apply()

        if(TextSize ==4){

            txvDialog01.setTextSize(70F)
            TextSize= 0
        }
    }

    /**
     * Toggles sound. Turning it off stops the current speech; turning it on speaks ttsDialog again
     * at once, so the page on screen is heard. The new state is saved under "speaker" and restored
     * in onCreate.
     */
    fun speaker(view: View)
    {

        if (speaker == 0) {
            speaker =1
            tts.stop()
            imvSpeaker.setImageResource(R.drawable.speaker_off)

        }
        else if (speaker == 1) {
            imvSpeaker.setImageResource(R.drawable.speaker_on)
            speaker =0
            langTTS(localeM,ttsDialog)

        }

        val speakerData = getSharedPreferences("data", Context.MODE_PRIVATE)
        val speakerEditor = speakerData.edit()
        speakerEditor.putInt("speaker", speaker)
        speakerEditor.apply()
    }


    /**
     * Releases the engine whenever the screen is hidden; onResume builds a new one before the
     * screen is used again.
     */
    override fun onStop()
    {
    super.onStop()
        tts.shutdown()
}

    override fun onDestroy() {
        super.onDestroy()
        // 關閉語音資源
        tts.shutdown()

    }

    /**
     * Recreates the speech engine released in onStop, releasing the one it replaces first, and
     * always returns to the title list, so a comic is never resumed mid-way after the screen
     * comes back.
     */
    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so the engine built there is released here and
        // replaced by this one.
        tts.shutdown()
        // Initialisation finishes asynchronously; the listener only reports the outcome with a
        // toast and changes no other state.
        tts = TextToSpeech(this, TextToSpeech.OnInitListener { status ->

            if (status == TextToSpeech.SUCCESS)
            {
                toastM = getString(R.string.txvTTS_Success)
                Toast.makeText(this,toastM, Toast.LENGTH_SHORT).show()

            }else{
                toastM = getString(R.string.txvTTS_Fail)
                Toast.makeText(this,toastM, Toast.LENGTH_SHORT).show()

            }

        })
        // These lines match backComicMenu: the header count restarts and the list is shown in
        // place of the comic views.
        comicNoShow = 0
        imv1.visibility = View.INVISIBLE
        txvDialog01.visibility = View.INVISIBLE
        txvComicName.visibility = View.INVISIBLE
        imvFontsize.visibility = View.INVISIBLE
        imvNext.visibility = View.INVISIBLE
        imvMenu.visibility = View.INVISIBLE
        imvSpeaker.visibility = View.INVISIBLE
        lv1.visibility = View.VISIBLE
    }

    /**
     * Counts one opening in record 1 and then decides how to open the comic. Example: a stored
     * adcount of 7 becomes 8, so with a network the ad is tried; showAd resets it to 0, and the
     * next seven openings (1 to 7) go straight to createComic. Offline, the count keeps rising
     * past 8, and each opening tries the ad again once a network is there.
     */
    private fun ComicTime() {
        // doAsync returns a Future, kept so that the delayed check can wait for it.
        val counted = doAsync {
            var mMyRecord =
                mDb.getMyRecordDao().loadMyRecordByID(1)
            comictime = mMyRecord.comictime
            adCount = mMyRecord.adcount
            adTime = mMyRecord.adtime
            // The record's user must be non-null here.
            user = mMyRecord.user!!
            adCount += 1
            comictime += 1
            // the stored count is the one the check below reads
            mMyRecord.adcount = adCount
            mMyRecord.comictime = comictime
            // adTime is written back unchanged; only showAd raises it.
            mMyRecord.adtime = adTime
            mDb.getMyRecordDao().updateMyRecord(mMyRecord)
        }
        // Handler() binds to the calling thread's looper, the main thread here, so the check and
        // createComic run on the UI thread.
        val handler1 = Handler()
        // After 300 ms the check waits for the background task, so adCount and user are loaded
        // before they are compared on the main thread.
        handler1.postDelayed(object : Runnable {
            override fun run() {
                counted.get()

                // For a record whose user equals this fixed name, the comic always opens with no
                // ad check.
                if (user == "test17e")
                {
                    createComic()
                }

                if (user != "test17e")
                {
                    if (adCount <= 7) {
                        createComic()
                    }

                    if (adCount >= 8) {
                        // activeNetworkInfo is null when no network is active; both null and
                        // disconnected open the comic without an ad.
                        var connMgr =
                            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        var networkInfo = connMgr.activeNetworkInfo
                        if (networkInfo != null && networkInfo.isConnected) {
                            showAd()
                        } else {
                            createComic()
                        }
                    }
                }
            }
        }, 300)
    }

    /**
     * Shows the interstitial if one is ready and resets the database counter. The comic itself is
     * then opened from onAdClosed; when no ad is ready, it opens here as it does offline.
     */
    private fun showAd() {

        if (mInterstitialAd.isLoaded) {

            mInterstitialAd.show()
            // The reset runs in the background after show() returns. adCount in memory is cleared
            // as well, and adTime counts the ads shown.
            doAsync {
                var mMyRecord =
                    mDb.getMyRecordDao().loadMyRecordByID(1)
                adCount = 0
                adTime += 1
                mMyRecord.adcount = adCount
                mMyRecord.adtime = adTime
                mDb.getMyRecordDao().updateMyRecord(mMyRecord)
            }

        } else {
            Toast.makeText(this, "The interstitial wasn't loaded yet.", Toast.LENGTH_SHORT).show()
            createComic()
        }
    }

    /**
     * Builds the screen: it restores the preferences, starts the speech engine, binds the views,
     * fills the title list and wires up the interstitial. The list handler decides per position
     * what a pick does.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_comic4_show)
        // Portrait is forced; the landscape titles are shown by Comic3Landscape instead.
        requestedOrientation= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT


        mDb = MyDataBase.getInstance(applicationContext)

        val TextSizeData = getSharedPreferences("data", Context.MODE_PRIVATE)
        // With nothing stored, both default to 0: speaker 0 means sound on, and TextSize 0 leaves
        // the layout's size until the first fontsize tap.
        TextSize = TextSizeData.getInt("TextSize", 0)
        speaker = TextSizeData.getInt("speaker", 0)

        tts = TextToSpeech(this, TextToSpeech.OnInitListener { status ->

            if (status == TextToSpeech.SUCCESS)
            {
                toastM = getString(R.string.txvTTS_Success)
                Toast.makeText(this,toastM, Toast.LENGTH_SHORT).show()

            }else{
                toastM = getString(R.string.txvTTS_Fail)
                Toast.makeText(this,toastM, Toast.LENGTH_SHORT).show()

            }

        })

        txvComicName = findViewById<TextView>(R.id.txvComicName)

        lv1 = findViewById<ListView>(R.id.listView01)

        imvNext = findViewById<ImageView>(R.id.imvNext_comic4show)
        imvSpeaker = findViewById<ImageView>(R.id.imvSpeaker_comic4show)
        imvMenu = findViewById<ImageView>(R.id.imvMenu_comic4show)
        imvFontsize = findViewById<ImageView>(R.id.imvFontsize_comic4show)
        txvDialog01 = findViewById<TextView>(R.id.txvDialog01)
        imv1 = findViewById<ImageView>(R.id.imv1)

        // The comic image takes the full screen width and two-thirds of its height; for example, a
        // 1080 x 1920 px screen gives 1080 x 1280.
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels.toDouble() /3*2
        val linearParams = LinearLayout.LayoutParams(width, height.toInt())
        imv1.layoutParams = linearParams

        // The icon shows the restored mute state.
        if(speaker ==0) {
            imvSpeaker.setImageResource(R.drawable.speaker_on)
        }

        if(speaker ==1) {
            imvSpeaker.setImageResource(R.drawable.speaker_off)
        }

        if(TextSize ==1) {
            txvDialog01.setTextSize(25F)
        }
        if(TextSize ==2) {
            txvDialog01.setTextSize(40F)
        }
        if(TextSize ==3) {
            txvDialog01.setTextSize(55F)
        }
        if(TextSize ==4) {
            txvDialog01.setTextSize(70F)
        }

        val  comingSoon = getString (R.string.comingSoon)
        val comicMenu = getString (R.string.backMenu)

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

        // Position 0 returns to the main menu, and positions 1 to 30 match comic01 to comic30.
        // Position 31 and the empty last row have no branch below, so tapping them only updates
        // comicSelect.
        val listStrings = arrayOf(comicMenu,"1. ${comic01}","2. $comic02","3. $comic03","4. $comic04","5. $comic05","6. $comic06","7. $comic07","8. $comic08","9. $comic09","10. $comic10","11. $comic11","12. $comic12", "13. $comic13","14. $comic14","15. $comic15","16. $comic16","17. $comic17","18. $comic18","19. $comic19","20. $comic20","21. $comic21","22. $comic22","23. $comic23","24. $comic24","25. $comic25","26. $comic26","27. $comic27","28. $comic28","29. $comic29","30. $comic30","31. $comingSoon","").toList()
        val listMain = ArrayAdapter(this, android.R.layout.simple_list_item_1, listStrings)

        val listview01 = findViewById<ListView>(R.id.listView01)

        listview01.adapter = listMain

        // Every branch that plays on this screen hides the list, loads the comic's name, four
        // images and four dialog IDs, resets comicNo and dialogNo, and calls ComicTime. ComicTime
        // later calls createComic or shows the ad.
        findViewById<ListView>(R.id.listView01).setOnItemClickListener(object : AdapterView.OnItemClickListener{

            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                comicSelect = position

                //回主選單
                if (position==0)
                {
                    // Starts MainMenu without finishing this activity.
                    val intent = Intent(this@Comic4Show, MainMenu::class.java)
                    startActivity(intent)
                }
                if (position ==1)
                {

                    lv1.visibility = View.INVISIBLE

                    comicName  = getString(R.string.comic01)
                    imgId = intArrayOf(R.drawable.welcome01, R.drawable.welcome02 , R.drawable.welcome03 , R.drawable.welcome04)
                    dialogID = intArrayOf(R.string.comic01txv1, R.string.comic01txv2 , R.string.comic01txv3 , R.string.comic01txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom
                    ComicTime()
                }
                if (position ==2)
                {
                    lv1.visibility = View.INVISIBLE

                    comicName  = getString(R.string.comic02)
                    imgId = intArrayOf(R.drawable.mainchar01, R.drawable.mainchar02 , R.drawable.mainchar03 , R.drawable.mainchar04)
                    dialogID = intArrayOf(R.string.comic02txv1, R.string.comic02txv2 , R.string.comic02txv3 , R.string.comic02txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
}

                if (position ==3)
                {
                    lv1.visibility = View.INVISIBLE

                    comicName  = getString(R.string.comic03)
                    imgId = intArrayOf(R.drawable.greedy1, R.drawable.greedy2 , R.drawable.greedy3 , R.drawable.greedy4)
                    dialogID = intArrayOf(R.string.comic03txv1, R.string.comic03txv2 , R.string.comic03txv3 , R.string.comic03txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }

                // A landscape pick starts Comic3Landscape at once, with the list position as
                // "extra_data". ComicTime still counts the opening, and if its check shows an ad,
                // onAdClosed brings Comic3Landscape forward again.
                if (position ==4)
                {
                    comicSelect =4
                    ComicTime()
                    val intent = Intent(this@Comic4Show, Comic3Landscape::class.java)
                    intent.putExtra("extra_data", position)
                    startActivity(intent)

                }

                if (position ==5)
                {
                    comicSelect  = 5
                    ComicTime()
                    val intent = Intent(this@Comic4Show, Comic3Landscape::class.java)
                    intent.putExtra("extra_data",position)// pass data to receiver
                    startActivity(intent)

                }

                if (position ==6)
                {

                    lv1.visibility = View.INVISIBLE
                    comicName  = getString(R.string.comic06)
                    imgId = intArrayOf(R.drawable.wewe1, R.drawable.wewe2 , R.drawable.wewe3 , R.drawable.wewe4)
                    dialogID = intArrayOf(R.string.comic06txv1, R.string.comic06txv2 , R.string.comic06txv3 , R.string.comic06txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }
                if (position ==7)
                {

                    lv1.visibility = View.INVISIBLE
                    comicName  = getString(R.string.comic07)
                    imgId = intArrayOf(R.drawable.vipvisit01, R.drawable.vipvisit02 , R.drawable.vipvisit03 , R.drawable.vipvisit04)
                    dialogID = intArrayOf(R.string.comic07txv1, R.string.comic07txv2 , R.string.comic07txv3 , R.string.comic07txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }

                if (position ==8)
                {
                    comicSelect  = 8
                    ComicTime()
                    val intent = Intent(this@Comic4Show, Comic3Landscape::class.java)
                    intent.putExtra("extra_data",position)// pass data to receiver
                    startActivity(intent)



                }

                if (position ==9)
                {

                    lv1.visibility = View.INVISIBLE

                    comicName  = getString(R.string.comic09)
                    imgId = intArrayOf(R.drawable.cookbook1, R.drawable.cookbook2 , R.drawable.cookbook3 , R.drawable.cookbook4)
                    dialogID = intArrayOf(R.string.comic09txv1, R.string.comic09txv2 , R.string.comic09txv3 , R.string.comic09txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }
                if (position ==10)
                {

                    lv1.visibility = View.INVISIBLE
                    comicName  = getString(R.string.comic10)
                    imgId = intArrayOf(R.drawable.intriguing1, R.drawable.intriguing2 , R.drawable.intriguing3 , R.drawable.intriguing4)
                    dialogID = intArrayOf(R.string.comic10txv1, R.string.comic10txv2 , R.string.comic10txv3 , R.string.comic10txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }

                // Position 11 is the last landscape pick. The four landscape positions here must
                // match landscapePick, so a new landscape title needs both changed.
                if (position ==11)
                {
                    comicSelect  = 11
                    ComicTime()

                    val intent = Intent(this@Comic4Show, Comic3Landscape::class.java)
                    intent.putExtra("extra_data",position)// pass data to receiver
                    startActivity(intent)


                }

                if (position ==12)
                {

                    lv1.visibility = View.INVISIBLE
                    comicName  = getString(R.string.comic12)
                    imgId = intArrayOf(R.drawable.catastrophe01, R.drawable.catastrophe02 , R.drawable.catastrophe03 , R.drawable.catastrophe04)
                    dialogID = intArrayOf(R.string.comic12txv1, R.string.comic12txv2 , R.string.comic12txv3 , R.string.comic12txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }
                if (position ==13)
                {

                    lv1.visibility = View.INVISIBLE
                    comicName  = getString(R.string.comic13)
                    imgId = intArrayOf(R.drawable.goodforyou01, R.drawable.goodforyou02 , R.drawable.goodforyou03 , R.drawable.goodforyou04)
                    dialogID = intArrayOf(R.string.comic13txv1, R.string.comic13txv2 , R.string.comic13txv3 , R.string.comic13txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }

                if (position ==14)
                {

                    lv1.visibility = View.INVISIBLE
                    comicName  = getString(R.string.comic14)
                    imgId = intArrayOf(R.drawable.whocanact01, R.drawable.whocanact02 , R.drawable.whocanact03 , R.drawable.whocanact04)
                    dialogID = intArrayOf(R.string.comic14txv1, R.string.comic14txv2 , R.string.comic14txv3 , R.string.comic14txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }

                if (position ==15)
                {

                    lv1.visibility = View.INVISIBLE
                    comicName  = getString(R.string.comic15)
                    imgId = intArrayOf(R.drawable.chocolatemilk01, R.drawable.chocolatemilk02 , R.drawable.chocolatemilk03 , R.drawable.chocolatemilk04)
                    dialogID = intArrayOf(R.string.comic15txv1, R.string.comic15txv2 , R.string.comic15txv3 , R.string.comic15txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }
                if (position ==16)
                {

                    lv1.visibility = View.INVISIBLE
                    comicName  = getString(R.string.comic16)
                    imgId = intArrayOf(R.drawable.boxopening01, R.drawable.boxopening02 , R.drawable.boxopening03 , R.drawable.boxopening04)
                    dialogID = intArrayOf(R.string.comic16txv1, R.string.comic16txv2 , R.string.comic16txv3 , R.string.comic16txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }

                if (position ==17)
                {

                    lv1.visibility = View.INVISIBLE
                    comicName  = getString(R.string.comic17)
                    imgId = intArrayOf(R.drawable.button01, R.drawable.button02 , R.drawable.button03 , R.drawable.button04)
                    dialogID = intArrayOf(R.string.comic17txv1, R.string.comic17txv2 , R.string.comic17txv3 , R.string.comic17txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }

                if (position ==18)
                {

                    lv1.visibility = View.INVISIBLE
                    comicName  = getString(R.string.comic18)
                    imgId = intArrayOf(R.drawable.phoneexplosion01, R.drawable.phoneexplosion02 , R.drawable.phoneexplosion03 , R.drawable.phoneexplosion04)
                    dialogID = intArrayOf(R.string.comic18txv1, R.string.comic18txv2 , R.string.comic18txv3 , R.string.comic18txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }

                if (position ==19)
                {

                    lv1.visibility = View.INVISIBLE
                    comicName  = getString(R.string.comic19)
                    imgId = intArrayOf(R.drawable.areyouok01, R.drawable.areyouok02 , R.drawable.areyouok03 , R.drawable.areyouok04)
                    dialogID = intArrayOf(R.string.comic19txv1, R.string.comic19txv2 , R.string.comic19txv3 , R.string.comic19txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }

                if (position ==20)
                {

                    lv1.visibility = View.INVISIBLE
                    comicName  = getString(R.string.comic20)
                    imgId = intArrayOf(R.drawable.onlineshopping01, R.drawable.onlineshopping02 , R.drawable.onlineshopping03 , R.drawable.onlineshopping04)
                    dialogID = intArrayOf(R.string.comic20txv1, R.string.comic20txv2 , R.string.comic20txv3 , R.string.comic20txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }

                if (position ==21)
                {

                    lv1.visibility = View.INVISIBLE
                    comicName  = getString(R.string.comic21)
                    imgId = intArrayOf(R.drawable.weatherforecast01, R.drawable.weatherforecast02 , R.drawable.weatherforecast03 , R.drawable.weatherforecast04)
                    dialogID = intArrayOf(R.string.comic21txv1, R.string.comic21txv2 , R.string.comic21txv3 , R.string.comic21txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }
                if (position ==22)
                {

                    lv1.visibility = View.INVISIBLE
                    comicName  = getString(R.string.comic22)
                    imgId = intArrayOf(R.drawable.preposterous01, R.drawable.preposterous02 , R.drawable.preposterous03 , R.drawable.preposterous04)
                    dialogID = intArrayOf(R.string.comic22txv1, R.string.comic22txv2 , R.string.comic22txv3 , R.string.comic22txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }

                if (position ==23)
                {

                    lv1.visibility = View.INVISIBLE
                    comicName  = getString(R.string.comic23)
                    imgId = intArrayOf(R.drawable.dangeroustattoo01, R.drawable.dangeroustattoo02 , R.drawable.dangeroustattoo03 , R.drawable.dangeroustattoo04)
                    dialogID = intArrayOf(R.string.comic23txv1, R.string.comic23txv2 , R.string.comic23txv3 , R.string.comic23txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }
                if (position ==24)
                {

                    lv1.visibility = View.INVISIBLE
                    comicName  = getString(R.string.comic24)
                    imgId = intArrayOf(R.drawable.emergencydocuments01, R.drawable.emergencydocuments02 , R.drawable.emergencydocuments03 , R.drawable.emergencydocuments04)
                    dialogID = intArrayOf(R.string.comic24txv1, R.string.comic24txv2 , R.string.comic24txv3 , R.string.comic24txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }
                if (position ==25)
                {

                    lv1.visibility = View.INVISIBLE
                    comicName  = getString(R.string.comic25)
                    imgId = intArrayOf(R.drawable.thinking01, R.drawable.thinking02 , R.drawable.thinking03 , R.drawable.thinking04)
                    dialogID = intArrayOf(R.string.comic25txv1, R.string.comic25txv2 , R.string.comic25txv3 , R.string.comic25txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }

                if (position ==26)
                {

                    lv1.visibility = View.INVISIBLE
                    comicName  = getString(R.string.comic26)
                    imgId = intArrayOf(R.drawable.stronger01, R.drawable.stronger02 , R.drawable.stronger03 , R.drawable.stronger04)
                    dialogID = intArrayOf(R.string.comic26txv1, R.string.comic26txv2 , R.string.comic26txv3 , R.string.comic26txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }

                if (position ==27)
                {

                    lv1.visibility = View.INVISIBLE
                    comicName  = getString(R.string.comic27)
                    imgId = intArrayOf(R.drawable.curse01, R.drawable.curse02 , R.drawable.curse03 , R.drawable.curse04)
                    dialogID = intArrayOf(R.string.comic27txv1, R.string.comic27txv2 , R.string.comic27txv3 , R.string.comic27txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }

                if (position ==28)
                {

                    lv1.visibility = View.INVISIBLE
                    comicName  = getString(R.string.comic28)
                    imgId = intArrayOf(R.drawable.huihunye01, R.drawable.huihunye02 , R.drawable.huihunye03 , R.drawable.huihunye04)
                    dialogID = intArrayOf(R.string.comic28txv1, R.string.comic28txv2 , R.string.comic28txv3 , R.string.comic28txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }

                if (position ==29)
                {

                    lv1.visibility = View.INVISIBLE
                    comicName  = getString(R.string.comic29)
                    imgId = intArrayOf(R.drawable.whoisboss01, R.drawable.whoisboss02 , R.drawable.whoisboss03 , R.drawable.whoisboss04)
                    dialogID = intArrayOf(R.string.comic29txv1, R.string.comic29txv2 , R.string.comic29txv3 , R.string.comic29txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }

                if (position ==30)
                {

                    lv1.visibility = View.INVISIBLE
                    comicName  = getString(R.string.comic30)
                    imgId = intArrayOf(R.drawable.thefaultofkick01, R.drawable.thefaultofkick02 , R.drawable.thefaultofkick03 , R.drawable.thefaultofkick04)
                    dialogID = intArrayOf(R.string.comic30txv1, R.string.comic30txv2 , R.string.comic30txv3 , R.string.comic30txv4)

                    comicNo = comicNoBottom

                    dialogNo = dialogNoBottom

                    ComicTime()
                }

            }

        })



        // The ad is requested when the screen is created and again after each shown ad closes;
        // showAd shows it only if it has finished loading by then, and otherwise opens the comic.
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        mInterstitialAd.loadAd(AdRequest.Builder().build())

        // One Intent is shared by every onAdClosed call; putExtra replaces "extra_data" each time.
        val intent = Intent(this, Comic3Landscape::class.java)

        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClicked() {
            }

            override fun onAdClosed() {

                // The same positions as the landscape branches in the list handler. comicSelect
                // holds the last pick, so only a landscape pick goes back to Comic3Landscape.
                // Comic3Landscape is open under the ad already, so it is brought back, not doubled.
                if(landscapePick) {
                    intent.putExtra("extra_data", comicSelect)
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    startActivity(intent)
                }else{

                    // A comic that plays on this screen was waiting for the ad to close, so the
                    // list is hidden and the comic's first page is drawn.
                    lv1.visibility = View.INVISIBLE
                    createComic()

                }
                // Loads the next ad so that a later check can find one ready.
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }

            // Failures are ignored; showAd then finds isLoaded false and opens the comic directly.
            override fun onAdFailedToLoad(errorCode: Int) {
            }

            override fun onAdLeftApplication() {
            }

            override fun onAdLoaded() {
            }

            override fun onAdOpened() {
            }

        }

    }

}
