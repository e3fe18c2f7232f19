/*
 * Serializes a memberships query into a Jackson ObjectNode and sends it as
 * TeamDirectory.memberships through the proxy's ApiService, returning the resulting Batch. run
 * builds the body in a fixed order: the batchInfo entry first, then the profile, team and role
 * filters with their direct flags, the date bounds, the approval flag and finally withArchived.
 * Nullable filter inputs are left out of the body when null, while the plain Boolean flags are
 * always written.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.api.KotlinXDate
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper
import circlet.platform.api.toIsoString

/**
 * Builds the request body for TeamDirectory.memberships and performs the call.
 */
public class MembershipsResult internal constructor(
    public val proxy: TeamDirectoryCompatProxy,
    public val profiles: Array<String>?,
    public val teams: Array<String>?,
    public val directTeams: Boolean,
    public val roles: Array<String>?,
    public val directRoles: Boolean,
    public val since: KotlinXDate?,
    public val till: KotlinXDate?,
    public val requiresApproval: Boolean?,
    public val withArchived: Boolean,
    public val batchInfo: BatchInfo?
) {
    public suspend fun run(): Batch<*> {
        val factory: JsonNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)

        // The batchInfo entry is set up before any filter, so it comes first in the body; when
        // batchInfo is null, nothing is added to batchInfoNode before it is passed to this field's
        // sink.
        val batchInfoContext: JsonValueBuilderContext = context.field("batchInfo")
        val batchInfoFactory: JsonNodeFactory = batchInfoContext.factory
        val batchInfoNode: ObjectNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
        JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoContext.mapper)
        // A non-null batchInfo is rejected with a NullPointerException
        if (batchInfo != null) {
            throw NullPointerException()
        }
        batchInfoContext.sink.invoke(batchInfoNode)

        val mapper: ObjectMapper = context.mapper
        val rootNode: ObjectNode = context.node
        val rootFactory: JsonNodeFactory = context.factory
        // Each array filter runs only when its array is non-null. For example, profiles =
        // arrayOf("a", "b") makes two element calls, an empty array makes none, and null skips the
        // block so no profiles array is created here.
        if (profiles != null) {
            val arrayNode: ArrayNode = CommonHelpers.newArrayNodeIn(rootFactory, rootFactory, rootNode, "profiles")
            val arrayContext = JsonArrayBuilderContext(arrayNode, rootFactory, mapper)
            for (s in profiles) {
                arrayContext.element(s)
            }
        }
        if (teams != null) {
            val arrayNode: ArrayNode = CommonHelpers.newArrayNodeIn(rootFactory, rootFactory, rootNode, "teams")
            val arrayContext = JsonArrayBuilderContext(arrayNode, rootFactory, mapper)
            for (s in teams) {
                arrayContext.element(s)
            }
        }
        // directTeams is written whether or not teams was given, because it is a plain Boolean.
        context.booleanField(directTeams, "directTeams")
        if (roles != null) {
            val arrayNode: ArrayNode = CommonHelpers.newArrayNodeIn(rootFactory, rootFactory, rootNode, "roles")
            val arrayContext = JsonArrayBuilderContext(arrayNode, rootFactory, mapper)
            for (s in roles) {
                arrayContext.element(s)
            }
        }
        context.booleanField(directRoles, "directRoles")
        // Dates go out as their toIsoString text; a null since or till writes no field at all.
        if (since != null) {
            context.stringField(since.toIsoString(), "since")
        }
        if (till != null) {
            context.stringField(till.toIsoString(), "till")
        }
        // requiresApproval has three states: null writes nothing, while true or false is written
        // through CommonHelpers.putBooleanField.
        if (requiresApproval != null) {
            CommonHelpers.putBooleanField(requiresApproval, context, "requiresApproval")
        }
        // withArchived is the last field written and, being non-null, is always present.
        context.booleanField(withArchived, "withArchived")
        // Wraps the same node that context was created over, so this wrapper carries the fields
        // written above.
        val wrapper = JsonObjectWrapper(node)

        // The body goes to the memberships method of TeamDirectory on proxy.service, with a new
        // MembershipsResultLambda passed along for the response.
        return ApiService.callNotNullDefaults(proxy.service,
            "TeamDirectory",
            "memberships",
            wrapper,
            true,
            MembershipsResultLambda()
        )
    }
}
