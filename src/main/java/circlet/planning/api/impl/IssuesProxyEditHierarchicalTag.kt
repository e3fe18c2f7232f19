/*
 * Builds and sends an Issues.editHierarchicalTag request with no API flag check, then parses the
 * non-null reply into a tag Ref via parse_Ref_PlanningTag. The root object holds a project object,
 * the tagId string and a path array. All three are attached to the root before it is wrapped in a
 * plain JsonObjectWrapper.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun IssuesProxy.editHierarchicalTag(
    identifier: ProjectIdentifier?,
    tagId: String,
    path: List<String>
): Ref<*> = decorator.decorate {
    val factory = JsonNodeFactory(false)
    val objectNode = ObjectNode(factory)
    val context = JsonBuilderContext(objectNode, factory, objectMapper)

    val projectContext = context.field("project")
    val projectFactory = projectContext.factory
    val projectNode = ProfileHelpers.newObjectNode(projectFactory, projectFactory)
    val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
    if (identifier != null) {
        writeProjectIdentifier(identifier, projectBuilder, service.serializationRegistry)
    }
    // The project object is attached even when identifier is null, so in that case the body
    // carries an empty project object.
    projectContext.setter.invoke(projectNode)

    context.addString("tagId", tagId)

    val contextFactory = context.factory
    val pathNode = ProfileHelpers.newArrayNode(contextFactory, contextFactory)
    // The array is put into the root before it is filled, and because the root keeps the same
    // node, the adds below appear in list order. For example, listOf("a","b") gives ["a","b"], and
    // an empty list gives [].
    context.node.replace("path", pathNode)
    val structureBuilder = JsonArrayBuilderContext(pathNode, contextFactory, context.mapper)
    path.forEach {
        structureBuilder.add(it)
    }

    val callWrapper = JsonObjectWrapper(objectNode)

    service.callNotNullDefaults("Issues", "editHierarchicalTag", callWrapper, true) { jsonElement: JsonElement,
        callContext: CallContext ->
        parse_Ref_PlanningTag(jsonElement, callContext)
    }
}
