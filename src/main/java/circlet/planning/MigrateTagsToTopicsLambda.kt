/*
 * Serializes the arguments of Issues.migrateTagsToTopics into a Jackson object tree and sends it
 * through the proxy's service, which parses the reply with migrateTagsToTopicsParser. The root
 * gets a "project" object and a "tagToTopicList" array. Each list entry becomes an object holding
 * its tagId and a nested "topics" array, whose items serializeTopicDto fills. Each nested object
 * is built in its own JsonBuilderContext and then handed to its parent with sink, while each array
 * is attached to its parent with set before it is filled.
 */
package circlet.planning

import circlet.client.api.ProjectIdentifier
import circlet.planning.MigrateTagsToTopicsResult
import circlet.planning.PlanningTagToTopic
import circlet.planning.api.impl.IssuesProxy
import circlet.planning.api.impl.serializeProjectIdentifier
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

// Builds the request body for Issues.migrateTagsToTopics and sends it through the API service.
internal suspend fun migrateTagsToTopicsLambda(scope: IssuesProxy, scopeProjectId: ProjectIdentifier?, tagToTopicList: List<PlanningTagToTopic>): MigrateTagsToTopicsResult {
    val factory = JsonNodeFactory.instance
    val node = ObjectNode(factory)
    val __root = JsonBuilderContext(node, factory, objectMapper)

    // The project object is sunk even when scopeProjectId is null, so the body then carries
    // "project" as an empty object rather than leaving the field out.
    val projectCtx = __root.field("project")
    val projectNode = ObjectNode(projectCtx.nodeFactory)
    val projectBuilder = JsonBuilderContext(projectNode, projectCtx.nodeFactory, projectCtx.mapper)
    scopeProjectId?.let { serializeProjectIdentifier(it, projectBuilder, scope.service.serializationRegistry) }
    projectCtx.sink(projectNode)

    val listFactory = __root.nodeFactory
    val listNode = ArrayNode(listFactory)
    // The array is attached to the root before it is filled, so items added later through listCtx
    // land in this same node; an empty tagToTopicList yields an empty array.
    __root.objectNode.set<JsonNode>("tagToTopicList", listNode)
    val listCtx = JsonArrayBuilderContext(listNode, listFactory, __root.mapper)
    tagToTopicList.forEach { entry ->
        val entryCtx = listCtx.item()
        val entryNode = ObjectNode(entryCtx.nodeFactory)
        val entryBuilder = JsonBuilderContext(entryNode, entryCtx.nodeFactory, entryCtx.mapper)
        entryBuilder.putString("tagId", entry.tagId)
        val topicsFactory = entryBuilder.nodeFactory
        val topicsNode = ArrayNode(topicsFactory)
        entryBuilder.objectNode.set<JsonNode>("topics", topicsNode)
        val topicsCtx = JsonArrayBuilderContext(topicsNode, topicsFactory, entryBuilder.mapper)
        entry.topics.forEach { topic ->
            val topicCtx = topicsCtx.item()
            val topicNode = ObjectNode(topicCtx.nodeFactory)
            serializeTopicDto(topic, JsonBuilderContext(topicNode, topicCtx.nodeFactory, topicCtx.mapper))
            topicCtx.sink(topicNode)
        }
        entryCtx.sink(entryNode)
    }

    val args = JsonObjectWrapper(node)
    return scope.service.callNotNullDefaults("Issues", "migrateTagsToTopics", args, true, ::migrateTagsToTopicsParser)
}
