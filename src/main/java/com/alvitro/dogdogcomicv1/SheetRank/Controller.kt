/*
 * Calls a remote ranking script over HTTP GET and hands back its JSON reply. Each method appends
 * an action name and its parameters to WAURL, runs the request synchronously on a new
 * OkHttpClient, stores the reply in response and parses the whole body as one JSONObject. IO and
 * JSON errors are logged under TAG and give null, so a caller sees the same null for a dropped
 * connection and for a non-JSON reply. Because execute blocks, these methods have to be called off
 * the Android main thread.
 */
package com.alvitro.dogdogcomicv1.SheetRank

import android.util.Log

import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response

import java.io.IOException
import java.net.URLEncoder

import org.json.JSONException
import org.json.JSONObject

object Controller {
    // Meta data
    // The ranking server's address; the system property or environment variable WAURL points it
    // elsewhere, such as at the stand-in in stubs/rankserver.
    val WAURL: String = System.getProperty("WAURL") ?: System.getenv("WAURL") ?: "https://script.google.com/macros/s/SCRIPT_DEPLOYMENT_ID/exec?";
    const val TAG = "TAG";
    /**
     * Holds the last reply of any method; each method assigns it and dereferences it right away,
     * and nothing else in the object reads it.
     */
    private var response: Response? = null

    /**
     * The game number is written into the URL in decimal, so game 3 requests
     * action=readAll&game=3; no other parameter is sent.
     */
    fun readAllData(game: Int):JSONObject? {
        var jsonObj: JSONObject? =null
        try {
            response = OkHttpClient().newCall(
                Request.Builder()
                    .url("${WAURL}action=readAll&game=$game")
                    .build()
            ).execute();
            // string() reads the whole body into memory. An HTTP error status does not throw here,
            // so an error page is parsed too and ends in the JSONException branch.
            jsonObj = JSONObject(response!!.body().string())
        }catch (e: IOException) {
            // Concatenating with an empty string turns a null message into the text "null".
            Log.e(TAG, "" + e.localizedMessage)
        }catch (e: JSONException){
            Log.e(TAG, "" + e.localizedMessage)
        }
        return jsonObj
    }

    /**
     * Both values are URL-encoded as UTF-8, so spaces and non-ASCII text reach the server intact;
     * for example, name "A B" is sent as name=A+B.
     */
    fun insertData(id: String, name: String):JSONObject? {
        var jsonObj: JSONObject? =null
        try {
            response = OkHttpClient().newCall(
                Request.Builder()
                    .url("${WAURL}action=insert&id=${URLEncoder.encode(id, "UTF-8")}&name=${URLEncoder.encode(name, "UTF-8")}")
                    .build()
            ).execute();
            jsonObj = JSONObject(response!!.body().string())
        }catch (e: IOException) {
            Log.e(TAG, "recieving null " + e.localizedMessage)
        }catch (e: JSONException){
            Log.e(TAG,"recieving null " + e.localizedMessage)
        }
        return jsonObj
    }

    /**
     * The score is a String that is only encoded, not checked, so any text the caller passes
     * reaches the server.
     */
    fun updateData(id: String, name: String, score: String):JSONObject? {
        var jsonObj: JSONObject? =null
        try {
            response = OkHttpClient().newCall(
                Request.Builder()
                    .url("${WAURL}action=update&id=${URLEncoder.encode(id, "UTF-8")}&name=${URLEncoder.encode(name, "UTF-8")}&score=${URLEncoder.encode(score, "UTF-8")}")
                    .build()
            ).execute();
            jsonObj = JSONObject(response!!.body().string())
        }catch (e: IOException) {
            Log.e(TAG, "recieving null " + e.localizedMessage)
        }catch (e: JSONException){
            Log.e(TAG,"recieving null " + e.localizedMessage)
        }
        return jsonObj
    }

    fun readData(id: String):JSONObject? {
        var jsonObj: JSONObject? =null
        try {
            response = OkHttpClient().newCall(
                Request.Builder()
                    .url("${WAURL}action=read&id=${URLEncoder.encode(id, "UTF-8")}")
                    .build()
            ).execute();
            jsonObj = JSONObject(response!!.body().string())
        }catch (e: IOException) {
            Log.e(TAG, "recieving null " + e.localizedMessage)
        }catch (e: JSONException){
            Log.e(TAG,"recieving null " + e.localizedMessage)
        }
        return jsonObj
    }

    fun deleteData(id: String):JSONObject? {
        var jsonObj: JSONObject? =null
        try {
            response = OkHttpClient().newCall(
                Request.Builder()
                    .url("${WAURL}action=delete&id=${URLEncoder.encode(id, "UTF-8")}")
                    .build()
            ).execute();
            jsonObj = JSONObject(response!!.body().string())
        }catch (e: IOException) {
            Log.e(TAG, "recieving null " + e.localizedMessage)
        }catch (e: JSONException){
            Log.e(TAG,"recieving null " + e.localizedMessage)
        }
        return jsonObj
    }

    /**
     * Sends one full entry in a single request; the five string arguments are encoded, while game
     * is appended as plain digits, which need no encoding.
     */
    fun updateAllData(id: String, name: String, scoreString: String, rank: String, date: String, game: Int):JSONObject? {
        var jsonObj: JSONObject? =null
        try {
            response = OkHttpClient().newCall(
                Request.Builder()
                    .url("${WAURL}action=updateAll&id=${URLEncoder.encode(id, "UTF-8")}&name=${URLEncoder.encode(name, "UTF-8")}&scoreString=${URLEncoder.encode(scoreString, "UTF-8")}&rank=${URLEncoder.encode(rank, "UTF-8")}&date=${URLEncoder.encode(date, "UTF-8")}&game=" + game.toString())
                    .build()
            ).execute();
            jsonObj = JSONObject(response!!.body().string())
        }catch (e: IOException) {
            Log.e(TAG, "recieving null " + e.localizedMessage)
        }catch (e: JSONException){
            Log.e(TAG,"recieving null " + e.localizedMessage)
        }
        return jsonObj
    }
}
