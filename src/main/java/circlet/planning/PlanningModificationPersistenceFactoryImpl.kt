/*
 * Supplies the client-side store for the planning modification queue. create opens the
 * "issues_boards" substorage and hands it to ModificationQueue.createPersistence along with two
 * converters. serializeModification writes a ClientPlanningModification into a fresh Jackson
 * object node through the serialization registry. deserializeModification finds the registry's
 * deserializer by the class's simple name and runs it with a call context built from the registry
 * and the client's arena manager. The two converters work as a pair, so stored entries only read
 * back if they stay compatible.
 */
package circlet.planning

import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.KCircletClient
import circlet.platform.client.modifications.ModificationQueue
import circlet.platform.client.modifications.ModificationQueuePersistence
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

class PlanningModificationPersistenceFactoryImpl(
    val client: KCircletClient,
    val registry: ExtendableSerializationRegistry
) : PlanningModificationPersistenceFactory {

    private fun serializeModification(modification: ClientPlanningModification): JsonElement {
        val factory = JsonNodeFactory(false)
        val root = ObjectNode(factory)
        val modificationContext = JsonBuilderContext(root, factory, objectMapper)
        // The registry writes the modification's fields into root through the builder context, and
        // the wrapper exposes that same node as the stored element.
        registry.serialize(modification, ClientPlanningModification::class, modificationContext)
        return JsonObjectWrapper(root)
    }

    private suspend fun deserializeModification(element: runtime.json.JsonElement): ClientPlanningModification {
        val clazz = ClientPlanningModification::class
        // The deserializer is keyed by the simple class name, so a missing registration fails at
        // once with an IllegalStateException.
        val deserializer = registry.getDeserializer<Any?>(clazz.simpleName!!) ?: error("no deserializer found for ${clazz.simpleName}")
        val context = CallContextImpl(registry, client.arenaManager)

        // A null result is also turned into an error, so callers never receive a null
        // modification.
        return deserializer.invoke(element, context) as ClientPlanningModification?
            ?: error("no deserializer found for ${clazz.simpleName}")
    }

    override suspend fun create(): ModificationQueuePersistence<ClientPlanningModification> {
        // Entries are kept under this substorage name, so renaming it would leave entries already
        // stored under the old name unread.
        val storage = client.persistence.substorage("issues_boards")
        return ModificationQueue.createPersistence(storage, ::serializeModification, ::deserializeModification)
    }

}
