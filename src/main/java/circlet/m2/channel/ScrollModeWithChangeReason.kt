/*
 * Pairs a chat scroll mode with the reason it changed, where the reason may be null.
 */
package circlet.m2.channel

data class ScrollModeWithChangeReason(
    val mode: ChatScrollableMode,
    val reason: ScrollModeChangeReason?,
)
