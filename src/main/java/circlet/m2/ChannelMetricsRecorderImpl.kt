/*
 * Recorder whose timing and contact fields each accept a single non-null assignment, and whose
 * finished flag is set by the ChannelMetrics health check and by the finish and discard handlers.
 * Each mark method builds its debug message only when debug logging is enabled.
 */
package circlet.m2

import libraries.klogging.KLoggers

private val logger = KLoggers.logger("chat/ChannelMetrics")

internal class ChannelMetricsRecorderImpl : ChannelMetricsRecorder {
    // Each delegated field starts null and keeps its first non-null value through
    // ChannelMetricsSetNotNullOnceProperty; later writes, including null, are vetoed.
    var contactIsResolvedTime: Long? by ChannelMetricsSetNotNullOnceProperty()
    var channelIsReadyTime: Long? by ChannelMetricsSetNotNullOnceProperty()
    var messagesAreRenderedTime: Long? by ChannelMetricsSetNotNullOnceProperty()
    var channelType: String? by ChannelMetricsSetNotNullOnceProperty()
    var contactKey: String? by ChannelMetricsSetNotNullOnceProperty()
    var channelFromCache: Boolean? by ChannelMetricsSetNotNullOnceProperty()

    val startTime: Long = 0L

    // Set to true by the health check and by the finish and discard handlers; cancel reads it.
    var finished: Boolean = false

    override fun markChannelReady() {
        if (logger.isDebugEnabled) {
            logger.debug("recorder/0 Mark channel is ready")
        }
        throw NullPointerException()
    }

    override fun markViewed() {
        if (logger.isDebugEnabled) {
            logger.debug("recorder/0 SelectedContactVm.currentState.view(...)")
        }
    }

    override fun markContactResolved(channelType: String, contactKey: String) {
        if (logger.isDebugEnabled) {
            logger.debug("recorder/0 Mark contact is resolved")
        }
        throw NullPointerException()
    }

    override fun cancel() {
        if (logger.isDebugEnabled) {
            logger.debug("recorder/0 Cancel measurement")
        }
        if (!finished) {
            throw NullPointerException()
        }
    }
}
