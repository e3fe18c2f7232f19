package circlet.todo

import circlet.client.api.Todo
import circlet.client.api.TodoArena
import circlet.client.api.TodoListArena
import circlet.client.api.TodoListRecord
import circlet.client.api.TodoModification
import circlet.client.api.impl.asTodo
import circlet.platform.api.CallContextImpl
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.KCircletClient
import circlet.platform.client.fetchProperty
import circlet.platform.client.modifications.ModificationQueue
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.KLogging
import runtime.dispatchJvm
import runtime.json.JsonElement
import runtime.json.jsonObject
import runtime.reactive.Property
import runtime.reactive.changes
import runtime.reactive.forEach
import runtime.reactive.mutableProperty

class TodoEditorVm(override val lifetime: Lifetime,
                   private val client: KCircletClient) : Lifetimed {
    private val modificationSenderFactory: ((ModificationQueue<TodoModification>) -> TodoModificationSender)? = null
    private val chronosFactory: (() -> Chronos)? = null
    companion object : KLogging()

    /**
     * Remains null until the background initVm call returns its result.
     */
    val initialized = mutableProperty<TodoEditorVmInitialized?>(null)

    val todo: Todo = client.api.asTodo()
    val showTodayClosed = mutableProperty(true)

    init {
        launchWithLifetime(lifetime, dispatchJvm) {
            initialized.value = UserTiming.wrap("Todo-initVm") {
                initVm()
            }
        }
    }

    private suspend fun deserializeModification(json: JsonElement): TodoModification {
        val registry = ExtendableSerializationRegistry.defaultInstance

        val type = TodoModification::class
        val simpleName = type.simpleName!!
        return registry.getDeserializer<Any?>(simpleName).let {
            it?.invoke(json, CallContextImpl(registry, client.arenaManager)) as TodoModification? ?: throw IllegalStateException("no deserializer found for ${simpleName}")
        }
    }

    private suspend fun initVm(): TodoEditorVmInitialized {
        val storage = UserTiming.wrap("Todo-initVm-substorage") {
            client.persistence.substorage("todo_list")
        }

        val persistence = UserTiming.wrap("Todo-initVm-createPersistence") {
            ModificationQueue.createPersistence(storage, { serializeModification(it) }, { it ->
                deserializeModification(it)
            })
        }

        val queue = ModificationQueue.createWithTimeout(lifetime, maybePersistence = persistence, milliseconds = 30000L) { batch ->
            todo.applyModifications(batch)
        }

        run {
            // Any stored value other than the string "false" gives true, so a missing value gives
            // true and "false" gives false.
            val value = storage.getString("showTodayClosed")
            showTodayClosed.value = !(value == "false")
        }
        // Each later change is written back as "true" or "false" in its own coroutine. The
        // subscription ends with the view model's lifetime.
        showTodayClosed.changes().subscribe({ value ->
            launchWithLifetime(lifetime, dispatchJvm) {
                storage.putString("showTodayClosed", value.toString())
            }
        }, lifetime)

        val arena = UserTiming.wrap("Todo-initVm-lookupArena") {
            client.arenaManager.resolveArena(
                TodoArena.prefix,
                "TodoVm",
                false
            )
        }

        val ref = Ref<TodoListRecord>("0", TodoListArena.prefix, client.arenaManager)

        val listRecord: Property<TodoListRecord> = UserTiming.wrap("Todo-initVm-propertyFetch") {
            ref.fetchProperty()
        }
        // Consumers get this copy rather than listRecord, so that publishing can be delayed. It
        // starts from the fetched value.
        val listRecordProp = mutableProperty(listRecord.value)

        // For each record value, a coroutine under that value's lifetime lt publishes the value at
        // once if the queue is idle. Otherwise it polls every 1000 ms until the queue is idle, and
        // it stops without publishing if lt terminates first.
        listRecord.forEach(lifetime) { lt, l ->
            launchWithLifetime(lt, dispatchJvm) {
                // publish the record only once the modification queue is idle
                if (queue.isIdle()) {
                    listRecordProp.value = l
                    return@launchWithLifetime
                }
                while (!lt.isTerminated) {
                    if (queue.isIdle()) {
                        listRecordProp.value = l
                        break
                    }
                    delayFor(1000)
                }
            }
        }

        // An injected factory takes precedence over the default implementation, and the same rule
        // applies to chronos below.
        val modificationSender: TodoModificationSender = modificationSenderFactory?.invoke(queue) ?: TodoModificationSenderImpl(lifetime, queue)
        val chronos: Chronos = chronosFactory?.invoke() ?: ChronosImpl()
        return UserTiming.wrap("Todo-initVm-ctor") {
            TodoEditorVmInitialized(
                lifetime,
                modificationSender,
                client,
                arena,
                listRecordProp,
                showTodayClosed,
                chronos
            )
        }
    }

    private fun serializeModification(modification: TodoModification): JsonElement {
        val registry = ExtendableSerializationRegistry.defaultInstance
        return jsonObject {
            registry.serialize(modification, TodoModification::class, this)
        }
    }
}
