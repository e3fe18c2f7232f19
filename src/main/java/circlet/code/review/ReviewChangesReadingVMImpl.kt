/*
 * Tracks which changes of one review the user has read, as a reactive map from change identifier
 * to reading state seeded from the initial set. Each caller-side change of type TChange becomes an
 * identifier through getChangeId. setChangeRead and toggleChangeRead send the state to the code
 * review service in a UI coroutine. Once that call returns, they replace the whole map with a copy
 * holding the new entry, so observers of readingStates and of the per-change properties from
 * isChangeRead see the update.
 */
package circlet.code.review

import circlet.client.api.ProjectKey
import circlet.client.api.identifier
import circlet.code.api.ReviewChangeIdentifier
import circlet.code.api.ReviewChangeReadingState
import circlet.code.api.impl.asCodeReviewService
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.RefComparableMap
import runtime.reactive.property.map
import runtime.reactive.toRefComparableMap

class ReviewChangesReadingVMImpl<TChange>(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val apiFlags: ApiVersionsVm,
    val projectKey: ProjectKey,
    val reviewId: String,
    readChanges: Set<ReviewChangeReadingState>,
    val getChangeId: (TChange) -> ReviewChangeIdentifier
) : Lifetimed, ReviewChangesReadingVM<TChange> {
    /**
     * Duplicate ids in readChanges collapse to one entry, because toMap keeps the last pair for
     * each key.
     */
    internal val readStates = PropertyImpl<RefComparableMap<ReviewChangeIdentifier, ReviewChangeReadingState>>(
        readChanges.map { it.id to it }.toMap().toRefComparableMap()
    )
    override val readingStates: Property<RefComparableMap<ReviewChangeIdentifier, ReviewChangeReadingState>>
        get() = readStates

    override fun setChangeRead(change: TChange, read: Boolean) {
        val changeId = getChangeId(change)
        val currentState = readStates.value[changeId]

        // The request is skipped only when the stored state already has this value and the manual
        // flag. A state set automatically with the same value is still resent, now with
        // markedManually true.
        if (currentState != null && currentState.read == read && currentState.markedManually) {
            return
        }

        launch(Ui) {
            client.api.asCodeReviewService().createReviewWithOptions(
                projectKey.identifier, reviewId, changeId.repositoryName, changeId.filePath, changeId.blobId, changeId.deleted, read, true
            )

            val changeState = ReviewChangeReadingState(changeId, read, true)
            // The map is rebuilt rather than mutated, so the property receives a new value and
            // notifies its listeners.
            readStates.value = (readStates.value + (changeId to changeState)).toRefComparableMap()
        }
    }

    override fun toggleChangeRead(change: TChange) {
        val changeId = getChangeId(change)
        val currentState = readStates.value[changeId]

        // This path only ever marks a change as read. It does nothing if the change is already
        // read or has any manual mark, so an automatic mark never overrides the user's choice; for
        // example, a change the user set unread stays unread.
        if (currentState?.read == true || currentState?.markedManually == true) {
            return
        }

        launch(Ui) {
            val read = true
            client.api.asCodeReviewService().createReviewWithOptions(
                projectKey.identifier, reviewId, changeId.repositoryName, changeId.filePath, changeId.blobId, changeId.deleted, read, false
            )

            val changeState = ReviewChangeReadingState(changeId, read, false)
            readStates.value = (readStates.value + (changeId to changeState)).toRefComparableMap()
        }
    }

    override fun isChangeRead(change: TChange): Property<Boolean> {
        val changeId = getChangeId(change)
        // Each call creates a new derived property; a change missing from the map counts as
        // unread.
        return map(readStates) { readingStates -> readingStates[changeId]?.read == true }
    }
}
