/*
 * Returns a deferred createProject call. When the lambda runs, it builds the request body field by
 * field: key, name, optional description, private flag, tags array and optional icon. It then
 * sends the body with callNotNull, which uses createProjectResultParser to read the reply. Each
 * invocation builds its body from a new node factory.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.client.api.Projects
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

// Builds the createProject request body and sends it, parsing the reply with createProjectResultParser.
internal fun ProjectsProxy.createProjectResult(
    name: String,
    description: String?,
    isPrivate: Boolean,
    icon: String?,
    key: ProjectKey?,
    tags: List<String>
): suspend () -> Any? = {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    val keyContext = context.field("key")
    val keyFactory = keyContext.factory
    val keyNode = ObjectNode(keyFactory)
    val keyBuilder = JsonBuilderContext(keyNode, keyFactory, keyContext.mapper)
    if (key != null) {
        // With a null key, the "key" field still receives an empty object, because the sink runs
        // either way.
        serializeProjectKey(key, keyBuilder, apiService.serializationRegistry)
    }
    keyContext.sink.invoke(keyNode)
    context.putString("name", name)
    if (description != null) {
        // An absent description leaves the field out of the body entirely rather than sending
        // null.
        context.putString("description", description)
    }
    context.putBoolean(isPrivate, "private")
    val tagsFactory = context.factory
    val tagsNode = ArrayNode(tagsFactory)
    context.node.replace("tags", tagsNode)
    val tagsContext = JsonArrayBuilderContext(tagsNode, tagsFactory, context.mapper)
    for (tag in tags) {
        // The array is attached to the body before it is filled, and tags are added in list order.
        // An empty list yields an empty "tags" array.
        tagsContext.addString(tag)
    }
    if (icon != null) {
        // The icon field is only added after the icon-on-creation flag has been checked.
        requireApiFlag(Projects.Flags.AddProjectIconOnCreation, apiService)
        // A request without an icon skips the flag check altogether.
        context.putString("icon", icon)
    }
    val wrapper = JsonObjectWrapper(node)
    apiService.callNotNull( "Projects", "createProject", wrapper, true, null, createProjectResultParser())
}
