/*
 * Sends the editPersonalChecklist call of the Checklists service. The constructor captures the
 * proxy and the arguments, and invoking the instance builds one JSON object from them and passes
 * it to the proxy's service. Profile, name and description are each written into a nested object
 * node by a serializer that receives the service's serialization registry, while checklistId is
 * put on the root directly. Nothing is read back from the call.
 */
package circlet.planning.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.KOption
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonConfig

internal class EditPersonalChecklistResult(
    private val proxy: ChecklistsProxy,
    private val checklistId: String?,
    private val profileIdentifier: ProfileIdentifier?,
    private val name: KOption<String>?,
    private val description: KOption<String>?
) {
    /**
     * Fills the root in the order profile, checklistId, name, description, so every field is in
     * place before the wrapper is created and the call is made.
     */
    suspend operator fun invoke(): Unit {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultJsonConfig)
        // Each argument is written into its own object node, which is then handed to the field's setter
        val profileField = context.field("profile")
        val profileNode = ObjectNode(profileField.factory)
        val profileContext = JsonBuilderContext(profileNode, profileField.factory, profileField.config)
        // When profileIdentifier is null the serializer is skipped, but the empty profile node
        // still goes to the setter below. Name and description follow the same pattern.
        profileIdentifier?.let { value ->
            serializeProfileIdentifier(value, profileContext, proxy.service.serializationRegistry)
        }
        profileField.setter(profileNode)
        context.put("checklistId", checklistId)
        val nameField = context.field("name")
        val nameNode = ObjectNode(nameField.factory)
        val nameContext = JsonBuilderContext(nameNode, nameField.factory, nameField.config)
        name?.let { value ->
            serializeStringOption(value, nameContext, proxy.service.serializationRegistry)
        }
        nameField.setter(nameNode)
        val descriptionField = context.field("description")
        val descriptionNode = ObjectNode(descriptionField.factory)
        val descriptionContext = JsonBuilderContext(descriptionNode, descriptionField.factory, descriptionField.config)
        description?.let { value ->
            serializeNullableStringOption(value, descriptionContext, proxy.service.serializationRegistry)
        }
        descriptionField.setter(descriptionNode)
        val wrapper = JsonObjectWrapper(node)
        proxy.service.callDefaults("Checklists", "editPersonalChecklist", wrapper, true)
    }
}
