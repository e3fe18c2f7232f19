/*
 * Builds the JSON body for the ProjectDocuments updateDocument call and returns what
 * callNotNullDefaults yields, parsed by UpdateDocumentResultElementLambda. The project and
 * publicationDetailsIn keys are always attached, even as empty objects, while name and updateIn
 * appear only when non-null. Each nested object is filled in its own child node and context, then
 * attached by the field's setter.
 */
package circlet.kb.api.impl

import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyUpdateIn
import circlet.client.api.ProjectIdentifier
import circlet.client.api.PublicationDetails
import circlet.client.api.PublicationDetailsIn
import circlet.platform.api.KOption
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class UpdateDocumentResultLambda(
    private val proxy: ProjectDocumentsProxy,
    private val documentTid: String,
    private val name: String?,
    private val updateIn: DocumentBodyUpdateIn<out DocumentBodyInfo>?,
    private val projectIdentifier: ProjectIdentifier?,
    private val publicationDetails: KOption<PublicationDetailsIn<out PublicationDetails>>?
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)

        val projectField = context.field("project")
        val projectNode = ObjectNode(projectField.factory)
        val projectContext = JsonBuilderContext(projectNode, projectField.factory, projectField.mapper)
        if (projectIdentifier != null) {
            serializeProjectIdentifier(projectIdentifier, projectContext, proxy.service.serializationRegistry)
        }
        projectField.setter(projectNode)

        context.putString("documentTid", documentTid)
        // Unlike project, a null name leaves the key out instead of writing an empty value.
        if (name != null) {
            context.putString("name", name)
        }

        if (updateIn != null) {
            // When updateIn is null, the updateIn key is absent from the body.
            val updateInField = context.field("updateIn")
            val updateInNode = ObjectNode(updateInField.factory)
            val updateInContext = JsonBuilderContext(updateInNode, updateInField.factory, updateInField.mapper)
            val registry = proxy.service.serializationRegistry
            // Polymorphic value: its class name is written next to its fields.
            updateInContext.putString("className", updateIn::class.simpleName!!)
            // The registry is given the runtime class, so the subtype's own fields land in the
            // same object as the className written above.
            registry.serialize(updateIn, updateIn::class, updateInContext)
            updateInField.setter(updateInNode)
        }

        // The shape of publicationDetailsIn depends on the option. A null option gives {}. An
        // option whose value is null gives only {"hasValue": flag}. Otherwise the serialized value
        // is added under value as well.
        val publicationField = context.field("publicationDetailsIn")
        val publicationNode = ObjectNode(publicationField.factory)
        val publicationContext = JsonBuilderContext(publicationNode, publicationField.factory, publicationField.mapper)
        if (publicationDetails != null) {
            val registry = proxy.service.serializationRegistry
            publicationContext.putBoolean(publicationDetails.hasValue, "hasValue")
            val value = publicationDetails.value
            if (value != null) {
                val valueField = publicationContext.field("value")
                val valueNode = ObjectNode(valueField.factory)
                serializePublicationDetailsIn(value, JsonBuilderContext(valueNode, valueField.factory, valueField.mapper), registry)
                valueField.setter(valueNode)
            }
        }
        publicationField.setter(publicationNode)

        // UpdateDocumentResultElementLambda is passed here to turn the returned element into the
        // result of this invoke.
        return proxy.service.callNotNullDefaults(
            "ProjectDocuments",
            "updateDocument",
            JsonObjectWrapper(node),
            true,
            UpdateDocumentResultElementLambda()
        )
    }
}
