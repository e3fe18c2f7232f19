/*
 * Builds and sends the Issues.setIssueFieldOrder request after calling requireApiFlag with
 * Issues.Flags.IssueFields and the service. The body holds a project object and a fieldOrder
 * array. Each array element is an object tagged with its subclass name and then filled according
 * to whether it is a Custom or a System entry. Nested objects follow one pattern: take a field or
 * element context, build a fresh ObjectNode from its factory and mapper, fill it, then hand it to
 * that context's consumer. The public entry runs the builder inside decorator.decorate with null
 * for both arguments.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.serializeExtendedTypeScope
import circlet.planning.IssueFieldOrderIn
import circlet.planning.Issues
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonOptions

internal suspend fun IssuesProxy.setIssueFieldOrder() {
    decorator.decorate {
        setIssueFieldOrderResult(null, null)
    }
}

private suspend fun IssuesProxy.setIssueFieldOrderResult(project: ProjectIdentifier?, fieldOrder: List<IssueFieldOrderIn>?) {
    requireApiFlag(Issues.Flags.IssueFields, service)

    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, defaultJsonOptions)

    val projectContext = context.field("project")
    val projectFactory = projectContext.factory
    val projectNode = ObjectNode(projectFactory)
    val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
    if (project != null) {
        serializeProjectIdentifier(project, projectBuilder, service.serializationRegistry)
    }
    projectContext.consumer.invoke(projectNode)

    val arrayFactory = context.factory
    val arrayNode = ArrayNode(arrayFactory)
    // The array node is placed under fieldOrder on the root first; entries are then built through
    // a context that wraps this same node.
    context.node.replace("fieldOrder", arrayNode)
    val arrayContext = JsonArrayBuilderContext(arrayNode, arrayFactory, context.mapper)
    for (item in fieldOrder!!) {
        val itemContext = arrayContext.element()
        val itemFactory = itemContext.factory
        val itemNode = ObjectNode(itemFactory)
        val itemBuilder = JsonBuilderContext(itemNode, itemFactory, itemContext.mapper)
        val registry = service.serializationRegistry
        // The concrete subclass name tells the server which variant this entry is
        itemBuilder.put("className", item::class.simpleName!!)
        // Entries that are neither Custom nor System carry only className.
        if (item is IssueFieldOrderIn.Custom) {
            itemBuilder.put("id", item.id)
            val scopeContext = itemBuilder.field("scope")
            val scopeFactory = scopeContext.factory
            val scopeNode = ObjectNode(scopeFactory)
            val scopeBuilder = JsonBuilderContext(scopeNode, scopeFactory, scopeContext.mapper)
            val scope = item.scope
            if (scope != null) {
                serializeExtendedTypeScope(scope, scopeBuilder, registry)
            }
            scopeContext.consumer.invoke(scopeNode)
        } else if (item is IssueFieldOrderIn.System) {
            // System entries write their field through writeIssueSystemFieldEnum on the field
            // context directly, with no intermediate ObjectNode; a null field skips that call.
            val fieldContext = itemBuilder.field("field")
            val field = item.field
            if (field != null) {
                writeIssueSystemFieldEnum(field, fieldContext, registry)
            }
        }
        itemContext.consumer.invoke(itemNode)
    }

    val wrapper = JsonObjectWrapper(node)
    service.callDefaults("Issues", "setIssueFieldOrder", wrapper, true)
}
