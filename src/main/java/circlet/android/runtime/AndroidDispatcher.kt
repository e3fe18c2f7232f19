/*
 * Sets up the runtime's two execution contexts: one non-daemon background thread, exposed as an
 * executor and as a coroutine context, and the Android main looper, exposed as a Handler and as a
 * coroutine context. The helper functions post plain actions, or coroutines tied to a workspace,
 * onto one of these.
 */
package circlet.android.runtime

import android.os.Handler
import android.os.Looper
import circlet.workspaces.Workspace
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.android.asCoroutineDispatcher
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.KLoggers
import runtime.ExecutorDispatcher

private typealias Action = () -> Unit

private val log = KLoggers.logger()

val threadFactory: (Runnable) -> Thread = {
    val thread = Thread(it, "Android background thread")
    thread.isDaemon = false
    thread
}

/**
 * With a single thread, background actions run one at a time in submission order.
 */
val backgroundExecutor = Executors.newSingleThreadScheduledExecutor(threadFactory)

private val androidBackgroundDispatcher = ExecutorDispatcher(backgroundExecutor, Lifetime.Eternal)

val mainHandler: Handler = Handler(Looper.getMainLooper())
val mainContext: CoroutineContext = mainHandler.asCoroutineDispatcher()

// Errors on the background context are rethrown after being handed to the logger
val backgroundContext: CoroutineContext =
    androidBackgroundDispatcher.coroutineContext + ExceptionHandler(log) { throw it }

/**
 * Ties the coroutine to the workspace's lifetime and runs it on the background context.
 */
internal fun Workspace.launch(block: suspend () -> Unit) {
    launchWithLifetime(lifetime, backgroundContext) {
        block()
    }
}

internal fun runInBackground(action: Action) {
    backgroundExecutor.execute { action() }
}

internal fun runOnMainThread(action: Action) {
    mainHandler.post { action() }
}

internal fun runOnMainThreadDelayed(delay: Long, action: Action) {
    mainHandler.postDelayed({ action() }, delay)
}

/** Runs [action] on the Android background dispatcher's thread, after the tasks already queued there. */
internal fun runOnAndroidDispatcher(action: Action) = runInBackground(action)
