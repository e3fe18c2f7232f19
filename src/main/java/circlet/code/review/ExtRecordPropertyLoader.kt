/*
 * Builds a reactive property for the CodeReviewIssues record reached from a code review reference,
 * and is used as a loading function that gets a lifetimed loading context.
 */
package circlet.code.review

import circlet.code.api.CodeReviewIssues
import circlet.code.api.CodeReviewRecord
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.api.UnresolvedReferenceException
import circlet.platform.client.fetchProperty
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOptional
import circlet.platform.client.toExtRef
import circlet.platform.client.circlet.platform.client.arenas.ClientFailureReason
import kotlinx.coroutines.CoroutineStart
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimedLoading

// Falls back to fetching the record asynchronously when it is missing from the local cache.
internal class ExtRecordPropertyLoader(private val ref: Ref<CodeReviewRecord>) :
        (XTrackableLifetimedLoading) -> Property<*> {
    private val start: CoroutineStart = CoroutineStart.DEFAULT

    override fun invoke(xLifetimed: XTrackableLifetimedLoading): Property<*> {
        // The reference is retargeted to the CodeReviewIssues extension class before resolving, so
        // the result describes that record and not the review itself.
        val extRef = ref.toExtRef(CodeReviewIssues::class)
        val reviewIssue = extRef.resolveOptional()
        return when (reviewIssue) {
            is OptionalRecord.Failed -> {
                val reason = reviewIssue.reason
                // Only a cache miss on the arena or on the reference can be recovered: the fetch
                // then runs as a loading task within the context, with default start.
                if (reason is ClientFailureReason.ArenaNotFoundInCache || reason is ClientFailureReason.RefNotFoundInCache) {
                    xLifetimed.launchLoading(start) {
                        extRef.fetchProperty()
                    }
                } else {
                    // Any other failure reason leaves no way to get the record, so the loader
                    // throws instead of returning a property.
                    throw UnresolvedReferenceException(extRef)
                }
            }
            else -> {
                extRef.refProperty()
            }
        }
    }
}
