/*
 * Contract for recording channel readiness, contact resolution, viewing and cancellation.
 */
package circlet.m2

public interface ChannelMetricsRecorder {
    public fun markChannelReady()

    public fun markViewed()

    public fun markContactResolved(channelType: String, contactKey: String)

    public fun cancel()
}
