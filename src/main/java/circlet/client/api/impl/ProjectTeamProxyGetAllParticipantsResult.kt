/*
 * Turns an optional role filter, query, batch and project into a JSON body for ProjectTeam
 * getAllParticipants, gated by the NewMembersNew API flag. The request body is assembled one field
 * at a time: for each object argument, a node is created from the field's factory, filled by a
 * serializer that uses the service's serialization registry, and then handed to that field's sink.
 * The optional query is written last as a plain string value.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectRoleIn
import circlet.client.api.ProjectTeam
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.objectMapper
import circlet.stickers.api.impl.writeBatchInfo

public suspend fun ProjectTeamProxy.getAllParticipantsResult(roleIn: ProjectRoleIn?, query: String?, batchInfo: BatchInfo?, project: ProjectIdentifier?) : Any {
    // The flag is checked before the root node exists, so no body is built unless this check
    // returns.
    requireApiFlag(ProjectTeam.Flags.NewMembersNew, this.service)
    val _result_factory = JsonNodeFactory(false)
    val _result_cd = ObjectNode(_result_factory)
    val _result = JsonBuilderContext(_result_cd, _result_factory, objectMapper)
    // "batchInfo" and "project" are always sent as objects; they stay empty when the argument is null
    val _argen_1 = _result.field("batchInfo")
    val _argen_1_factory = _argen_1.factory
    val _argen_1_node = ObjectNode(_argen_1_factory)
    val _argen_1_context = JsonBuilderContext(_argen_1_node, _argen_1_factory, _argen_1.mapper)
    if (batchInfo != null) writeBatchInfo(batchInfo, _argen_1_context, this.service.serializationRegistry)
    _argen_1.sink.invoke(_argen_1_node)
    val _argen_2 = _result.field("project")
    val _argen_2_factory = _argen_2.factory
    val _argen_2_node = ObjectNode(_argen_2_factory)
    val _argen_2_context = JsonBuilderContext(_argen_2_node, _argen_2_factory, _argen_2.mapper)
    if (project != null) serializeProjectIdentifier(project, _argen_2_context, this.service.serializationRegistry)
    _argen_2.sink.invoke(_argen_2_node)
    // The role object is added only when a filter is given; with a null roleIn the body has no
    // "role" key.
    if (roleIn != null) {
        val _argen_3 = _result.field("role")
        val _argen_3_factory = _argen_3.factory
        val _argen_3_node = ObjectNode(_argen_3_factory)
        serializeProjectRoleIn(roleIn, JsonBuilderContext(_argen_3_node, _argen_3_factory, _argen_3.mapper), this.service.serializationRegistry)
        _argen_3.sink.invoke(_argen_3_node)
    }
    // Example: roleIn set and query null give batchInfo {}, project {} and a filled role object,
    // but no query key.
    if (query != null) _result.putValue("query", query)
    // This has the same body shape as getAllParticipantTeams but a different method name and reply
    // parser (parseAnyBatch).
    return this.service.callNotNull( "ProjectTeam", "getAllParticipants", runtime.json.JsonObjectWrapper(_result_cd), true, null, { _codecArg: JsonElement, _callContext: CallContext -> parseAnyBatch(_codecArg, _callContext) })
}
