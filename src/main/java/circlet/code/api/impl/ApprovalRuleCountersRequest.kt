/*
 * Builds the JSON argument for the CodeReviewService getApprovalRuleCounters call, sends it
 * through the proxy's apiService, and parses the reply with ApprovalRuleCountersParser. The body
 * is one Jackson ObjectNode holding a nested "project" object and a "rules" array. Every nested
 * part is filled through a builder context that shares the same JsonNodeFactory and mapper.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.code.api.ApprovalRule
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonOptions
import circlet.code.api.ApprovalRuleCounter

suspend fun approvalRuleCountersRequest(
    proxy: CodeReviewServiceProxy,
    project: ProjectIdentifier?,
    rules: List<ApprovalRule>
): List<ApprovalRuleCounter> {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, defaultJsonOptions)
    val projectValue = context.field("project")
    val projectNode = ObjectNode(projectValue.factory)
    val projectContext = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
    // A null project leaves projectNode empty, but sink below still receives it either way.
    if (project != null) {
        serializeProjectIdentifier(project, projectContext, proxy.apiService.serializationRegistry)
    }
    projectValue.sink(projectNode)
    val rulesNode = ArrayNode(context.factory)
    // The array is attached before it is filled. replace stores this same mutable node, so
    // elements added to it later appear in the body. An empty rules list gives an empty array.
    context.node.replace("rules", rulesNode)
    val rulesContext = JsonArrayBuilderContext(rulesNode, context.factory, context.mapper)
    for (rule in rules) {
        val ruleValue = rulesContext.element()
        val ruleNode = ObjectNode(ruleValue.factory)
        writeApprovalRule(rule, JsonBuilderContext(ruleNode, ruleValue.factory, ruleValue.mapper), proxy.apiService.serializationRegistry)
        ruleValue.sink(ruleNode)
    }
    val wrapper = JsonObjectWrapper(node)
    return proxy.apiService
            .call(
                    "CodeReviewService",
                    "getApprovalRuleCounters",
                    wrapper,
                    true,
                    ::ApprovalRuleCountersParser
            )
}
