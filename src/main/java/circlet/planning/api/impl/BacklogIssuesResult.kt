/*
 * Builds the JSON argument object for the backlog-issues request and sends it through the issues
 * proxy's service. BacklogIssuesResult holds every filter as a constructor value. Invoking it
 * writes those values into a fresh Jackson ObjectNode through a JsonBuilderContext, then calls the
 * "Issues" service's "backlogIssues" method and parses the reply as a batch of Issue references.
 * Nested identifiers and principals are written by helper functions that all receive the service's
 * serialization registry.
 */
package circlet.planning.api.impl

import circlet.client.api.PrincipalIn
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.parseRefBatch
import circlet.client.api.impl.serializePrincipalIn
import circlet.planning.BoardIdentifier
import circlet.planning.Issue
import circlet.planning.IssuesSorting
import circlet.planning.SprintIdentifier
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.formatDateTime
import circlet.platform.api.toIsoString

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Captures one backlog query as a suspend function with no arguments, so it can be handed to code
 * that runs it later; the constructor only stores values, and nothing is sent until invoke is
 * called.
 */
internal class BacklogIssuesResult(
    val proxy: IssuesProxy,
    val currentBoard: String?,
    val currentSprint: String?,
    val createdByProfile: ProfileIdentifier?,
    val tagId: String?,
    val query: String?,
    val descending: Boolean,
    val withSprintIssuesOnTop: Boolean,
    val customFields: List<String>?,
    val creationTimeFrom: KotlinXDateTime?,
    val creationTimeTo: KotlinXDateTime?,
    val dueDateFrom: KotlinXDate?,
    val dueDateTo: KotlinXDate?,
    val topics: List<String>?,
    val deployment: String?,
    val batchInfo: BatchInfo?,
    val project: ProjectIdentifier?,
    val sprints: List<SprintIdentifier?>,
    val boards: List<BoardIdentifier?>,
    val assigneeIds: Array<ProfileIdentifier?>,
    val createdBy: List<PrincipalIn>,
    val statuses: Array<String>,
    val sorting: IssuesSorting?,
    val tags: List<String?>,
    val subscribers: List<PrincipalIn?>
) : suspend () -> Any? {

    /**
     * Each call builds a new node tree from the same captured values, so invoking twice sends two
     * independent requests with identical arguments.
     */
    override suspend fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val argsNode = ObjectNode(factory)
        val _argsObject = JsonBuilderContext(argsNode, factory, objectMapper)

        // The batchInfo and project keys are opened whether or not the value is present; the
        // writer runs only for a non-null value.
        _argsObject.field("batchInfo").build {
            if (batchInfo != null) {
                writeBatchInfo(batchInfo, this, proxy.service.serializationRegistry)
            }
        }
        _argsObject.field("project").build {
            if (project != null) {
                writeProjectIdentifier(project, this, proxy.service.serializationRegistry)
            }
        }
        // These two are passed to addString even when null, unlike tagId, query and deployment
        // below, which are skipped when null.
        _argsObject.addString("currentBoard", currentBoard)
        _argsObject.addString("currentSprint", currentSprint)
        // Null list elements are kept as explicit null items, so the array keeps the caller's
        // length and positions; boards, assignees, tags and subscribers follow the same rule.
        _argsObject.array("sprints") {
            for (it in sprints) {
                if (it != null) {
                    objectItem {
                        writeSprintIdentifier(
                            it,
                            this, proxy.service.serializationRegistry
                        )
                    }
                } else {
                    nullItem(null)
                }
            }
        }
        _argsObject.array("boards") {
            for (it in boards) {
                if (it != null) {
                    objectItem {
                        writeBoardIdentifier(
                            it,
                            this, proxy.service.serializationRegistry
                        )
                    }
                } else {
                    nullItem(null)
                }
            }
        }
        // The key is the singular "assigneeId", although it carries the whole assigneeIds array.
        _argsObject.array("assigneeId") {
            for (it in assigneeIds) {
                if (it != null) {
                    objectItem {
                        writeProfileIdentifier(
                            it,
                            this, proxy.service.serializationRegistry
                        )
                    }
                } else {
                    nullItem(null)
                }
            }
        }
        // The creator profile key is left out entirely when createdByProfile is null.
        if (createdByProfile != null) {
            _argsObject.field("createdByProfileId").build {
                writeProfileIdentifier(createdByProfile, this, proxy.service.serializationRegistry)
            }
        }
        // The elements of createdBy and statuses are non-null, so every element is written with no
        // null branch; an empty collection still opens the array with no items.
        _argsObject.array("createdBy") {
            for (it in createdBy) {
                objectItem {
                    serializePrincipalIn(it, this, proxy.service.serializationRegistry)
                }
            }
        }
        _argsObject.array("statuses") {
            for (it in statuses) {
                addString(it)
            }
        }
        if (tagId != null) {
            _argsObject.addString("tagId", tagId)
        }
        if (query != null) {
            _argsObject.addString("query", query)
        }
        // The sorting value is written straight into the field, without an object wrapper
        val sortingField = _argsObject.field("sorting")
        // The field handle is taken unconditionally; a null sorting leaves it with nothing
        // written.
        if (sorting != null) {
            writeIssuesSorting(sorting, sortingField, proxy.service.serializationRegistry)
        }
        // addBooleanField takes the value first and the key second, the reverse of addString.
        _argsObject.addBooleanField(descending, "descending")
        _argsObject.addBooleanField(withSprintIssuesOnTop, "withSprintIssuesOnTop")
        _argsObject.array("tags") {
            for (it in tags) {
                if (it != null) {
                    addString(it)
                } else {
                    nullItem(null)
                }
            }
        }
        // customFields and topics are nullable lists: null drops the key, while an empty list
        // still opens the array.
        if (customFields != null) {
            _argsObject.array("customFields") {
                for (it in customFields) {
                    addString(it)
                }
            }
        }
        // Times are formatted with formatDateTime and added as date-time fields; the date-only
        // bounds below are sent as plain ISO strings.
        if (creationTimeFrom != null) {
            _argsObject.addDateTime("creationTimeFrom", formatDateTime(creationTimeFrom))
        }
        if (creationTimeTo != null) {
            _argsObject.addDateTime("creationTimeTo", formatDateTime(creationTimeTo))
        }
        if (dueDateFrom != null) {
            _argsObject.addStringField("dueDateFrom", dueDateFrom.toIsoString())
        }
        if (dueDateTo != null) {
            _argsObject.addStringField("dueDateTo", dueDateTo.toIsoString())
        }
        if (topics != null) {
            _argsObject.array("topics") {
                for (it in topics) {
                    addString(it)
                }
            }
        }
        if (deployment != null) {
            _argsObject.addString("deployment", deployment)
        }
        _argsObject.array("subscribers") {
            for (it in subscribers) {
                if (it != null) {
                    objectItem {
                        serializePrincipalIn(it, this, proxy.service.serializationRegistry)
                    }
                } else {
                    nullItem(null)
                }
            }
        }
        // Sends the arguments to the "backlogIssues" method of the "Issues" service and converts
        // the JSON reply into a batch of Issue references with parseRefBatch.
        return proxy.service.callNotNullDefaults(
            "Issues",
            "backlogIssues",
            JsonObjectWrapper(argsNode), true, { json, context ->
                parseRefBatch<Issue>(json, context, "Issue")
            })
    }
}
