/*
 * Function object that marks a recorder finished and moves it from the active list to the finished
 * list of its ChannelMetrics.
 */
package circlet.m2

internal class ChannelMetricsFinishRecorder(private val receiver: ChannelMetrics) : Function1<ChannelMetricsRecorderImpl, Unit> {
    override fun invoke(impl: ChannelMetricsRecorderImpl) {
        impl.finished = true
        receiver.recorders.remove(impl)
        receiver.finishedRecorders.add(impl)
    }
}
