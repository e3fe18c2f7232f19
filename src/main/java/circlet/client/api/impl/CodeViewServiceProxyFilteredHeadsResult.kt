/*
 * Fetches repository heads narrowed by ref type and a filter string, one batch at a time. After
 * the API flag check, the arguments become a Jackson object node with project, repository,
 * optional refTypes, filter and batchInfo fields. That node is wrapped and sent as the
 * CodeViewService getFilteredHeads call, and parseFilteredHeads turns the reply into a
 * BatchModificationResult of BranchMeta. getFilteredHeads runs this function through callExecutor.
 */
package circlet.client.api.impl

import circlet.stickers.api.impl.writeBatchInfo
import circlet.client.api.CodeViewService
import circlet.client.api.ProjectKey
import circlet.client.api.RefsType
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun CodeViewServiceProxy.getFilteredHeadsResult(
    repository: String,
    refTypes: Collection<RefsType>?,
    filter: String,
    projectKey: ProjectKey?,
    batchInfo: BatchInfo?
): BatchModificationResult<BranchMeta>? {
    // This runs before the body is built, so the GetFilteredHeads flag is checked against the
    // service first.
    requireApiFlag(CodeViewService.Flags.GetFilteredHeads, service)
    val factory = JsonNodeFactory(false)
    val json = ObjectNode(factory)
    JsonBuilderContext(json, factory, objectMapper).apply {
        fun _jb_helper(context: JsonBuilderContext): Unit {
            val it = context
            it.addObjectField("project") {
                fun _jb_helper_builder(context: JsonBuilderContext): Unit {
                    val it = context
                    if (projectKey != null) {
                        serializeProjectKey(projectKey, it, service.serializationRegistry)
                    }
                }
                val _jb_param = this;
                _jb_helper_builder(_jb_param)
            }
            it.addStringField("repository", repository)
            // refTypes is left out entirely when null, while an empty collection still yields an
            // empty array.
            if (refTypes != null) {
                it.addArrayField("refTypes") {
                    fun _jb_helper_builder(context: JsonArrayBuilderContext): Unit {
                        val it = context
                        for (_jb_value in refTypes) {
                            it.addElement {
                                val serializationRegistry = service.serializationRegistry;
                                // Each ref type is sent as its enum constant name, so renaming a
                                // RefsType constant changes the value sent.
                                addString(_jb_value.name)
                            }
                        }
                    }
                    val _jb_param = this;
                    _jb_helper_builder(_jb_param)
                }
            }
            it.addStringField("filter", filter)
            // Like project, batchInfo is always written as an object field. writeBatchInfo fills
            // it only when a BatchInfo was given.
            it.addObjectField("batchInfo") {
                fun _jb_helper_builder(context: JsonBuilderContext): Unit {
                    val it = context
                    if (batchInfo != null) {
                        writeBatchInfo(batchInfo, it, service.serializationRegistry)
                    }
                }
                val _jb_param = this;
                _jb_helper_builder(_jb_param)
            }
        }
        val _jb_param = this;
        _jb_helper(_jb_param)
    }
    val wrapper = JsonObjectWrapper(json)
    val res =
        service.callNotNull<BatchModificationResult<BranchMeta>>(
            "CodeViewService",
            "getFilteredHeads",
            wrapper,
            true,
            ::parseFilteredHeads
        )
    return res
}
