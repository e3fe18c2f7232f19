/*
 * Holds the active and finished channel metrics recorders and runs a health check tied to the
 * given lifetime. The health check moves recorders that have run too long from the active list to
 * the finished list. The finish and discard handlers move recorders between the same two lists,
 * reaching the lists and time service through the internal fields.
 */
package circlet.m2

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.JVMDateTimeService
import runtime.TimeService
import runtime.currentContext
import runtime.reactive.SequentialLifetimes
import libraries.klogging.KLoggers

private val logger = KLoggers.logger("chat/ChannelMetrics")

public class ChannelMetrics(
    override val lifetime: Lifetime,
    timeService: JVMDateTimeService
) : Lifetimed {
    // Stored as TimeService because the health check only needs currentTimeMillis and delay.
    internal val timeService: TimeService = timeService
    internal val recorders = ArrayList<ChannelMetricsRecorderImpl>()
    internal val finishedRecorders = ArrayList<ChannelMetricsRecorderImpl>()

    init {
        SequentialLifetimes(lifetime)
        CoroutineRecurrentAction(lifetime, currentContext()) {
            if (logger.isDebugEnabled) {
                logger.debug("Starting channel metrics health check")
            }
            healthCheck()
            if (logger.isDebugEnabled) {
                logger.debug("Terminating channel metrics health check")
            }
        }
    }

    // Marks recorders that ran too long as finished, polling until none are left
    private suspend fun healthCheck() {
        while (recorders.isNotEmpty()) {
            val now = timeService.currentTimeMillis()
            // A recorder expires once 100001 ms have passed since its startTime; for example, one
            // started at 5000 expires when now reaches 105001.
            val expired = recorders.filter { now - it.startTime >= 100001L }
            for (recorder in expired) {
                recorder.finished = true
                recorders.remove(recorder)
                finishedRecorders.add(recorder)
            }
            // The loop waits only while recorders remain, so the health check returns as soon as
            // the active list is empty.
            if (recorders.isNotEmpty()) {
                timeService.delay(100001)
            }
        }
    }
}
