/*
 * Answers reference lookups with one PlanItem built from the constructor's values, without
 * fetching anything. tryGetRecord builds that record, resolveRef hands back the same result, and
 * propertyFor wraps any record in a fixed property. Batch resolution through resolveRefs is not
 * supported.
 */
package circlet.planning.checklist

import circlet.planning.PlanItem
import circlet.planning.PlanItemArena
import circlet.platform.api.ARecord
import circlet.platform.api.ClientArenaRegistry
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.makeRecordId
import circlet.platform.client.RefPropertyProvider
import runtime.reactive.Property
import runtime.reactive.immutable

class OptimisticRefResolver(
    private val owner: ChecklistPlanItemsTreeVm,
    private val itemId: String,
    private val projectId: String,
    private val title: String,
) : RefResolver, RefPropertyProvider {

    /**
     * Read from the owner's client on each access rather than stored here.
     */
    override val arenaRegistry: ClientArenaRegistry
        get() = owner.client.serializationRegistry.arenaRegistry

    override fun <T : ARecord> tryGetRecord(ref: Ref<out T>, source: String?): OptionalRecord<T> {
        // Ignores ref and source: every call builds a fresh PlanItem whose id and temporaryId are
        // both itemId and whose checklistId is projectId, and which is not done, has no issue or
        // children and is not archived.
        val record = PlanItem(
            id = itemId,
            temporaryId = itemId,
            checklistId = projectId,
            tag = null,
            simpleText = title,
            simpleDone = false,
            issue = null,
            issueProblem = null,
            canEditIssue = null,
            hasChildren = false,
            archived = false,
            arenaId = makeRecordId(PlanItemArena, projectId),
        )
        // The cast is unchecked, so the value is a PlanItem whatever T the caller names; the type
        // name and id come from the record itself.
        @Suppress("UNCHECKED_CAST")
        return OptionalRecord.Value(
            record as T,
            record.typeName,
            record.id
        )
    }

    /**
     * The fetch flag has no effect: the result is always the record built by tryGetRecord.
     */
    override suspend fun <T : ARecord> resolveRef(ref: Ref<out T>, fetch: Boolean, source: String?): OptionalRecord<T> {
        return tryGetRecord(ref, source = "resolveRefOrFetch")
    }

    /**
     * Throws on every call, so callers must resolve refs one at a time through resolveRef.
     */
    override suspend fun <T : ARecord> resolveRefs(refs: List<Ref<out T>>, fetch: Boolean, reason: String) {
        throw UnsupportedOperationException()
    }

    override fun <T : ARecord> propertyFor(record: T): Property<T> {
        return record.immutable()
    }
}
