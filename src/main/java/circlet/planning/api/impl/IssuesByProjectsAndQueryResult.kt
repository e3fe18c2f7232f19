/*
 * Builds the JSON request for the Issues service's issuesByProjectsAndQuery method and sends it,
 * returning whatever the element parser yields. One root object node is filled in a fixed
 * sequence: first batchInfo, then a projects array with one nested object per ProjectIdentifier,
 * then the query string. The result is passed to callNotNullDefaults, which uses
 * issuesByProjectsAndQueryElement as the reply parser.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers

import circlet.client.api.ProjectIdentifier
import circlet.planning.Issues
import circlet.platform.client.circlet.platform.client.requireApiFlag

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.defaultObjectMapper

internal suspend fun IssuesProxy.issuesByProjectsAndQueryResult(query: String, batchInfo: BatchInfo?, projects: Array<ProjectIdentifier>): Any? {
    // The API flag check runs first, before any JSON is assembled.
    requireApiFlag(Issues.Flags.IssuesByProjectsAndQuery, service)
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, defaultObjectMapper)

    // "batchInfo" is always written, empty when no batch info is given
    val batchInfoValue = context.field("batchInfo")
    val batchInfoFactory = batchInfoValue.factory
    val batchInfoNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
    val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoValue.mapper)
    if (batchInfo != null) {
        writeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
    }
    batchInfoValue.onValue(batchInfoNode)

    val arrayFactory = context.factory
    val projectsNode = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
    // The projects array is attached to the root before it is filled, so an empty projects
    // argument still sends an empty array.
    context.objectNode.replace("projects", projectsNode)
    val projectsContext = JsonArrayBuilderContext(projectsNode, arrayFactory, context.mapper)
    for (project in projects) {
        val projectValue = projectsContext.nextValue()
        val projectFactory = projectValue.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        writeProjectIdentifier(project, JsonBuilderContext(projectNode, projectFactory, projectValue.mapper), service.serializationRegistry)
        // Each project is written into its own object node and handed to the slot taken from
        // nextValue, so the array keeps the order of projects.
        projectValue.onValue(projectNode)
    }

    // The helper writes query into the root, and its return value becomes the request sent below.
    val request = CommonHelpers.addStringFieldAndWrap(context, "query", query, node)
    return service.callNotNullDefaults("Issues", "issuesByProjectsAndQuery", request, true, ::issuesByProjectsAndQueryElement)
}
