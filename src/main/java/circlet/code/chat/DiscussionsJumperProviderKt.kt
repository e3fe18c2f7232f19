package circlet.code.chat

import circlet.client.api.PR_Project
import circlet.code.api.CodeDiscussionArena
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewUnboundDiscussionArena
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LifetimedLoadingPropertyImpl
import circlet.platform.client.records
import runtime.reactive.Source
import runtime.reactive.loadValue
import runtime.reactive.map
import runtime.reactive.scan
import runtime.reactive.mergeWith

const val DEFAULT_INDEX: Int = 0

// Records of the arena matching [filter], kept up to date from the arena's updates.
internal fun <T : ARecord> ClientArena.filteredRecords(filter: (it: T) -> Boolean): Source<Collection<T>> {
    val records = records<T>(false).filter(filter).associateBy { it.id }
    val updatesSource = updates().scan(records) { records, updatedRecord ->
        @Suppress("UNCHECKED_CAST")
        val record = updatedRecord as T
        // An update that no longer matches removes a previously kept record; non-matching unknown
        // records leave the map unchanged.
        when {
            filter(record) -> records + (record.id to record)
            record.id in records -> records - record.id
            else -> records
        }
    }
    // The snapshot is emitted first so subscribers get the current records before any update
    // arrives.
    return Source.just(records).mergeWith(updatesSource).map { it.values }
}

/**
 * Loads the code discussions arena of the review's project, once it has finished loading; readers
 * keep the records of [reviewRef] (see [filteredRecords]).
 */
fun KCircletClient.codeDiscussionsArena(
    projectRef: Ref<PR_Project>,
    reviewRef: Ref<out CodeReviewRecord>
): suspend Lifetimed.() -> ClientArena = {
    arenaManager.resolveArena(CodeDiscussionArena.makeRecordId(projectRef.id), true).apply { awaitLoaded() }
}

/**
 * The review's arena of unbound discussions (discussions on timeline messages), loaded once.
 */
fun Lifetimed.reviewUnboundDiscussionsProperty(
    client: KCircletClient,
    review: Ref<out CodeReviewRecord>
): LifetimedLoadingPropertyImpl<ClientArena> = loadValue(CoroutineStart.DEFAULT) {
    client.arenaManager.resolveArena(CodeReviewUnboundDiscussionArena.makeRecordId(review.id), true).apply { awaitLoaded() }
}
