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

/**
 * View model for a checklist tree whose edits go through a persistent modification queue once it
 * exists, and straight to the server before that.
 */
abstract class PersistentPlanItemsTreeVm(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val checklistId: String,
    val errorHandler: (RpcException) -> Unit
) : Lifetimed, PlanItemsTreeVm {

    /**
     * Stays null until the init coroutine has built and started the queue, so callers must handle
     * both states.
     */
    private var modificationQueue: ModificationQueue<PlanModification>? = null

    val itemIndexes = mutableMapOf<String, Int>()

    /**
     * Actions queued by runOrDefer while the queue exists but is not ready; drained and cleared
     * when it becomes ready.
     */
    private val pendingActions = mutableSetOf<() -> Unit>()

    val temporaryIds = mutableMapOf<String, String>()

    init {
        lifetime.launchWithLifetime(defaultDispatcher) {
            // Queue state is stored per checklist, so pending edits survive restarts and never mix
            // between checklists.
            val persistence = client.persistence.substorage("checklist/$checklistId/tree")

            val queuePersistence = ModificationQueue.createPersistence<PlanModification>(
                persistence,
                encode = {
                    val factory = JsonNodeFactory(false)
                    val node = ObjectNode(factory)
                    ExtendableSerializationRegistry.defaultInstance.serialize(
                        it,
                        PlanModification::class,
                        JsonBuilderContext(node, factory, objectMapper)
                    )
                    JsonObjectWrapper(node)
                },
                decode = {
                    deserializeModification(it)
                }
            )

            // The replace step always reports Unchanged, so queued modifications are never merged
            // or rewritten by later ones.
            val queue = ModificationQueue.createQueue(
                lifetime = lifetime,
                replace = { existingModification, newModification ->
                    ModificationChangeResult.Unchanged()
                },
                persistence = queuePersistence,
                send = ::send
            )

            queue.start()
            // Assigned only after start(), so runOrDefer and acceptModification never see a queue
            // that has not started.
            modificationQueue = queue

            // deferred actions run once the queue signals that it is ready
            queue.ready?.subscribe({
                pendingActions.forEach {
                    it()
                }
                pendingActions.clear()
            }, lifetime)
        }
    }

    /**
     * Always looks up the deserializer by the base PlanModification name, and fails loudly when
     * none exists or it returns null.
     */
    private suspend fun deserializeModification(input: JsonElement): PlanModification {
        val registry = ExtendableSerializationRegistry.defaultInstance
        val name = PlanModification::class.simpleName
            ?: error("modification has no class name")
        val deserializer = registry.getDeserializer(name)
            ?: error("no deserializer found for $name")

        val context = CallContextImpl(registry, client.arenaManager)

        return deserializer(input, context) as PlanModification?
            ?: error("no deserializer found for $name")
    }

    /**
     * On an RPC failure the error goes to errorHandler and the queue is reset to its last
     * confirmed state, which drops the optimistic edits.
     */
    private suspend fun send(modifications: List<PlanModification>) {
        try {
            val checklists = client.apiService.createChecklists()
            checklists.applyModifications(modifications)
        } catch (e: RpcException) {
            errorHandler.invoke(e)
            modificationQueue?.let {
                val actual = it.actual?.value
                if (actual != null) {
                    it.restore(actual)
                }
            }
        }
    }

    /**
     * Runs the action at once when there is no queue yet or it is ready; otherwise it waits for
     * the ready signal.
     */
    fun runOrDefer(action: () -> Unit) {
        val queue = modificationQueue
        if (queue == null || queue.isReady()) {
            action()
        } else {
            pendingActions += action
        }
    }

    fun Ref<PlanItem>.toTreeItem(): PlanTreeItem =
        PlanTreeItem(ref = this, sortKey = itemIndexes[id])

    /**
     * Before the queue exists, a modification is sent alone in its own coroutine, so it is not
     * persisted or batched.
     */
    fun acceptModification(modification: PlanModification) {
        val queue = modificationQueue
        if (queue != null) {
            queue.add(modification)
        } else {
            lifetime.launchWithLifetime(defaultDispatcher) {
                send(listOf(modification))
            }
        }
    }
}
