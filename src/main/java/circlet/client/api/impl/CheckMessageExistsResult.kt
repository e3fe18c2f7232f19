package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

// Builds the request body for M2.checkMessageExists and performs the call.
internal class CheckMessageExistsResult(private val proxy: M2Proxy, private val key: String, private val messageId: String) {
    /**
     * Builds a JSON object with "key" and "messageId" and sends it to M2.checkMessageExists; the
     * result comes back through checkMessageExistsParser.
     */
    suspend operator fun invoke(): Any? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val o = ObjectNode(factory)
        val ob = JsonBuilderContext(o, factory, objectMapper)
        ob.putString("key", key)
        val body = CommonHelpers.addStringFieldAndWrap(ob, "messageId", messageId, o)
        return proxy.apiService.callNotNull( "M2", "checkMessageExists", body, true, null, checkMessageExistsParser)
    }
}
