/*
 * Sends a repository's issue-to-commit linking settings to the server as one JSON object with
 * "project", "repository" and "settings" fields, and parses no reply. Each nested object is built
 * in its own builder and then handed back to its field context with sink.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryIssueCodeChangesLinkingSettings

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun RepositoryServiceProxy.setIssueCommitLinkingSettingsResult(
    repository: String?,
    project: ProjectKey?,
    settings: RepositoryIssueCodeChangesLinkingSettings?
) {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    val projectContext = context.field("project")
    val projectFactory = projectContext.factory
    val projectNode = ObjectNode(projectFactory)
    val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
    // Without a project, the "project" object stays empty but is still sunk.
    if (project != null) {
        serializeProjectKey(project, projectBuilder, service.serializationRegistry)
    }
    projectContext.sink(projectNode)
    context.putValue("repository", repository)
    val settingsContext = context.field("settings")
    val settingsFactory = settingsContext.factory
    val settingsNode = ObjectNode(settingsFactory)
    val settingsBuilder = JsonBuilderContext(settingsNode, settingsFactory, settingsContext.mapper)
    // With null settings, the "settings" object is sent empty, with no arrays and no regex.
    if (settings != null) {
        val itemFactory = settingsBuilder.factory
        val settingsObject = settingsBuilder.node
        val mapper = settingsBuilder.mapper
        val commitNode = ArrayNode(itemFactory)
        // The array is attached before it is filled, so the items added through commitBuilder end
        // up in the attached node. An empty list still yields an empty array: two commit specs and
        // no merge request specs give arrays of 2, 0 and 0 items.
        settingsObject.replace("commitBranchSpec", commitNode)
        val commitBuilder = JsonArrayBuilderContext(commitNode, itemFactory, mapper)
        for (item in settings.commitBranchSpec) {
            commitBuilder.addValue(item)
        }
        val sourceNode = ArrayNode(itemFactory)
        settingsObject.replace("mergeRequestSourceBranchSpec", sourceNode)
        val sourceBuilder = JsonArrayBuilderContext(sourceNode, itemFactory, mapper)
        for (item in settings.mergeRequestSourceBranchSpec) {
            sourceBuilder.addValue(item)
        }
        val targetNode = ArrayNode(itemFactory)
        settingsObject.replace("mergeRequestTargetBranchSpec", targetNode)
        val targetBuilder = JsonArrayBuilderContext(targetNode, itemFactory, mapper)
        for (item in settings.mergeRequestTargetBranchSpec) {
            targetBuilder.addValue(item)
        }
        settingsBuilder.putValue("regex", settings.regex)
    }
    settingsContext.sink(settingsNode)
    // call is used rather than callNotNull because no reply is parsed.
    service.call(
        "RepositoryService",
        "setIssueCommitLinkingSettings",
        JsonObjectWrapper(node),
        true
    )
}
