/*
 * Lets a code review toggle the discussions attached to its items. The review's unbound
 * discussions are loaded reactively into a map keyed by item id. toggleDiscussion reads that map
 * and, through the caller-supplied launcher, either creates a label for an item that has no
 * discussion or updates the existing discussion with the given type.
 */
package circlet.code.review

import circlet.client.api.ProjectIdentifier
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.code.api.projectId
import circlet.code.api.impl.asCodeReviewService
import circlet.code.api.toReviewId
import circlet.code.chat.reviewUnboundDiscussionsProperty
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.RefComparableMap
import runtime.reactive.SequentialLifetimes
import runtime.reactive.isLoaded
import runtime.reactive.lastLoadedOrNull
import runtime.reactive.nullProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.reactive.toRefComparableMap

class ReviewDiscussionsVM(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    private val review: Ref<CodeReviewRecord>,
    private val launcher: (Lifetime, suspend (Lifetime) -> Unit) -> Unit
) : Lifetimed {

    private val jumperState =
        reviewUnboundDiscussionsProperty(client, review)

    /**
     * Recomputed whenever the loaded arena changes, and null until discussions are available. If
     * two discussions share an item id, associateBy keeps the last one.
     */
    internal val discussionsByItemId: Property<RefComparableMap<String, CodeReviewUnboundDiscussionRecord>?> =
        map(flatMap(lastLoadedOrNull(jumperState)) { scope, arena ->
            // lifetime of the flatMap scope, not of the view model
            val records: Property<List<CodeReviewUnboundDiscussionRecord>?> =
                arena?.recordsLive(scope.lifetime, false) ?: nullProperty
            records
        }) { discussions -> discussions?.associateBy { it.item.id }?.toRefComparableMap() }

    /**
     * Each toggle runs in the next lifetime from this sequence, which ends the lifetime given to
     * the previous toggle.
     */
    val toggleLifetimes = SequentialLifetimes(lifetime)
    private val state = PropertyImpl<Any?>(null)

    fun toggleDiscussion(itemId: String, type: Boolean?) {
        // Until discussions have loaded, the map would read as empty, so a toggle is ignored with
        // only a warning.
        if (!jumperState.value.isLoaded()) {
            log.warn { "Trying to toggle discussion in non-ready model" }
            return
        }

        launcher(toggleLifetimes.next()) {
            val discussion = discussionsByItemId.value?.get(itemId)
            val projectId = ProjectIdentifier.Id(review.resolveOrThrow().projectId)
            val reviewId = review.toReviewId()

            // With no discussion and a null type, nothing is sent. With an existing discussion,
            // the type is passed to the update even when it is null.
            if (discussion == null && type != null) {
                client.api.asCodeReviewService().createReviewLabel(projectId, reviewId, itemId)
            } else if (discussion != null) {
                client.api.asCodeReviewService().updateReviewTitle(projectId, reviewId, discussion.id, type)
            }
        }
    }

}
