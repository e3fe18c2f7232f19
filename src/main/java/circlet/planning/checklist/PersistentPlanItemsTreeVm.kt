/*
 * Sends plan modifications for one checklist to the server through a modification queue that is
 * persisted in a per-checklist substorage and retried. The queue is built in a coroutine launched
 * from init. Until it exists, acceptModification sends each modification directly and
 * requestUpdatingAction runs actions at once. Once it exists, actions requested while it is busy
 * wait in pendingActions and run when the queue becomes empty. A temporary item id is recorded in
 * temporaryIds, and queued modifications that use it are rewritten through TemporaryIdReplacement.
 */
package circlet.planning.checklist

import circlet.planning.PlanItem
import circlet.planning.PlanModification
import circlet.planning.api.impl.createChecklists
import circlet.platform.api.CallContextImpl
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.KCircletClient
import circlet.platform.client.modifications.ModificationChangeResult
import circlet.platform.client.modifications.ModificationQueue
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launchWithLifetime
import runtime.RpcException
import runtime.defaultDispatcher
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

abstract class PersistentPlanItemsTreeVm(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val checklistId: String,
    val errorHandler: (RpcException) -> Unit
) : Lifetimed, PlanItemsTreeVm {

    /**
     * Null until the init coroutine builds the queue; each reader copies it into a local before
     * checking for null.
     */
    private var modificationQueue: ModificationQueue<PlanModification>? = null

    /**
     * Stamps keyed by item id, read by toTreeItem as selfUpdateStamp; an id with no entry gives a
     * null stamp.
     */
    val itemIndexes = mutableMapOf<String, Int>()

    /**
     * Actions queued by requestUpdatingAction while the queue exists but is not ready; drained and cleared
     * when it becomes ready.
     */
    private val pendingActions = mutableSetOf<() -> Unit>()

    /**
     * Maps each temporary id to its server id; a repeated oldId overwrites the earlier entry.
     */
    val temporaryIds = mutableMapOf<String, String>()

    init {
        lifetime.launchWithLifetime(defaultDispatcher) {
            // Keyed by checklistId, so modifications queued for different checklists are stored
            // apart.
            val persistence = client.persistence.substorage("checklist/$checklistId/tree")

            // Each modification is written through the default registry into a fresh Jackson
            // ObjectNode; reading back goes through deserializeModification.
            val queuePersistence = ModificationQueue.createPersistence<PlanModification>(
                persistence,
                serializer = {
                    val factory = JsonNodeFactory(false)
                    val node = ObjectNode(factory)
                    ExtendableSerializationRegistry.defaultInstance.serialize(
                        it,
                        PlanModification::class,
                        JsonBuilderContext(node, factory, objectMapper)
                    )
                    JsonObjectWrapper(node)
                },
                deserializer = {
                    deserializeModification(it)
                }
            )

            // The merge function reports Unchanged for every pair of existing and new
            // modification, and batches go out through send.
            val queue = ModificationQueue.createWithRetry(
                lifetime = lifetime,
                merge = { existingModification: PlanModification, newModification: PlanModification ->
                    ModificationChangeResult.Unchanged<PlanModification>()
                },
                maybePersistence = queuePersistence,
                sender = ::send
            )

            // Assigned only once built, so requestUpdatingAction and acceptModification never see a
            // queue that has not started.
            modificationQueue = queue

            // deferred actions run once the queue has sent everything it holds
            queue.becomeEmptySource.subscribe({
                // Runs every deferred action and then empties the set; because it is a set, the
                // same lambda instance added twice runs once.
                pendingActions.forEach {
                    it()
                }
                pendingActions.clear()
            }, lifetime)
        }
    }

    /**
     * Fails with an error if the class has no simple name, no deserializer is registered under it,
     * or the deserializer returns null.
     */
    private suspend fun deserializeModification(input: JsonElement): PlanModification {
        val registry = ExtendableSerializationRegistry.defaultInstance
        val name = PlanModification::class.simpleName
            ?: error("modification has no class name")
        val deserializer = registry.getDeserializer<PlanModification>(name)
            ?: error("no deserializer found for $name")

        // Gives the deserializer the registry and the client's arena manager.
        val context = CallContextImpl(registry, client.arenaManager)

        return deserializer(input, context) as PlanModification?
            ?: error("no deserializer found for $name")
    }

    /**
     * On an RPC failure the error goes to errorHandler.
     */
    private suspend fun send(modifications: List<PlanModification>) {
        // A new checklists API object is created for each batch; only RpcException is caught, so
        // other exceptions still reach the caller.
        try {
            val checklists = client.apiService.createChecklists()
            checklists.applyModifications(modifications)
        } catch (e: RpcException) {
            errorHandler.invoke(e)
        }
    }

    /**
     * Runs the action immediately when there is no queue yet or the queue is idle; otherwise it
     * waits until the queue next becomes empty.
     */
    fun requestUpdatingAction(action: () -> Unit) {
        val queue = modificationQueue
        if (queue == null || queue.isIdle()) {
            action()
        } else {
            pendingActions += action
        }
    }

    fun Ref<PlanItem>.toTreeItem(): PlanTreeItem =
        PlanTreeItem(ref = this, selfUpdateStamp = itemIndexes[id])

    /**
     * Before the queue exists, each modification is sent alone in its own coroutine, outside the
     * queue's persistence and retry.
     */
    fun acceptModification(modification: PlanModification) {
        val queue = modificationQueue
        if (queue != null) {
            queue.enqueue(modification)
        } else {
            lifetime.launchWithLifetime(defaultDispatcher) {
                send(listOf(modification))
            }
        }
    }

    /** The form of [acceptModification] that the checklist screens call. */
    fun modify(modification: PlanModification) = acceptModification(modification)

    /**
     * Records that the item created under [oldId] now has [newId], and rewrites the queued
     * modifications that still refer to the temporary id.
     */
    fun acceptTemporaryIdReplacement(oldId: String, newId: String) {
        // If the queue is not built yet, only the mapping is kept and no pending modification is
        // rewritten.
        temporaryIds[oldId] = newId
        modificationQueue?.changePending(TemporaryIdReplacement(oldId, newId))
    }
}
