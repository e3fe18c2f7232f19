/*
 * Gives the reason for a scroll mode change: either a free-text reason or a change of message list
 * provider.
 */
package circlet.m2.channel

sealed class ScrollModeChangeReason {
    data class Other(val reason: String): ScrollModeChangeReason()

    object MessageListProviderChange: ScrollModeChangeReason()
}
