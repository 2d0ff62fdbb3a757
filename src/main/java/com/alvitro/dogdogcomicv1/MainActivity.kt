/*
 * Runs the start screen: it fixes portrait orientation, records the screen size in pixels and
 * shows the version string with the locale tag. When a network is connected, ReadData1 reads a
 * records list through Controller and compares the last record's Score with the installed version
 * code. In parallel, the stored user in row 1 is loaded on a background thread. A second later,
 * initData either shows that name and the menu button or asks for a name, which addUser saves as a
 * new record. A higher online code opens a bottom sheet whose button leads to the store listing.
 */
package com.alvitro.dogdogcomicv1

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.alvitro.dogdogcomicv1.RoomDataBase.MyDataBase
import com.alvitro.dogdogcomicv1.RoomDataBase.MyRecordData
import com.alvitro.dogdogcomicv1.SheetRank.Controller

import java.util.Locale

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONException

class MainActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var btnMenu_Main: Button
    private lateinit var btnUpdate: Button
    lateinit var txvUser_Main: TextView
    lateinit var mDb: MyDataBase
    private var drawable: Drawable? = null
    var screenHeight: Int = 0
    var screenWidth: Int = 0
    private lateinit var dialog: Dialog
    private lateinit var inflate: View
    /**
     * Starts at 0 and becomes 1 only after the store button in the update sheet is handled; from
     * then on every onClick dismisses the sheet.
     */
    private var clickOk: Int = 0
    private lateinit var txvMsg_Main: TextView
    private lateinit var txvTemp: TextView
    var user: String = ""
    var toastM: String = ""
    /**
     * Holds the Score of the last record ReadData1 read; it stays 0 when nothing is read, so any
     * installed code of 0 or more then counts as current.
     */
    private var vCodeOnline: Int = 0
    private var sysM: String = ""
    private var welM: String = ""
    /**
     * Passed unchanged to Controller.readAllData to choose what is read.
     */
    private var game: Int = 1000
    private var date: Long = 0
    private var version: String = ""
    private var versionOnline: String = ""
    private var vCodeOnlineS: String = ""
    private var vCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        screenWidth = outMetrics.widthPixels
        screenHeight = outMetrics.heightPixels

        val locale: Locale = Locale.getDefault()
        val languageCode = locale.language
        val countryCode = Locale.getDefault().country
        // For a default locale of English in the US this gives "en-US", so txvTemp reads like
        // "<version> / en-US".
        val languageCountry = "$languageCode-$countryCode"
        version = getString(R.string.version)
        txvTemp = findViewById(R.id.txvTemp)
        txvTemp.text = "$version / $languageCountry"
        txvUser_Main = findViewById(R.id.txvUser_Main)
        txvMsg_Main = findViewById(R.id.txvMsg_Main)
        btnMenu_Main = findViewById(R.id.btnMenu_Main)
        btnUpdate = findViewById(R.id.btnUpdate_main)
        // getVersionCode already returns a String, so toString keeps it as is;
        // ReadData1.onPostExecute parses it to an Int.
        vCode = getVersionCode(this).toString()
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // Only a connected active network starts the version check; otherwise the offline message
        // is shown and vCodeOnline keeps 0.
        if (networkInfo != null && networkInfo.isConnected) {
            ReadData1().execute()
        } else {
            txvMsg_Main.setText(R.string.txvSysMsgOff)
        }

        //        操作本機DB，讀取使用者
        mDb = MyDataBase.getInstance(applicationContext)

        // doAsync returns a Future, which the delayed runnable below waits on before initData
        // reads the user field.
        val loaded = doAsync {
            val user = mDb.getMyRecordDao().loadMyRecordByID(1);
            // The local val shadows the field, so the name is written through this@MainActivity to
            // reach the field initData checks.
            this@MainActivity.user = user.user!!
        }

        // initData runs after a one-second delay and once the background read of the stored user
        // has finished, so the name dialog appears only when there is no stored user.
        Handler().postDelayed({
            // get runs on the main thread and blocks it until the background read returns.
            loaded.get()
            initData()
        }, 1000)
    }

    /**
     * The activity is registered as listener only on the store button inside the update sheet, so
     * dialog has been set by update before this runs.
     */
    override fun onClick(view: View) {
        if (view.getId() == R.id.btnGoogle) {
            val intent = Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + "com.alvitro.DogDogComics_CN"));
            // A null result means no installed app handles the market scheme, so the same intent
            // is pointed at the https store page; startActivity with no handler would throw
            // ActivityNotFoundException.
            if (intent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                startActivity(intent);
            } else {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.alvitro.dogdogcomics_cn"));
                if (intent.resolveActivity(applicationContext.packageManager) != null) {
                    startActivity(intent)
                } else {
                    Toast.makeText(
                        this@MainActivity,
                        "Fail",
                        Toast.LENGTH_SHORT
                    ).show();
                }
            }
            clickOk = 1;
        }
        if (clickOk == 1) {
            dialog.dismiss()
        }
    }

    /**
     * The View parameter matches the signature Android needs for a handler named in a layout's
     * onClick attribute.
     */
    fun clickStartMenu(view: View) {
        startActivity(Intent(this, MainMenu::class.java))
    }

    private fun initData() {

        // The two checks are separate ifs: createUser shows its dialog and returns at once, so
        // user is still empty and the second branch is skipped; the name is shown later by
        // addUser.
        if (user.equals("")) {
            createUser()
        }
        if (!user.equals("")) {
            txvUser_Main.text = user
            btnMenu_Main.visibility = View.VISIBLE
        }
    }

    private fun createUser() {
        val view = View.inflate(applicationContext, R.layout.editbox, null)
        val namePicker: EditText = view.findViewById<EditText>(R.id.edt_editbox)
        val txvTitle: TextView = view.findViewById<TextView>(R.id.txvTitle_editbox)
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(this@MainActivity)
        alertDialog.setView(view)
        txvTitle.setText(R.string.UserInputName)
        alertDialog.setPositiveButton(
            android.R.string.ok
        ) { di, i ->
            user = namePicker.getText().toString().trim()
            if (user.equals("")) {
                createUser()
            }
            if (!user.equals("")) {
                addUser()
            }
        }
        alertDialog.show()
    }

    private fun addUser() {
        date = System.currentTimeMillis()
        // The new record holds the trimmed name and the same creation time in several positions;
        // all other numeric positions are 0 except one set to 1, and the last is an empty string.
        val myExp = MyRecordData(
            null, user, date, 0, 0, 0, 0, 1, 0, 0, date, 0, 0, date, 0,
            0, date, 0, 0, date, 0, 0, date, 0, 0, date, 0, 0, date, 0, 0, date, 0, 0, date, 0, 0, date, 0, 0, ""
        )
        // The insert runs off the main thread, since Room rejects queries on it by default; view
        // changes happen inside uiThread.
        doAsync {
            mDb.getMyRecordDao().insertMyRecord(myExp)
            toastM = getString(R.string.UserSetupDone)
            uiThread {
                this@MainActivity.txvUser_Main.text = user
                btnMenu_Main.visibility = View.VISIBLE
                val imageView = ImageView(this@MainActivity)
                imageView.setImageResource(R.drawable.bingohead4)
                // Two short toasts follow each other: first an image-only one, then the setup-done
                // text.
                val toast = Toast(this@MainActivity)
                toast.setView(imageView)
                toast.duration = Toast.LENGTH_SHORT
                toast.show()
                val toast_OK = Toast.makeText(
                    this@MainActivity,
                    toastM, Toast.LENGTH_SHORT
                )
                toast_OK.show()
            }
        }
    }

    fun clickUpdate(view: View) {
        update()
    }

    fun update() {
        val context: Context = this
        // A new sheet is built on each call and stored in the dialog field that onClick later
        // dismisses.
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        inflate =
            LayoutInflater.from(context).inflate(R.layout.googleplay_option, null)
        val btnOK: Button = inflate.findViewById<Button>(R.id.btnGoogle)
        btnOK.setOnClickListener(this)
        dialog.setContentView(inflate)
        val dialogWindow = dialog.window!!
        dialogWindow.setGravity(Gravity.BOTTOM)
        val lp: WindowManager.LayoutParams = dialogWindow.attributes
        // With bottom gravity, y lifts the sheet 20 pixels above the bottom edge.
        lp.y = 20
        dialogWindow.attributes = lp
        dialog.show()
    }

    //語法說明:取得APP版本號碼，若失敗會是""
    fun getVersionCode(context: Context): String {
        val packageManager = context.packageManager
        var versionCode = ""
        try {
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            // Concatenating with "" turns the Int code, e.g. 12, into "12".
            versionCode = "" + packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionCode
    }

    @SuppressLint("StaticFieldLeak")
    inner class ReadData1 : AsyncTask<Void?, Void?, Void?>() {
        lateinit var dialog: ProgressDialog
        var x = 0
        /**
         * Counts records read; the loop starts from it and raises it once per record.
         */
        var jIndex = 0
        override fun onPreExecute() {
            super.onPreExecute()
            sysM = getString(R.string.workharding)
            welM = getString(R.string.plsWait)
            dialog = ProgressDialog(this@MainActivity)
            dialog.setTitle("$welM...")
            dialog.setMessage(sysM)
            dialog.setCancelable(false)
            dialog.show()
        }

        override fun doInBackground(vararg voids: Void?): Void? {
            val jsonObject = Controller.readAllData(game)
            // A null or empty result skips parsing and leaves versionOnline and vCodeOnline
            // unchanged.
            if (jsonObject != null) {
                try {
                    if (jsonObject.length() > 0) {
                        val doc = jsonObject.getJSONArray("records")
                        val size = doc.length()
                        if (size > 0) {
                            // Each pass overwrites versionOnline and vCodeOnline, so only the last
                            // record's Name and Score remain; with Scores "5" then "7",
                            // vCodeOnline ends at 7.
                            for (i in jIndex until size) {
                                val obj = doc.getJSONObject(i)
                                val name = obj.getString("Name")
                                vCodeOnlineS = obj.getString("Score")
                                versionOnline = name
                                vCodeOnline = vCodeOnlineS.toInt()
                                jIndex++
                            }
                        }
                    }
                } catch (e: JSONException) {
                    Log.i("TAG", e.localizedMessage.toString() + "")
                }
            }
            return null
        }

        override fun onPostExecute(v: Void?) {
            super.onPostExecute(v)
            dialog.dismiss()
            // With installed code 12 and online 13 the update message shows and the sheet opens;
            // with 13 and 13 the online message shows. The two ifs cover every pair of values.
            val vCodeInt = vCode.toInt()
            if (vCodeInt >= vCodeOnline) {
                sysM = getString(R.string.txvSysMsgOn)
            }
            if (vCodeInt < vCodeOnline) {
                sysM = getString(R.string.txvSysMsgUpdate)
                update()
            }
            txvMsg_Main.text = sysM
        }
    }
}
