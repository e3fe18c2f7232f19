package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@Deprecated("")
data class ReviewCompletionStateChangedEvent(
    val state: ReviewerState
) : FeedEvent {
    /**
     * Always shareable, regardless of the reviewer state carried.
     */
    override val isShareable: Boolean get() = true
}
