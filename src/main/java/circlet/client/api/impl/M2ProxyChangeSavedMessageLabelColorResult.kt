package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.M2
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * Sends M2.changeSavedMessageLabelColor for a label.
 */
private class M2ProxyChangeSavedMessageLabelColorResult(
    private val proxy: M2Proxy,
    private val label: String,
    private val newColor: String) {

    suspend fun run() {
        // saved message labels are only available with the channel bookmarks flag
        requireApiFlag(M2.Flags.ChannelBookmarks, proxy.apiService)
        val factory = JsonNodeFactory(false)
        val _jsonParameters = ObjectNode(factory)

        val _jsonContext = JsonBuilderContext(_jsonParameters, factory, objectMapper)
        _jsonContext.putValue("label", label)

        // "newColor" is put through CommonHelpers.addStringFieldAndWrap together with the parameters object, which becomes the
        // call's body.
        proxy.apiService.call(
            "M2",
            "changeSavedMessageLabelColor",
            CommonHelpers.addStringFieldAndWrap(_jsonContext, "newColor", newColor, _jsonParameters),
            true)
    }
}
