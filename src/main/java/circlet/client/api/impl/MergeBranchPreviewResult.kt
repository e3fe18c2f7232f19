/*
 * Builds the JSON body for the CodeViewService mergeBranchPreview call, sends it through the
 * proxy's service and parses the reply with mergeBranchPreviewResultParser. Each invoke starts a
 * new node tree. The nested project and batchInfo objects are built in child contexts that share
 * the parent's factory and mapper, while the string fields go on the root context.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper
import circlet.stickers.api.impl.writeBatchInfo

internal class MergeBranchPreviewResult(val proxy: CodeViewServiceProxy, val repository: String, val sourceBranch: String?, val targetBranch: String?, val sourceCommit: String?, val targetCommit: String?, val key: ProjectKey?, val info: BatchInfo?) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val _root = CommonHelpers.newNodeFactory(Unit, 0)
        val _p0 = ObjectNode(_root)
        val _context_p0 = JsonBuilderContext(_p0, _root, objectMapper)
        run {
            // The project object is sunk even when key is null, so the request then carries an
            // empty project object instead of leaving the field out.
            val _child = _context_p0.field("project")
            val _root = _child.factory
            val _p0 = CommonHelpers.newObjectNode(_root, _root)
            val _context_p0 = JsonBuilderContext(_p0, _root, _child.mapper)
            key?.let { it ->
                serializeProjectKey(it, _context_p0, proxy.service.serializationRegistry)
            }
            _child.sink(_p0)
        }
        run {
            _context_p0.putString("repository", repository)
        }
        // Each optional branch or commit name is written only when it is non-null, so a null one
        // leaves its field absent from the body.
        sourceBranch?.let { it ->
            _context_p0.putString("sourceBranch", it)
        }
        targetBranch?.let { it ->
            _context_p0.putString("targetBranch", it)
        }
        sourceCommit?.let { it ->
            _context_p0.putString("sourceCommit", it)
        }
        targetCommit?.let { it ->
            _context_p0.putString("targetCommit", it)
        }
        // The batchInfo node is handed over together with the root node when the request is wrapped.
        val _wrapper = run {
            val _child = _context_p0.field("batchInfo")
            val _root = _child.factory
            val _p1 = CommonHelpers.newObjectNode(_root, _root)
            val _context_p1 = JsonBuilderContext(_p1, _root, _child.mapper)
            info?.let { it ->
                writeBatchInfo(it, _context_p1, proxy.service.serializationRegistry)
            }
            // Unlike the project block, this object is not sunk here: the sink, the batchInfo
            // object and the root all go to the wrapper builder, and its result becomes the call
            // body.
            JsonRequestWrapper.buildJsonObjectWrapper(_child.sink, _p1, _p0)
        }
        return proxy.service.callNotNull( "CodeViewService", "mergeBranchPreview", _wrapper, true, null, ::mergeBranchPreviewResultParser)
    }
}
