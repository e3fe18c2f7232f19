/*
 * Assembles the JSON request for the CodeReviewService "getMatchingApprovalRules" call and returns
 * the parsed reply as ReviewParticipantMatchingApprovalRules values. The request holds a "project"
 * object, a "repositoryName" string, and the arrays "rules" and "users". Each array element gets
 * its own ObjectNode, filled by writeApprovalRule or serializeProfileIdentifier, then handed to
 * that item's setter. All nested contexts take the serialization registry from proxy.apiService.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProfileIdentifier
import circlet.code.api.ReviewParticipantMatchingApprovalRules
import circlet.client.api.impl.serializeProjectIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.code.api.ApprovalRule
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class MatchingApprovalRulesResult(
    private val proxy: CodeReviewServiceProxy,
    private val repositoryName: String,
    private val projectIdentifier: ProjectIdentifier?,
    private val rules: kotlin.collections.List<ApprovalRule>,
    private val users: kotlin.collections.List<ProfileIdentifier>
) {
    suspend fun run(): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val jsonBuilderContext = JsonBuilderContext(node, factory, objectMapper)
        val projectContext = jsonBuilderContext.field("project")
        val projectFactory = projectContext.nodeFactory
        val projectNode = ObjectNode(projectFactory)
        val projectBuilderContext = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
        // When projectIdentifier is null, "project" is still written, as an empty object.
        if (projectIdentifier != null) {
            serializeProjectIdentifier(projectIdentifier, projectBuilderContext, proxy.apiService.serializationRegistry)
        }
        projectContext.setter.invoke(projectNode)
        jsonBuilderContext.addString("repositoryName", repositoryName)
        val nodeFactory = jsonBuilderContext.nodeFactory
        // The array reuses the root's node factory and mapper, like the "users" array below.
        val rulesNode = ArrayNode(nodeFactory)
        val rootNode = jsonBuilderContext.node
        // Jackson's replace stores this same ArrayNode under "rules" and overwrites any earlier
        // entry with that key. Items appended later through rulesContext therefore still end up in
        // the root.
        rootNode.replace("rules", rulesNode)
        val mapper = jsonBuilderContext.mapper
        val rulesContext = JsonArrayBuilderContext(rulesNode, nodeFactory, mapper)
        // Elements keep list order, so rules [a, b] yield two objects, a's first. An empty list
        // leaves "rules" as [].
        for (rule in rules) {
            val itemContext = rulesContext.item()
            val itemFactory = itemContext.nodeFactory
            val itemNode = ObjectNode(itemFactory)
            writeApprovalRule(rule, JsonBuilderContext(itemNode, itemFactory, itemContext.mapper), proxy.apiService.serializationRegistry)
            itemContext.setter.invoke(itemNode)
        }
        val usersNode = ArrayNode(nodeFactory)
        rootNode.replace("users", usersNode)
        val usersContext = JsonArrayBuilderContext(usersNode, nodeFactory, mapper)
        // Same pattern as the rules loop: an empty users list still sends "users": [].
        for (user in users) {
            val itemContext = usersContext.item()
            val itemFactory = itemContext.nodeFactory
            val itemNode = ObjectNode(itemFactory)
            serializeProfileIdentifier(user, JsonBuilderContext(itemNode, itemFactory, itemContext.mapper), proxy.apiService.serializationRegistry)
            itemContext.setter.invoke(itemNode)
        }
        val jsonObjectWrapper = JsonObjectWrapper(node)
        // The reply is read with parseValues, so it is parsed as a collection of
        // ReviewParticipantMatchingApprovalRules, not a single value.
        return proxy.apiService.callNotNullDefaults(
            "CodeReviewService",
            "getMatchingApprovalRules",
            jsonObjectWrapper,
            true, { element, context -> parseValues<ReviewParticipantMatchingApprovalRules>(element, context) })
    }
}
