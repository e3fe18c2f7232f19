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

/**
 * Resolves every ref to one made-up, unchecked, top-level PlanItem built from the given id,
 * project and title, so an item can be shown before the server returns it.
 */
class OptimisticRefResolver(
    private val owner: ChecklistPlanItemsTreeVm,
    private val itemId: String,
    private val projectId: String,
    private val title: String,
) : RefResolver, RefPropertyProvider {

    override fun getArenaRegistry(): ClientArenaRegistry =
        owner.client.serializationRegistry.arenaRegistry

    /**
     * The ref argument is ignored; the same placeholder record comes back whatever is asked for,
     * and the cast to T is unchecked.
     */
    override fun <T : ARecord> tryGetRecord(ref: Ref<T>, debugInfo: String?): OptionalRecord<T> {
        val record = PlanItem(
            id = itemId,
            localId = itemId,
            projectId = projectId,
            parentId = null,
            title = title,
            checked = false,
            acceptedAt = null,
            status = null,
            statusByDeadline = null,
            archived = false,
            dayless = false,
            id_ = makeRecordId(PlanItemArena, projectId),
        )
        @Suppress("UNCHECKED_CAST")
        return OptionalRecord.Value(
            record as T,
            record.typeName,
            record.id
        )
    }

    override suspend fun <T : ARecord> resolveRef(ref: Ref<T>, warn: Boolean, debugInfo: String?): OptionalRecord<T> {
        return tryGetRecord(ref, debugInfo = "resolveRefOrFetch")
    }

    /**
     * Batch resolution is not supported and always throws.
     */
    override suspend fun <T : ARecord> resolveRefs(refs: List<Ref<T>>, warn: Boolean, message: String) {
        throw UnsupportedOperationException()
    }

    override fun <T : ARecord> toProperty(record: T): Property<T> {
        return record.immutable()
    }
}
