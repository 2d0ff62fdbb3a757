/*
 * Base for the Robolectric tests. A test seeds record 1 through the DAO on a worker thread, opens
 * activities fully set up, lets real time pass, and reads the next started intent. After each test
 * the database singleton is closed and cleared by reflection, and any RankServer process is
 * stopped. RankServer runs a separate Java program and waits until its port accepts connections.
 */
package com.alvitro.dogdogcomicv1

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.alvitro.dogdogcomicv1.RoomDataBase.MyDataBase
import com.alvitro.dogdogcomicv1.RoomDataBase.MyRecordDao
import com.alvitro.dogdogcomicv1.RoomDataBase.MyRecordData
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.net.Socket
import java.net.URI
import java.time.Duration

/** Shared set-up: each test gets a fresh database; helpers drive time, threads and the network. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val context: Context get() = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() {
        // The private static instance is closed and set to null so the next test does not get this
        // test's database object.
        val field = MyDataBase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as MyDataBase?)?.close()
        field.set(null, null)
        // Does nothing when no process was started.
        RankServer.stop()
    }

    /** Lets real time pass while the main looper runs what falls due, as on a device. */
    fun idle(millis: Long) {
        // Sleeping lets worker threads progress in wall time, and idling runs whatever the paused
        // main looper has due; idle(100) takes about ten 10 ms steps.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    fun waitUntil(millis: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!condition() && System.currentTimeMillis() < end) idle(20)
        // The condition is checked once more after the loop, so success right at the deadline
        // still passes.
        assertTrue("condition not met in $millis ms", condition())
    }

    /** Room refuses the main thread, which is the test's thread here. */
    fun <T> offMain(block: () -> T): T {
        var result: Result<T>? = null
        // join makes sure result is set before it is read; runCatching carries a worker exception
        // back so it is rethrown here.
        Thread { result = runCatching(block) }.apply { start(); join() }
        return result!!.getOrThrow()
    }

    fun dao(): MyRecordDao = MyDataBase.getInstance(context).getMyRecordDao()

    fun record(): MyRecordData? = offMain { dao().loadMyRecordByID(1) }

    /** Stores record 1 as MainActivity's addUser does, then applies edit. */
    fun seedUser(name: String = "Ann", edit: MyRecordData.() -> Unit = {}): MyRecordData {
        val now = System.currentTimeMillis()
        val data = MyRecordData(null, name, now, 0, 0, 0, 0, 1, 0, 0, now, 0, 0, now, 0, 0, now, 0, 0, now, 0, 0,
            now, 0, 0, now, 0, 0, now, 0, 0, now, 0, 0, now, 0, 0, now, 0, 0, "")
        // edit runs before the insert, so the overrides are stored.
        data.edit()
        offMain { dao().insertMyRecord(data) }
        return data
    }

    fun offline() {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
    }

    /** Opens a screen offline, so its interstitial fails to load, then connects again. */
    fun <T> adNotLoaded(open: () -> T): T {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Saved before going offline and restored after the screen has had 100 ms to try its load.
        val network = connectivity.activeNetworkInfo
        offline()
        return open().also { idle(100); shadowOf(connectivity).setActiveNetworkInfo(network) }
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup()

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    fun prefs() = context.getSharedPreferences("data", Context.MODE_PRIVATE)
}

/** The ranking-server stand-in, run as its own program on the port that WAURL names. */
object RankServer {
    private var process: Process? = null
    /**
     * A WAURL without an explicit port gives -1.
     */
    private val port get() = URI(System.getProperty("WAURL")).port

    fun start() {
        stop()
        val java = File(System.getProperty("java.home"), "bin/java").path
        // Launches the .java file directly from the working directory with the test JVM's own
        // java; its output is discarded.
        process = ProcessBuilder(java, "stubs/rankserver/RankServer.java", port.toString())
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            // Ready once a TCP connection succeeds; polled every 100 ms for up to 20 s.
            if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) return
            Thread.sleep(100)
        }
        error("ranking server stand-in did not start")
    }

    fun stop() {
        // waitFor makes sure the process has exited before a later start.
        process?.apply { destroy(); waitFor() }
        process = null
    }
}
