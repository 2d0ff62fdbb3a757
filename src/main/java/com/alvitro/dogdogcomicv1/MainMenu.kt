/*
 * Runs the app's main menu: it shows a user name read from a Room database, loads a banner ad and
 * opens bottom sheets for comics, games and sharing. comics(), game() and share() each build a
 * Dialog into the shared dialog and inflate fields and register this activity as the listener for
 * every button in the sheet. onClick then starts the chosen screen or share intent and dismisses
 * whichever sheet was opened last. onCreate must run first, because it fills the share strings and
 * the database handle that later steps read.
 */
package com.alvitro.dogdogcomicv1

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.alvitro.dogdogcomicv1.RoomDataBase.MyDataBase

import org.jetbrains.anko.doAsync

/**
 * Implements View.OnClickListener itself, so every sheet button reports to the single onClick
 * below instead of each button having its own lambda.
 */
class MainMenu : AppCompatActivity(), View.OnClickListener {
    private var mAdView: AdView? = null
    private var inflate: View? = null
    private var dialog: Dialog? = null
    /**
     * Set to 1 by any sheet button that should close the sheet; onClick checks it after its when
     * block.
     */
    private var clickOk:Int = 0
    /**
     * Holds the text of the last network-status toast that share() showed.
     */
    private var toastM =""
    private var appsLink = ""
    /**
     * Filled once in onCreate; only the WeChat branch reads this field and appName, while the
     * WhatsApp and LINE branches fetch their own local copies of the same strings.
     */
    private var toastX = ""
    private var appName = ""
    private lateinit var mDb:MyDataBase
    /**
     * Written on a background thread inside doAsync and read on the main thread only after
     * loaded.get() returns.
     */
    private var user = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_menu)
        // Locks the menu to portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT



        // ***** Sharing link Start *****
        val txvUserName = findViewById<TextView>(R.id.txvUserNameShow)
        val txvWelcome = findViewById<TextView>(R.id.txvWelcome_MainMenu)
        // Store link shared by every share branch; it is empty until onCreate runs.
        appsLink = getString(R.string.appsLink)
        appName = getString(R.string.app_name)
        toastX = getString(R.string.shareMsg)
        // ***** Sharing link End *****

        // **** Admob Start ****
        MobileAds.initialize(this) {}
        mAdView = findViewById(R.id.adView_MainMenu)
        val adRequest = AdRequest.Builder().build()

        // Starts loading the banner with the plain request built just above.
        mAdView!!.loadAd(adRequest)
        // **** Admob End ****

        mDb = MyDataBase.getInstance(getApplicationContext())

        // Room does not allow queries on the main thread by default, so the read runs in doAsync;
        // the returned future is kept in loaded so the delayed block can wait for it.
        val loaded = doAsync {
            // Reads the record with ID 1; its user field becomes the name shown in the menu.
            val data = mDb.getMyRecordDao().loadMyRecordByID(1)
            user = data.user!!
        }

        // The name is copied into the view 300 ms later, once the database read on the background
        // thread has finished.
        Handler().postDelayed({
            // get() blocks until the background read ends, so user is already set even when the
            // read takes longer than 300 ms.
            loaded.get()
            txvUserName.text = user
            // The welcome text appears only at the same moment as the name.
            txvWelcome.setVisibility(View.VISIBLE)
        }, 300)

    }


    /**
     * Starts ShowPic with the same extras as the btnPick branch of onClick: info 1, game 4, score
     * 0.
     */
    fun showGame01(view: View) {
        val intent = Intent(this, ShowPic::class.java)
        intent.putExtra("info", 1); //Optional parameters
        intent.putExtra("game",4);
        intent.putExtra("score",0);
        startActivity(intent)
    }

    /**
     * Same launch as the btnMora branch of onClick, including the "Testing" extra.
     */
    fun testing(view: View) {
        val intent = Intent(this, Game2RockPaperScissors::class.java)
        intent.putExtra("extra_data", "Testing")
        startActivity(intent)
    }

    fun testing2(view: View) {
        // Here intent is the activity's getIntent(), the Intent that started this MainMenu, so
        // this call starts that same target again.
        startActivity(intent)
    }

    fun showUserInfo(view: View) {
        val intent = Intent(this, UserInfo::class.java)
        startActivity(intent)
    }

    fun comic4Show(view: View) {
        val intent = Intent(this, Comic4Show::class.java)
        startActivity(intent)
    }

    fun comicFull(view: View) {
        val intent = Intent(this, ComicFullShow::class.java)
        startActivity(intent)
    }

    fun clickComics(view: View) {
        comics()
    }

    fun clickGame(view: View) {
        game()
    }

    fun clickShare(view: View) {
        share()
    }

    /**
     * The network check only shows a toast; the share sheet opens whether or not the device is
     * online.
     */
    fun share() {
        // ****** Check network Start *******
        val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        var isConnected: Boolean = false
        if (networkInfo != null && networkInfo.isConnected)
            isConnected = true

        if (isConnected) {
            toastM = getString(R.string.txvNetworkOn)
            val toast: Toast = Toast.makeText(this, toastM, Toast.LENGTH_SHORT)
            toast.show()
        } else {
            toastM = getString(R.string.txvNetworkOff)
            val toast: Toast = Toast.makeText(this, toastM, Toast.LENGTH_SHORT)
            toast.show()
        }
        // ****** Check network End *******

        dialog = Dialog(this, R.style.ActionSheetDialogStyle)
        // 載入視窗配置
        inflate = LayoutInflater.from(this).inflate(R.layout.share_option, null)
        // 綁定dialog中元件
        val btnWhatapp = inflate!!.findViewById<ImageView>(R.id.imvWhatsapp_share)
        val btnWeChat = inflate!!.findViewById<ImageView>(R.id.imvWechat_share)
        val btnLine = inflate!!.findViewById<ImageView>(R.id.imvLine_share)
        val btnFacebook = inflate!!.findViewById<ImageView>(R.id.imvFacebook_share)
        val btnInstagram = inflate!!.findViewById<ImageView>(R.id.imvInstagram_share)
        // 設定按鈕事件
        btnWhatapp.setOnClickListener(this)
        btnWeChat.setOnClickListener(this)
        btnLine.setOnClickListener(this)
        btnFacebook.setOnClickListener(this)
        btnInstagram.setOnClickListener(this)

        // Each call replaces dialog and inflate, so onClick always dismisses the most recently
        // opened sheet.
        dialog!!.setContentView(inflate!!)
        val dialogWindow = dialog!!.window
        // This sheet uses NO_GRAVITY, while comics() and game() use RELATIVE_LAYOUT_DIRECTION; all
        // three then set the same lp.y offset of 20.
        dialogWindow!!.setGravity(Gravity.NO_GRAVITY)
        // 取得視窗屬性
        val lp = dialogWindow.attributes
        // 垂直位移
        lp.y = 20
        // 讓視窗屬性生效
        dialogWindow.attributes = lp
        dialog!!.show()
    }

    /**
     * The two sheet buttons, btnFull and btn1by1, open ComicFullShow and Comic4Show in onClick.
     */
    fun comics() {
        dialog = Dialog(this, R.style.ActionSheetDialogStyle)
        // 載入視窗配置
        inflate = LayoutInflater.from(this).inflate(R.layout.comics_option, null)
        // 綁定dialog中元件
        val btnComicFull = inflate!!.findViewById<Button>(R.id.btnFull)
        val btnComic1by1 = inflate!!.findViewById<Button>(R.id.btn1by1)
        // 設定按鈕事件
        btnComicFull.setOnClickListener(this)
        btnComic1by1.setOnClickListener(this)

        dialog!!.setContentView(inflate!!)
        val dialogWindow = dialog!!.window
        dialogWindow!!.setGravity(Gravity.RELATIVE_LAYOUT_DIRECTION)
        // 取得視窗屬性
        val lp = dialogWindow.attributes
        // 垂直位移
        lp.y = 20

        // 讓視窗屬性生效
        dialogWindow.attributes = lp
        dialog!!.show()
    }

    /**
     * The two sheet buttons, btnMora and btnPick, open Game2RockPaperScissors and ShowPic in
     * onClick.
     */
    fun game() {
        dialog = Dialog(this, R.style.ActionSheetDialogStyle)
        // 載入視窗配置
        inflate = LayoutInflater.from(this).inflate(R.layout.game_option, null)
        // 綁定dialog中元件
        val btnGame1 = inflate!!.findViewById<Button>(R.id.btnMora)
        val btnGame2 = inflate!!.findViewById<Button>(R.id.btnPick)
        // 設定按鈕事件
        btnGame1.setOnClickListener(this)
        btnGame2.setOnClickListener(this)

        dialog!!.setContentView(inflate!!)
        val dialogWindow = dialog!!.window
        dialogWindow!!.setGravity(Gravity.RELATIVE_LAYOUT_DIRECTION)
        // 取得視窗屬性
        val lp = dialogWindow.attributes
        // 垂直位移
        lp.y = 20

        // 讓視窗屬性生效
        dialogWindow.attributes = lp
        dialog!!.show()
    }

    /**
     * Only the ids registered by share(), comics() and game() have branches; any other id falls
     * through with no action.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // **** User bottom Start ****
            R.id.btnFull -> {
                val intent = Intent(this, ComicFullShow::class.java)
                startActivity(intent)
                clickOk = 1
            }
            R.id.btn1by1 -> {
                val intent = Intent(this, Comic4Show::class.java)
                startActivity(intent)
                clickOk = 1
            }
            R.id.btnMora -> {
                val intent = Intent(this, Game2RockPaperScissors::class.java)
                intent.putExtra("extra_data", "Testing")
                startActivity(intent)
                clickOk = 1
            }
            R.id.btnPick -> {
                val intent =
                    Intent(this, ShowPic::class.java)
                intent.putExtra("info", 1) //Optional parameters
                intent.putExtra("game", 4)
                intent.putExtra("score", 0)
                startActivity(intent)
                clickOk = 1
            }

            // ****** Share botton start ******
            R.id.imvWhatsapp_share -> {
                val appName = getString(R.string.app_name)
                // **** Method one use string.xml ****
                val strF1 = getString(R.string.shareMsg)

                // Produces three lines: the app name, then the share message, then the store link.
                val strBody = appName + "\n" + strF1 + "\n" + appsLink
                val waIntent = Intent(Intent.ACTION_SEND)
                waIntent.type = "text/plain"

                val whatsappPackageName = "com.whatsapp"
                // setPackage restricts the send to WhatsApp, so when it is not installed
                // startActivity throws ActivityNotFoundException, which the catch turns into a
                // toast.
                waIntent.setPackage(whatsappPackageName)

                waIntent.putExtra(Intent.EXTRA_TEXT, strBody)
                try {
                    startActivity(waIntent)
                } catch (ex: ActivityNotFoundException) {
                    val toast: Toast = Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_LONG)
                    toast.show()
                }
            }
            R.id.imvWechat_share -> {
                // Unlike the WhatsApp and LINE text, this body puts a blank line between the app
                // name and the message.
                val strBody = appName + "\n\n" + toastX + "\n" + appsLink

                shareWechatFriend(this, strBody)
            }
            R.id.imvLine_share -> {
                val appName = getString(R.string.app_name)
                val strF1 = getString(R.string.shareMsg)

                // Targets LINE's chat-selection activity directly by package and class name
                // instead of letting the system pick an app.
                val componentName = ComponentName(
                    "jp.naver.line.android",
                    "jp.naver.line.android.activity.selectchat.SelectChatActivityLaunchActivity"
                )

                val shareIntent = Intent()
                shareIntent.setAction(Intent.ACTION_SEND)
                shareIntent.setType("text/plain")
                shareIntent.putExtra(Intent.EXTRA_TEXT,  appName + "\n" + strF1+ "\n" + appsLink)
                getIntent().putExtra(Intent.EXTRA_SUBJECT, appName);
                getIntent().putExtra(Intent.EXTRA_TEXT, strF1);
                shareIntent.setComponent(componentName)

                // Wraps the explicit intent in a chooser with an empty title.
                startActivity(Intent.createChooser(shareIntent, ""))
            }
            R.id.imvFacebook_share -> {
                // Facebook and Instagram start no share intent; these branches only close the
                // sheet.
                clickOk = 1
            }
            R.id.imvInstagram_share -> {
                clickOk = 1
            }
        }
        // clickOk is never reset to 0, so once any branch sets it to 1, every later click also
        // dismisses the current dialog.
        if (clickOk == 1) {
            dialog!!.dismiss()
        }

        // ****** Share botton end ******
    }

    // *****  Method one use intent *****
    fun shareWechatFriend(context: Context, content: String?) {
        // Builds an explicit intent for WeChat's share screen, carrying the text in EXTRA_TEXT.
        val intent = Intent()
        val componentName = ComponentName(
            "com.tencent.mm",
            "com.tencent.mm.ui.tools.ShareImgUI"
        )
        intent.component = componentName
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, content)
        // The "Kdescription" extra gets an empty string when content is null or empty, and content
        // otherwise.
        intent.putExtra("Kdescription",  if (TextUtils.isEmpty(content)) "" else content)
        // NEW_TASK lets this start from a Context that is not an Activity; onClick passes the
        // activity itself here.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

}
