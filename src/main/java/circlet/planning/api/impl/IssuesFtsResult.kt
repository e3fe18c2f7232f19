/*
 * Assembles the request for the Issues service's full-text issue search, issuesFTS, from a long
 * list of filters and sends it with issuesFtsElement as the reply parser. One root object node is
 * filled step by step. The batchInfo object is always present. The projects, assigneeId and
 * statuses fields are always written as arrays, even when they are empty, and descending is always
 * written as a boolean. The sorting field slot is taken on every call but filled only when sorting
 * is non-null. Every other nullable filter is added only when it is non-null. All the array and
 * nested-object writers share the root's factory and mapper.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.planning.IssuesSorting
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toIsoDateString
import circlet.platform.api.toIsoString

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultObjectMapper

internal suspend fun IssuesProxy.issuesFtsResult(createdByProfile: ProfileIdentifier?, query: String?, descending: Boolean, tags: List<String>?, customFields: List<String>?, importTransaction: String?, creationTimeFrom: KotlinXDateTime?, creationTimeTo: KotlinXDateTime?, dueDateFrom: KotlinXDate?, dueDateTo: KotlinXDate?, topics: List<String>?, batchInfo: BatchInfo?, projects: Array<ProjectIdentifier>, assigneeIds: Array<ProfileIdentifier?>, statuses: Array<String>, sorting: IssuesSorting?): Any? {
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

    // These values are read once from the root context and reused by every array built below.
    val arrayFactory = context.factory
    val projectsNode = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
    val rootNode = context.objectNode
    // The array is attached before it is filled, so an empty projects argument still produces an
    // empty projects array.
    rootNode.replace("projects", projectsNode)
    val mapper = context.mapper
    val projectsContext = JsonArrayBuilderContext(projectsNode, arrayFactory, mapper)
    for (project in projects) {
        val projectValue = projectsContext.nextValue()
        val projectFactory = projectValue.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        writeProjectIdentifier(project, JsonBuilderContext(projectNode, projectFactory, projectValue.mapper), service.serializationRegistry)
        projectValue.onValue(projectNode)
    }

    // The returned array node is filled in place under the assigneeId key, which is singular even
    // though the array can hold many entries.
    val assigneesNode = CommonHelpers.putArrayNode(arrayFactory, rootNode, "assigneeId")
    val assigneesContext = JsonArrayBuilderContext(assigneesNode, arrayFactory, mapper)
    for (assignee in assigneeIds) {
        // A null assignee is kept as a JSON null entry rather than dropped, so positions match the
        // input; for example, [p1, null] becomes [{...p1...}, null].
        if (assignee != null) {
            val assigneeValue = assigneesContext.nextValue()
            val assigneeFactory = assigneeValue.factory
            val assigneeNode = CommonHelpers.newObjectNode(assigneeFactory, assigneeFactory)
            writeProfileIdentifier(assignee, JsonBuilderContext(assigneeNode, assigneeFactory, assigneeValue.mapper), service.serializationRegistry)
            assigneeValue.onValue(assigneeNode)
        } else {
            assigneesContext.add(null)
        }
    }

    // The creator goes under the key createdByProfileId, which differs from the parameter name,
    // and is written as a nested profile object.
    if (createdByProfile != null) {
        val createdByValue = context.field("createdByProfileId")
        val createdByFactory = createdByValue.factory
        val createdByNode = CommonHelpers.newObjectNode(createdByFactory, createdByFactory)
        writeProfileIdentifier(createdByProfile, JsonBuilderContext(createdByNode, createdByFactory, createdByValue.mapper), service.serializationRegistry)
        createdByValue.onValue(createdByNode)
    }

    // Statuses are plain strings added in input order; an empty statuses argument still yields an
    // empty array.
    val statusesNode = CommonHelpers.putArrayNode(arrayFactory, rootNode, "statuses")
    val statusesContext = JsonArrayBuilderContext(statusesNode, arrayFactory, mapper)
    for (status in statuses) {
        statusesContext.addString(status)
    }

    if (query != null) {
        context.putString("query", query)
    }

    // writeIssuesSorting receives the field slot itself rather than a prepared object node.
    val sortingValue = context.field("sorting")
    if (sorting != null) {
        writeIssuesSorting(sorting, sortingValue, service.serializationRegistry)
    }

    // In putBoolean the value comes before the key, the reverse of putString. Since descending is
    // not nullable, the key is written even when it is false.
    context.putBoolean(descending, "descending")

    // The tags, customFields and topics filters each follow the same rule. A null list omits the
    // key entirely, while an empty non-null list still sends an empty array.
    if (tags != null) {
        val tagsNode = CommonHelpers.putArrayNode(arrayFactory, rootNode, "tags")
        val tagsContext = JsonArrayBuilderContext(tagsNode, arrayFactory, mapper)
        for (tag in tags) {
            tagsContext.addString(tag)
        }
    }
    if (customFields != null) {
        val customFieldsNode = CommonHelpers.putArrayNode(arrayFactory, rootNode, "customFields")
        val customFieldsContext = JsonArrayBuilderContext(customFieldsNode, arrayFactory, mapper)
        for (customField in customFields) {
            customFieldsContext.addString(customField)
        }
    }
    if (importTransaction != null) {
        context.putString("importTransaction", importTransaction)
    }
    // The creation-time bounds use toIsoString for full date-times, while the due-date bounds
    // below use toIsoDateString for date-only values.
    if (creationTimeFrom != null) {
        context.putString("creationTimeFrom", creationTimeFrom.toIsoString())
    }
    if (creationTimeTo != null) {
        context.putString("creationTimeTo", creationTimeTo.toIsoString())
    }
    if (dueDateFrom != null) {
        context.putString("dueDateFrom", dueDateFrom.toIsoDateString())
    }
    if (dueDateTo != null) {
        context.putString("dueDateTo", dueDateTo.toIsoDateString())
    }
    if (topics != null) {
        val topicsNode = CommonHelpers.putArrayNode(arrayFactory, rootNode, "topics")
        val topicsContext = JsonArrayBuilderContext(topicsNode, arrayFactory, mapper)
        for (topic in topics) {
            topicsContext.addString(topic)
        }
    }

    // The root is wrapped only after every filter is written, so each field set above is part of
    // the issuesFTS request.
    val request = JsonObjectWrapper(node)
    return service.callNotNullDefaults("Issues", "issuesFTS", request, true, ::issuesFtsElement)
}
