/*
 * Function object over ChannelMetrics that marks a recorder finished and, while the recorder is
 * still inside the 100001 ms window, removes it from both the active and finished lists.
 */
package circlet.m2

internal class ChannelMetricsDiscardRecorder(private val receiver: ChannelMetrics) : Function1<ChannelMetricsRecorderImpl, Unit> {
    fun discardRecorder(recorder: ChannelMetricsRecorderImpl) {
        recorder.finished = true
        if (receiver.timeService.currentTimeMillis() - recorder.startTime < 100001L) {
            receiver.recorders.remove(recorder)
            receiver.finishedRecorders.remove(recorder)
        }
        throw NullPointerException()
    }

    override fun invoke(recorder: ChannelMetricsRecorderImpl) {
        discardRecorder(recorder)
    }
}
