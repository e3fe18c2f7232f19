/*
 * Watchdog loop that posts a runnable to the main looper, waits NOTIFY_BLOCKED, and treats the
 * main thread as hung if the runnable has not run by then. The main thread sets the started flag,
 * and the loop clears it after each healthy round. The reportBlock flag keeps one hang from being
 * reported more than once until the main thread recovers. The loop runs until the lifetime is
 * terminated.
 */
package circlet.android.runtime.utils.logging

import android.os.Debug
import android.os.Handler
import android.os.Looper
import android.os.Looper.getMainLooper
import libraries.coroutines.extra.EternalLifetimeImpl
import libraries.coroutines.extra.delayFor
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import java.util.concurrent.atomic.AtomicBoolean

suspend fun EternalLifetimeImpl.handleAnr(block: (AnrError) -> Unit) {
    val started = AtomicBoolean(false)
    val handler = android.os.Handler(Looper.getMainLooper())
    val reportBlock = AtomicBoolean(false)
    // Runs on the main thread once it is responsive again
    val tr1 = Runnable {
        started.set(true)
        reportBlock.set(false)
    }
    val NOTIFY_BLOCKED = 1000
    val reportANRsInDebugging = true

    while (!isTerminated) {
        val startTime = System.currentTimeMillis()
        if (!started.get()) {
            handler.post(tr1)
        }
        delayFor(NOTIFY_BLOCKED)

        if (!started.get()) {
            // Report each hang only once
            if (!reportBlock.get()) {
                // Measured from the start of this round, so it is roughly one wait interval, not
                // the total length of the hang.
                val duration = System.currentTimeMillis() - startTime
                val reallyIsDebugging = Debug.isDebuggerConnected() || Debug.waitingForDebugger()
                if (!reportANRsInDebugging && reallyIsDebugging) {
                    logger.warn("$duration ms ANR detected and ignored due to debugging")
                }
                else {
                    logger.warn("$duration ms ANR detected and reported")
                    val thread = getMainLooper().thread
                    block(AnrError(
                        timeMs = duration,
                        cause  = AnrError.Cause("main-${thread.state}", thread.stackTrace)
                    ))
                }
                reportBlock.set(true)
            }
        } else {
            // The main thread responded this round; clearing the flag makes the next round post a
            // fresh probe.
            started.set(false)
        }
    }
}
