/*
 * Opens a live, ordered stream of quick filter identifiers and returns an InitializedChannel that
 * pairs the packet stream with the first response. After the SavedSearchExpression flag check, it
 * builds a request body that can hold a project identifier. It then makes a flux id from a fixed
 * prefix and the service's next id, and opens a flux channel for that id. Next it sends the
 * initial call to flux/Issues, which carries the same id in PacketMeta. Pushed packets and the
 * initial response share one parser, and the flux lifetime is bound only after the call has been
 * issued.
 */
package circlet.planning.api.impl

import android.support.v4.media.FluxIdAndLayoutHelpers
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.planning.Issues
import circlet.planning.search.QuickFilterIdentifier
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.circlet.platform.client.requireApiFlag
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultMapper

suspend fun orderedQuickFiltersLive(proxy: IssuesProxy): InitializedChannel<Array<QuickFilterIdentifier>, Array<QuickFilterIdentifier>> {
    return proxy.decorator.execute {
        var _lifetime: LifetimeSource? = null
        var _project: ProjectIdentifier? = null
        val _service = proxy.service

    requireApiFlag(Issues.Flags.SavedSearchExpression, _service)

        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val jb = JsonBuilderContext(node, factory, defaultMapper)
        if (_project != null) {
            val projectContext = jb.field("project")
            val projectFactory = projectContext.nodeFactory
            val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
            writeProjectIdentifier(_project, JsonBuilderContext(projectNode, projectFactory, projectContext.mapper), _service.serializationRegistry)
            projectContext.callback.invoke(projectNode)
        }
        val _wrapper = JsonObjectWrapper(node)
        // The prefix is joined with the value returned by nextId, so the id, and the channel keyed
        // by it, changes with each value nextId returns.
        val _fluxId = FluxId<Array<QuickFilterIdentifier>>(FluxIdAndLayoutHelpers.fluxId("Issues::orderedQuickFiltersLive/", _service.nextId()))
        // Each pushed packet gets a fresh call context and is parsed into the same array type as
        // the initial response.
        val _metaPacketStream = openFluxChannel(_fluxId, _service, _lifetime) { _packet ->
            val _context = createCallContext(_service)
            ParseResult(parseQuickFilterIdentifiers(_packet.json, _context), _context, null)
        }
        // PacketMeta carries the flux id's string value, which ties this initial call to the
        // channel opened above.
        val _pm = PacketMeta(_fluxId.value, 1)
        // The initial response goes through parseQuickFilterIdentifiers as well, and its result
        // becomes the second part of the returned InitializedChannel.
        val _onRealConnection = _service.callWithMeta("flux/Issues", "orderedQuickFiltersLive", _wrapper, false, _pm) { _json, _context -> parseQuickFilterIdentifiers(_json, _context) }
        bindFluxLifetime(_fluxId, _service, _lifetime)
        return@execute InitializedChannel(_metaPacketStream, _onRealConnection)
    }
}
