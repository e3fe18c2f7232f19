/*
 * Sends the editProjectChecklist call of the Checklists service with up to seven arguments.
 * Invoking an instance encodes them into one JSON object and passes it to the proxy's service,
 * expecting no result. Every argument except checklistId is written into a nested object node by a
 * serializer that receives the service's serialization registry, while checklistId is put on the
 * root as it is. The steps mirror EditPersonalChecklistResult, with project in place of profile
 * and with owner, tag and topics added.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.KOption
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonConfig

/**
 * Each KOption argument may be null, which leaves its field's node empty. Owner and tag wrap a
 * nullable string, and topics wraps a list of strings.
 */
internal class EditProjectChecklistResult(
    private val proxy: ChecklistsProxy,
    private val checklistId: String?,
    private val projectIdentifier: ProjectIdentifier?,
    private val name: KOption<String>?,
    private val description: KOption<String>?,
    private val owner: KOption<String?>?,
    private val tag: KOption<String?>?,
    private val topics: KOption<List<String>>?
) {
    suspend operator fun invoke(): Unit {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultJsonConfig)
        // Each argument is written into its own object node, which is then handed to the field's setter
        val projectField = context.field("project")
        val projectNode = ObjectNode(projectField.factory)
        val projectContext = JsonBuilderContext(projectNode, projectField.factory, projectField.config)
        // With a null projectIdentifier the serializer is skipped, and the setter below receives
        // an empty project node.
        projectIdentifier?.let { value ->
            serializeProjectIdentifier(value, projectContext, proxy.service.serializationRegistry)
        }
        projectField.setter(projectNode)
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
        // Description, owner and tag all go through serializeNullableStringOption, while name uses
        // serializeStringOption.
        description?.let { value ->
            serializeNullableStringOption(value, descriptionContext, proxy.service.serializationRegistry)
        }
        descriptionField.setter(descriptionNode)
        val ownerField = context.field("owner")
        val ownerNode = ObjectNode(ownerField.factory)
        val ownerContext = JsonBuilderContext(ownerNode, ownerField.factory, ownerField.config)
        owner?.let { value ->
            serializeNullableStringOption(value, ownerContext, proxy.service.serializationRegistry)
        }
        ownerField.setter(ownerNode)
        val tagField = context.field("tag")
        val tagNode = ObjectNode(tagField.factory)
        val tagContext = JsonBuilderContext(tagNode, tagField.factory, tagField.config)
        tag?.let { value ->
            serializeNullableStringOption(value, tagContext, proxy.service.serializationRegistry)
        }
        tagField.setter(tagNode)
        val topicsField = context.field("topics")
        val topicsNode = ObjectNode(topicsField.factory)
        val topicsContext = JsonBuilderContext(topicsNode, topicsField.factory, topicsField.config)
        // Topics is the only list-valued argument and goes through serializeStringListOption.
        topics?.let { value ->
            serializeStringListOption(value, topicsContext, proxy.service.serializationRegistry)
        }
        topicsField.setter(topicsNode)
        val wrapper = JsonObjectWrapper(node)
        // callDefaults is given no parser, so the reply is not turned into a value and invoke
        // returns Unit.
        proxy.service.callDefaults("Checklists", "editProjectChecklist", wrapper, true)
    }
}
