package circlet.client.api.impl

import androidx.profileinstaller.d_2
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
        val factory = d_2.k(Unit, 0)
        val o = ObjectNode(factory)
        val ob = JsonBuilderContext(o, factory, objectMapper)
        ob.putString("key", key)
        val body = d_2.v(ob, "messageId", messageId, o)
        return proxy.apiService.callNotNull( "M2", "checkMessageExists", body, true, null, checkMessageExistsParser)
    }
}
