/*
 * Sends the channel list to M2.contactDetails as a JSON array under "channels", and parses the
 * reply with ContactDetailsResultParser.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

// Builds the request body for M2.contactDetails and performs the call.
internal class ContactDetailsResult(private val proxy: M2Proxy, private val channels: List<String>?) {
    suspend operator fun invoke(): Any? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val o = ObjectNode(factory)
        val ob = JsonBuilderContext(o, factory, objectMapper)
        val arrayFactory = ob.factory
        val __channels_array = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
        // The array is attached to "channels" before it is filled, so the strings added below end
        // up in the body.
        ob.node.replace("channels", __channels_array)
        val __channels_arrayContext = JsonArrayBuilderContext(__channels_array, arrayFactory, ob.mapper)
        // A null channels list throws here before any call is made. An empty list sends an empty
        // array.
        for (li in channels!!) {
            __channels_arrayContext.addString(li)
        }
        val body = JsonObjectWrapper(o)
        return proxy.apiService.callNotNull( "M2", "contactDetails", body, true, null, ContactDetailsResultParser()::invoke)
    }
}
