/*
 * Builds the JSON request body for the ProjectTeam findMembers call from an optional query,
 * project and batch, sends it through the proxy's service, and returns what the batch parser
 * yields. Both object arguments take the same steps: open a field, fill a fresh node using the
 * service's serialization registry, then hand the node to the field's sink.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper
import circlet.stickers.api.impl.writeBatchInfo

public suspend fun ProjectTeamProxy.findMembersResult(query: String?, project: ProjectIdentifier?, batchInfo: BatchInfo?) : Any {
    val _result_factory = JsonNodeFactory(false)
    val _result_cd = ObjectNode(_result_factory)
    // Example: query "ann" with a null project and batch gives a body with empty project and
    // batchInfo objects plus "query": "ann".
    val _result = JsonBuilderContext(_result_cd, _result_factory, objectMapper)
    // "project" and "batchInfo" are always sent as objects; they stay empty when the argument is null
    val _argen_1 = _result.field("project")
    val _argen_1_factory = _argen_1.factory
    val _argen_1_node = ObjectNode(_argen_1_factory)
    val _argen_1_context = JsonBuilderContext(_argen_1_node, _argen_1_factory, _argen_1.mapper)
    if (project != null) serializeProjectIdentifier(project, _argen_1_context, this.service.serializationRegistry)
    _argen_1.sink.invoke(_argen_1_node)
    val _argen_2 = _result.field("batchInfo")
    val _argen_2_factory = _argen_2.factory
    val _argen_2_node = ObjectNode(_argen_2_factory)
    val _argen_2_context = JsonBuilderContext(_argen_2_node, _argen_2_factory, _argen_2.mapper)
    if (batchInfo != null) writeBatchInfo(batchInfo, _argen_2_context, this.service.serializationRegistry)
    _argen_2.sink.invoke(_argen_2_node)
    // A null query leaves the key out entirely rather than sending a null value.
    if (query != null) _result.putValue("query", query)
    // The fifth argument is passed as true, and the reply is read as ProjectTeamProxy.findMembers reads it.
    return this.service.callNotNull( "ProjectTeam", "findMembers", runtime.json.JsonObjectWrapper(_result_cd), true, null, ::parseAnyBatch)
}
