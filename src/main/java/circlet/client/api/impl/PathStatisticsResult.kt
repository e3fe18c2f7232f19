/*
 * Builds the JSON body for the CodeViewService pathStatistics call and sends it with
 * PathStatisticsResultParser as the reply parser. The project, fromTime and toTime fields are each
 * nested objects, built in a child context that shares the parent's factory and mapper. Repository
 * and path are plain strings on the root. The ticks integer is added last by the helper that also
 * wraps the root into the call body.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.PathStatistics
import circlet.client.api.ProjectKey
import circlet.platform.api.KDateTime
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class PathStatisticsResult(val proxy: CodeViewServiceProxy, val repository: String?, val path: String?, val ticks: Int, val key: ProjectKey?, val fromTime: KDateTime?, val toTime: KDateTime?) : suspend () -> PathStatistics? {

    override suspend fun invoke(): PathStatistics? {
        val _root = CommonHelpers.newNodeFactory(Unit, 0)
        val _p0 = ObjectNode(_root)
        val _context_p0 = JsonBuilderContext(_p0, _root, objectMapper)
        run {
            // When key is null, an empty project object is still sunk into the field rather than
            // the field being left out.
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
        run {
            _context_p0.putString("path", path)
        }
        run {
            // fromTime and toTime follow the same pattern: a null time yields an empty object
            // under its field rather than no field.
            val _child = _context_p0.field("fromTime")
            val _root = _child.factory
            val _p0 = CommonHelpers.newObjectNode(_root, _root)
            val _context_p0 = JsonBuilderContext(_p0, _root, _child.mapper)
            fromTime?.let { it ->
                serializeKDateTime(it, _context_p0, proxy.service.serializationRegistry)
            }
            _child.sink(_p0)
        }
        run {
            val _child = _context_p0.field("toTime")
            val _root = _child.factory
            val _p0 = CommonHelpers.newObjectNode(_root, _root)
            val _context_p0 = JsonBuilderContext(_p0, _root, _child.mapper)
            toTime?.let { it ->
                serializeKDateTime(it, _context_p0, proxy.service.serializationRegistry)
            }
            _child.sink(_p0)
        }
        return proxy.service.callNotNull( "CodeViewService", "pathStatistics", JsonRequestWrapper.addIntFieldAndWrap(_context_p0, ticks, "ticks", _p0), true, null, PathStatisticsResultParser())
    }
}
