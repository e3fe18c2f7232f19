/*
 * Client-side calls that send issue updates to the "Issues" API over the service. Each suspend
 * method runs its work inside decorator.execute and builds a new Jackson object tree with its own
 * JsonNodeFactory. It fills that tree through JsonBuilderContext and JsonArrayBuilderContext, then
 * hands the finished root to service.call with the method name. Nested objects are built the same
 * way each time: addValue or add reserves a slot, a fresh child object is filled by a write
 * function, and sink attaches it. Between calls the class keeps only the service and the
 * decorator; it holds no other state.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueViewIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.planning.IssueStatusData
import circlet.planning.Issues
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Every method passes service.serializationRegistry to the write functions, so nested values are
 * encoded the way that registry defines.
 */
internal class IssuesProxy(internal val service: ApiService, private val decorator: RequestDecorator) {
    suspend fun updateIssueStatuses(project: ProjectIdentifier?, statuses: List<IssueStatusData>) {
        decorator.execute {
            // Jackson's false flag means BigDecimal values are not kept at exact scale; the
            // factory is also passed to the child contexts so all nodes come from one factory.
            val websocketTraffic = JsonNodeFactory(false)
            val wrapper = ObjectNode(websocketTraffic)
            val __topObj = JsonBuilderContext(wrapper, websocketTraffic, objectMapper)

            run {
                val __ctxx = __topObj.addValue("project")
                val __jsonProject = __ctxx.nodeFactory
                val wrapper = __jsonProject.objectNode()
                val __ctx = JsonBuilderContext(wrapper, __jsonProject, __ctxx.mapper)
                // A null project skips the writer, but sink still runs, so the request carries
                // "project": {} rather than leaving the key out.
                project?.let { writeProjectIdentifier(it, __ctx, service.serializationRegistry) }
                __ctxx.sink(wrapper)
            }

            run {
                val __jsonList = websocketTraffic.arrayNode()
                // The array is attached to the root before it is filled; because it is the same
                // node, items added later still appear in the request, and an empty list sends
                // "statuses": [].
                wrapper.set<JsonNode>("statuses", __jsonList)
                val __ctx = JsonArrayBuilderContext(__jsonList, websocketTraffic, __topObj.mapper)
                // Each status gets its own object slot from add() and is filled by
                // writeIssueStatus, so the array keeps the order of the input list.
                statuses.forEach { status ->
                    run {
                        val __ctxx = __ctx.add()
                        val __jsonProject = __ctxx.nodeFactory
                        val wrapper = __jsonProject.objectNode()
                        val jsonObj = JsonBuilderContext(wrapper, __jsonProject, __ctxx.mapper)
                        writeIssueStatus(status, jsonObj, service.serializationRegistry)
                        __ctxx.sink(wrapper)
                    }

                }
            }

            // The call is made only after the whole payload is built, with the service name, the
            // method name, the wrapped root and true.
            service.call("Issues", "updateIssueStatuses", JsonObjectWrapper(wrapper), true)
        }
    }

    /**
     * Builds the same payload as updateIssueStatuses and adds an optional target status name under
     * its own key.
     */
    suspend fun updateIssueStatusesWithAutoUpdateTargetStatus(targetStatusName: String?, project: ProjectIdentifier?, statuses: List<IssueStatusData>) {
        decorator.execute {
            val websocketTraffic = JsonNodeFactory(false)
            val wrapper = ObjectNode(websocketTraffic)
            val jsonObj = JsonBuilderContext(wrapper, websocketTraffic, objectMapper)

            run {
                val projectValueCtx = jsonObj.addValue("project")
                val projectFactory = projectValueCtx.nodeFactory
                val projectObj = projectFactory.objectNode()
                val projectCtx = JsonBuilderContext(projectObj, projectFactory, projectValueCtx.mapper)
                // As in updateIssueStatuses, a null project still sends an empty object.
                project?.let { writeProjectIdentifier(it, projectCtx, service.serializationRegistry) }
                projectValueCtx.sink(projectObj)
            }

            run {
                val jsonList = websocketTraffic.arrayNode()
                wrapper.set<JsonNode>("statuses", jsonList)
                val listCtx = JsonArrayBuilderContext(jsonList, websocketTraffic, jsonObj.mapper)
                statuses.forEach { status ->
                    run {
                        val itemValueCtx = listCtx.add()
                        val itemFactory = itemValueCtx.nodeFactory
                        val wrapper2 = itemFactory.objectNode()
                        val itemCtx = JsonBuilderContext(wrapper2, itemFactory, itemValueCtx.mapper)
                        writeIssueStatus(status, itemCtx, service.serializationRegistry)
                        itemValueCtx.sink(wrapper2)
                    }

                }
            }

            // A null targetStatusName adds no key; when present, the key comes after "project" and
            // "statuses" in insertion order.
            targetStatusName?.let { jsonObj._string("targetStatusNameForMergeRequestMerge", it) }
            service.call("Issues", "updateIssueStatusesWithAutoUpdateTargetStatus", JsonObjectWrapper(wrapper), true)
        }
    }

    suspend fun updateIssueTags(issueId: String, project: ProjectIdentifier?, tags: List<String>) {
        decorator.execute {
            val websocketTraffic = JsonNodeFactory(false)
            val wrapper = ObjectNode(websocketTraffic)
            val jsonObj = JsonBuilderContext(wrapper, websocketTraffic, objectMapper)

            run {
                val _jsonObj = jsonObj.addValue("project")
                val projectFactory = _jsonObj.nodeFactory
                val projectObj = projectFactory.objectNode()
                val projectCtx = JsonBuilderContext(projectObj, projectFactory, _jsonObj.mapper)
                project?.let { writeProjectIdentifier(it, projectCtx, service.serializationRegistry) }
                _jsonObj.sink(projectObj)
            }
            // issueId is written as a plain string after the project object.
            jsonObj._string("issueId", issueId)

            run {
                val jsonList = websocketTraffic.arrayNode()
                wrapper.set<JsonNode>("tags", jsonList)
                val listCtx = JsonArrayBuilderContext(jsonList, websocketTraffic, jsonObj.mapper)
                // Tags are added as plain string elements in list order; duplicates are kept as
                // given.
                tags.forEach { tag -> listCtx.add(tag) }
            }

            service.call("Issues", "updateIssueTags", JsonObjectWrapper(wrapper), true)
        }
    }

    suspend fun updateIssueView(project: ProjectIdentifier?, name: String, issueViewIdentifier: IssueViewIdentifier?) {
        decorator.execute {
            // The flag check runs before any JSON is built, so its outcome comes before anything
            // is sent.
            requireApiFlag(Issues.Flags.IssuesSearchExpression.instance, service)

            val websocketTraffic = JsonNodeFactory(false)
            val wrapper = ObjectNode(websocketTraffic)
            val __topObj = JsonBuilderContext(wrapper, websocketTraffic, objectMapper)

            run {
                // Here a null project omits "projectIdentifier" entirely, unlike the update
                // methods above, which send an empty object.
                if (project != null) {
                    val __ctxx = __topObj.addValue("projectIdentifier")
                    val __jsonProject = __ctxx.nodeFactory
                    val wrapper = __jsonProject.objectNode()
                    val __ctx = JsonBuilderContext(wrapper, __jsonProject, __ctxx.mapper)
                    writeProjectIdentifier(project, __ctx, service.serializationRegistry)
                    __ctxx.sink(wrapper)
                }
            }

            run {
                val __ctxx = __topObj.addValue("issueViewIdentifier")
                val __jsonProject = __ctxx.nodeFactory
                val wrapper = __jsonProject.objectNode()
                val __ctx = JsonBuilderContext(wrapper, __jsonProject, __ctxx.mapper)
                // A null issueViewIdentifier still produces "issueViewIdentifier": {}, because
                // sink runs whether or not the writer does.
                issueViewIdentifier?.let { writeIssueViewIdentifier(it, __ctx, service.serializationRegistry) }
                __ctxx.sink(wrapper)
            }

            // name is written last, after both nested objects, so it comes last in the request
            // body.
            __topObj._string("name", name)
            service.call("Issues", "updateIssueView", JsonObjectWrapper(wrapper), true)
        }
    }
}
