/*
 * Client-side proxy that turns Kotlin calls into RPC requests on the "Issues" service and parses
 * the JSON replies into issue status records or aggregated status data. Each method does its work
 * inside decorator.decorate, builds a Jackson ObjectNode of parameters, and passes it to the
 * ApiService either as a one-shot call or as a subscription that yields an initial value plus a
 * stream of updates. decorate's result is cast back to the declared return type. The two
 * aggregated-data methods call requireApiFlag for GlobalIssues before building or sending any
 * request.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.planning.IssueStatusAggregatedData
import circlet.planning.Issues
import circlet.platform.api.CallContext
import circlet.platform.api.Packet
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.circlet.platform.client.requireApiFlag
import circlet.platform.client.createCallContext
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

@Suppress("DuplicatedCode", "RedundantVisibilityModifier")
public class IssuesProxy(rpc: ApiService, private val decorator: Decorator) {

    private val service = rpc

    /**
     * Fetches issue statuses once, optionally scoped to a single project.
     */
    public suspend fun issueStatuses(project: ProjectIdentifier? = null): Array<IssueStatusRecord> {
        val result = decorator.decorate {
            val nodeFactory = JsonNodeFactory(false)
            val node = ObjectNode(nodeFactory)
            // field("project") gives a value slot rather than an object, so the nested object is
            // built on its own node with the same factory and mapper, then attached by sink.
            val projectValue = JsonBuilderContext(node, nodeFactory, objectMapper).field("project")
            val projectFactory = projectValue.nodeFactory
            val projectNode = ObjectNode(projectFactory)
            val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
            project?.serializeProjectIdentifier(projectContext, service.serializationRegistry)
            // the "project" object is always sent, empty when no project is given
            projectValue.sink(projectNode)
            // The reply parser receives the call context created for this request, so parsing runs
            // against that context.
            service.call("Issues", "issueStatuses", JsonObjectWrapper(node), true) { json, context ->
                json.parseIssueStatuses(context)
            }
        }
        return result as Array<IssueStatusRecord>
    }

    /**
     * Opens a live subscription to issue statuses.
     */
    public suspend fun issueStatusesLive(): ChannelWithInitial<Array<IssueStatusRecord>, Array<IssueStatusRecord>> {
        val result = decorator.decorate {
            // Parses the first snapshot, which arrives together with the call's own context.
            val initial: suspend (JsonElement, CallContext) -> Any = { json, context ->
                json.parseIssueStatuses(context)
            }
            // Parses each pushed packet; because packets come without a context, a fresh one is
            // created per packet and returned inside the ParseResult.
            val channel: suspend (Packet) -> ParseResult<Any> = { packet ->
                val context = service.createCallContext()
                ParseResult(packet.json.parseIssueStatuses(context), context, null)
            }
            // The live endpoint takes no parameters, so an empty JSON object is sent.
            service.subscribeWithInitial(
                "Issues",
                "issueStatusesLive",
                JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))),
                initial,
                channel
            )
        }
        return result as ChannelWithInitial<Array<IssueStatusRecord>, Array<IssueStatusRecord>>
    }

    /**
     * Fetches status data aggregated across projects, optionally filtered by status names and
     * projects.
     */
    public suspend fun issueStatusesAggregatedData(
        statusNames: List<String>? = null,
        projects: List<ProjectIdentifier>? = null
    ): Array<IssueStatusAggregatedData> {
        val result = decorator.decorate {
            requireApiFlag(Issues.Flags.GlobalIssues, service)
            val nodeFactory = JsonNodeFactory(false)
            val node = ObjectNode(nodeFactory)
            val params = JsonBuilderContext(node, nodeFactory, objectMapper)
            // A null list leaves the key out entirely, while an empty list still writes
            // "statusNames": [], so the two cases reach the server differently.
            if (statusNames != null) {
                val statusNamesArray = JsonArrayBuilderContext(
                    params.node.putArray("statusNames"),
                    params.nodeFactory,
                    params.mapper
                )
                for (statusName in statusNames) {
                    // Names are appended in list order and duplicates are kept.
                    statusNamesArray.value(statusName)
                }
            }
            if (projects != null) {
                val projectsArray = JsonArrayBuilderContext(
                    params.node.putArray("projects"),
                    params.nodeFactory,
                    params.mapper
                )
                for (identifier in projects) {
                    // item() reserves the next array slot, which stays unfilled until sink is
                    // called on it; with two identifiers the payload becomes "projects": [{...},
                    // {...}].
                    val item = projectsArray.item()
                    val itemFactory = item.nodeFactory
                    val itemNode = ObjectNode(itemFactory)
                    identifier.serializeProjectIdentifier(
                        JsonBuilderContext(itemNode, itemFactory, item.mapper),
                        service.serializationRegistry
                    )
                    item.sink(itemNode)
                }
            }
            service.call("Issues", "issueStatusesAggregatedData", JsonObjectWrapper(node), true) { json, context ->
                json.parseIssueStatusAggregatedData(context)
            }
        }
        return result as Array<IssueStatusAggregatedData>
    }

    /**
     * Live counterpart of issueStatusesAggregatedData; it takes no filters and is gated by the
     * same API flag.
     */
    public suspend fun issueStatusesAggregatedDataLive(): ChannelWithInitial<Array<IssueStatusAggregatedData>, Array<IssueStatusAggregatedData>> {
        val result = decorator.decorate {
            requireApiFlag(Issues.Flags.GlobalIssues, service)
            val initial: suspend (JsonElement, CallContext) -> Any = { json, context ->
                json.parseIssueStatusAggregatedData(context)
            }
            // As in issueStatusesLive, each packet is parsed with a newly created call context.
            val channel: suspend (Packet) -> ParseResult<Any> = { packet ->
                val context = service.createCallContext()
                ParseResult(packet.json.parseIssueStatusAggregatedData(context), context, null)
            }
            service.subscribeWithInitial(
                "Issues",
                "issueStatusesAggregatedDataLive",
                JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))),
                initial,
                channel
            )
        }
        return result as ChannelWithInitial<Array<IssueStatusAggregatedData>, Array<IssueStatusAggregatedData>>
    }
}
