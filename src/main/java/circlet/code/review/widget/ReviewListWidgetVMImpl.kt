/*
 * Decides whether the current member's code review widget should be shown, by combining several
 * sources that load asynchronously. A participant arena is resolved, and it is returned only after
 * two parallel participant-record fetches finish. Its live records feed meParticipantList, while
 * reviewCount counts reviews from the last three months. showWidgetActual merges these into true,
 * false or unknown and persists each known result. showWidget then ORs that result with the
 * alwaysShowWidget override.
 */
package circlet.code.review.widget

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.client.api.refToProjectIdentifier
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.MeCodeReviewParticipantArena
import circlet.code.api.MeCodeReviewParticipantRecord
import circlet.code.api.ReviewListQuickFilter
import circlet.code.api.impl.asCodeReviewService
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.api.now
import circlet.platform.api.plus
import circlet.platform.api.toKotlinXDate
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableInitializedFluxSource
import circlet.platform.client.recordsLive
import circlet.platform.client.unwrapItem
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.awaitAll
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.async
import libraries.coroutines.extra.launch
import runtime.batch.BatchInfo
import runtime.dispatcher
import runtime.persistence.Persistence
import runtime.reactive.derived
import runtime.reactive.filterNotNull
import runtime.reactive.flattenLoading
import runtime.reactive.loadValue
import runtime.reactive.map
import runtime.reactive.mapLoading
import runtime.reactive.toProperty
import runtime.reactive.valueOrNull

class ReviewListWidgetVMImpl(
    override val lifetime: Lifetime,
    val persistence: Persistence,
    val client: KCircletClient,
    val meRef: Ref<TD_MemberProfile>,
    val alwaysShowWidget: Boolean?
) : ReviewListWidgetVM,
    Lifetimed {

    /**
     * Never assigned, so the project identifier in quickFilterCounters is always null.
     */
    val project: Ref<PR_Project>? = null

    private val arena =
        loadValue(CoroutineStart.DEFAULT) {
            val id = meRef.id
            val participantsArena = client.arenaManager.resolveArena(
                makeRecordId(MeCodeReviewParticipantArena, id)
            )
            // The reviewer and author requests run concurrently on this lifetime; their results
            // are discarded, and the arena is yielded only after both complete.
            listOf(
                async(this.lifetime, dispatcher) {
                    val service = client.apiService.asCodeReviewService()
                    service.getMyParticipantRecords(CodeReviewParticipantRole.Reviewer, BatchInfo("0", 5))
                },
                async(this.lifetime, dispatcher) {
                    val service = client.apiService.asCodeReviewService()
                    service.getMyParticipantRecords(CodeReviewParticipantRole.Author, BatchInfo("0", 5))
                }
            ).awaitAll()
            participantsArena
        }

    /**
     * Subscribes to counts for the two quick filters and turns each unwrapped item into a map;
     * until the first item arrives, the property holds an empty map.
     */
    val quickFilterCounters = durableInitializedFluxSource(client) {
        val service = client.apiService.asCodeReviewService()
        val projectIdentifier = project?.let { it.refToProjectIdentifier() }
        service.subscribeReviewCounts(
            it,
            projectIdentifier,
            listOf(ReviewListQuickFilter.AUTHORED_BY_ME, ReviewListQuickFilter.NEEDS_MY_REVIEW)
        )
    }.map { it.unwrapItem().toMap() }.toProperty(lifetime, emptyMap())

    /**
     * Stays loading until the arena resolves, then flattens the arena's live records into a single
     * loading property.
     */
    val meParticipantList =
        mapLoading(arena) { arena -> arena.recordsLive<MeCodeReviewParticipantRecord>(this.lifetime, false) }.flattenLoading(lifetime)

    val reviewCount =
        loadValue(CoroutineStart.DEFAULT) {
            val service = client.apiService.asCodeReviewService()
            // The lower bound is now minus three months.
            service.countReviews(
                from = now().plus(ChronoUnit.MONTHS, -3).toKotlinXDate(),
                to = null
            )
        }

    /**
     * Yields null while the answer is undecided: an empty participant list with a count still
     * loading gives null, an empty list with a count of 0 gives false, and any true side gives
     * true.
     */
    val showWidgetActual = derived(false) {
        val participantsNotEmpty = read(meParticipantList).valueOrNull()?.isNotEmpty()
        val reviewCountGreaterZero = read(reviewCount).valueOrNull()?.let { reviewCount -> reviewCount > 0 }
        
        when {
            (participantsNotEmpty == true) || (reviewCountGreaterZero == true) -> true
            (participantsNotEmpty == false) && (reviewCountGreaterZero == false) -> false
            else -> null
        }
    }.apply {
        // Only decided values are stored, written as "true" or "false", each in its own launched
        // coroutine.
        filterNotNull().forEach(lifetime) {
            launch(lifetime, dispatcher) {
                persistence.putString("wasWidgetShown", it.toString())
            }
        }
    }

    /**
     * A null alwaysShowWidget is treated as false.
     */
    val showWidget = derived(false) {
        (read(showWidgetActual) == true) || (alwaysShowWidget == true)
    }
}
