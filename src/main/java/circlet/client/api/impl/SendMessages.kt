/*
 * Sends a batch of new messages to one channel through the M2 sendMessages call, run inside the
 * proxy's API decorator, and returns the nullable typed results parsed from the response.
 */
package circlet.client.api.impl

import circlet.client.api.NewMessage
import circlet.platform.api.KDateTime
import runtime.json.jsonObject

public suspend fun M2Proxy.sendMessages(channel: String, messages: List<NewMessage>, time: KDateTime?): List<KNullable<TypedApiCallResult<sendMessageResult>>?> {
    return apiDecorator.decorateApiCall<List<KNullable<TypedApiCallResult<sendMessageResult>>?>> {
        val arguments = jsonObject {
            jsonPrimitive("channel", channel)
            jsonArray("messages") {
                for (elem in messages) {
                    add {
                        // Each message is serialized with the API service's serialization
                        // registry.
                        serializeNewMessage(elem, it, apiService.serializationRegistry)
                    }
                }
            }
            // When time is null, the time field is left out of the request rather than written as
            // a JSON null.
            if (time != null) {
                field("time") {
                    writeTime(time, it, apiService.serializationRegistry)
                }
            }
        }
        return@decorateApiCall apiService.callNotNull("M2", "sendMessages", arguments, true) { elem, cc ->
            elem.parseResponse(cc)
        }
    }
}
