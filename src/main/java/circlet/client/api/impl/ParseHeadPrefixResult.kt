/*
 * Builds the JSON body for the CodeViewService parseHeadPrefix call and sends it with
 * ParseHeadPrefixResultParser as the reply parser. The project object and the repository string go
 * on the root context first. Path is added last by the helper that also wraps the root into the
 * call body.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class ParseHeadPrefixResult(val proxy: CodeViewServiceProxy, val repository: String, val path: String, val key: ProjectKey?) : suspend () -> Unit? {

    override suspend fun invoke(): Unit? {
        val _root = CommonHelpers.newNodeFactory(Unit, 0)
        val _p0 = ObjectNode(_root)
        val _context_p0 = JsonBuilderContext(_p0, _root, objectMapper)
        run {
            // An empty project object is still written when key is null.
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
        return proxy.service.callNotNull( "CodeViewService", "parseHeadPrefix", CommonHelpers.addStringFieldAndWrap(_context_p0, "path", path, _p0), true, null, ParseHeadPrefixResultParser())
    }
}
