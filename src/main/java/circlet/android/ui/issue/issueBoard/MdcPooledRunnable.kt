/*
 * Runs a delegate runnable in one of two modes chosen by kind. Kind 0 runs it directly and skips a
 * null delegate. Other kinds run it with the MDC cleared before and after, and log any error.
 */
package circlet.android.ui.issue.issueBoard

import libraries.io.DaemonThreadFactory
import libraries.klogging.MDC

class MdcPooledRunnable(private val delegate: Runnable?, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> delegate?.run()
            else -> {
                val runnable = delegate!!
                // Pooled threads run with a clean MDC and leave it clean afterwards
                MDC.clear()
                try {
                    runnable.run()
                } catch (t: Throwable) {
                    DaemonThreadFactory.log.error("Exception from pooled thread. " + t.message, t)
                    // The error is rethrown after logging so the caller still sees the failure.
                    throw t
                } finally {
                    MDC.clear()
                }
            }
        }
    }
}
