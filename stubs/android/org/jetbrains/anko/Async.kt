// Stand-in for Anko's doAsync / uiThread (org.jetbrains.anko, which no registry serves): a small
// replacement with only the members this app calls, written from its callers.
package org.jetbrains.anko

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log

import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** What a doAsync block runs in: a weak hold on the receiver that uiThread hands back. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val executor: ExecutorService = Executors.newCachedThreadPool { task ->
    Thread(task, "doAsync").apply { isDaemon = true }
}

/**
 * Runs task on a background thread. Whatever it throws is caught and logged, so a failing block
 * ends only itself.
 */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return executor.submit<Unit> {
        try {
            context.task()
        } catch (thrown: Throwable) {
            Log.e("doAsync", "background task failed", thrown)
        }
    }
}

/**
 * Runs f with the receiver on the main thread, unless the receiver is gone or is an activity that
 * is finishing. Returns whether f was handed on.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val receiver = weakRef.get() ?: return false
    if (receiver is Activity && receiver.isFinishing) return false
    Handler(Looper.getMainLooper()).post { f(receiver) }
    return true
}
