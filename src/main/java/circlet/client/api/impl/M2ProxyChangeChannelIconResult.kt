/*
 * Sends the M2 "changeChannelIcon" call with a parameters object holding "channel" and, when one
 * is given, "icon". Unlike the archive call, the body is the parameters node itself wrapped in
 * JsonObjectWrapper. So the channel node must be passed to its field sink before the call is made.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ChannelIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

private class M2ProxyChangeChannelIconResult(
    private val proxy: M2Proxy,
    private val channel: ChannelIdentifier?,
    private val icon: String?) {

    suspend fun run() {
        val factory = JsonNodeFactory(false)
        val _jsonParameters = ObjectNode(factory)
        val _jsonContext = JsonBuilderContext(_jsonParameters, factory, objectMapper)

        val channel_ = _jsonContext.field("channel")
        val channelFactory = channel_.factory
        val _jsonData = CommonHelpers.newObjectNode(channelFactory, channelFactory)
        val channel__ = JsonBuilderContext(_jsonData, channelFactory, channel_.mapper)

        if (channel != null) {
            serializeChannelIdentifier(channel, channel__, proxy.apiService.mapper)
        }
        channel_.sink(_jsonData)

        // A null icon leaves the "icon" key out entirely. A null channel still produces a
        // "channel" field, with nothing serialized into it.
        if (icon != null) {
            _jsonContext.putValue("icon", icon)
        }

        // The call is awaited, but its result is discarded.
        proxy.apiService.call(
            "M2",
            "changeChannelIcon",
            JsonObjectWrapper(_jsonParameters),
            true)
    }
}
