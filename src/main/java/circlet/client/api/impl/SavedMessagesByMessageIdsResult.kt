/*
 * Requests the saved messages for a list of message ids from the M2 service, but only after the
 * server reports the SavedMessages2 flag, and returns them as references.
 */
package circlet.client.api.impl

import circlet.client.api.M2
import circlet.client.api.savedMessages.SavedMessage
import circlet.platform.api.Ref
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.json.jsonObject

class SavedMessagesByMessageIdsResult(private val proxy: M2Proxy, private val messageIds: List<String>) {
    suspend operator fun invoke(): List<Ref<SavedMessage>> {
        // The call is only made once the SavedMessages2 flag is available on the server
        requireApiFlag(M2.Flags.SavedMessages2, proxy.apiService)
        // Each id goes into the "messages" JSON array in list order, so an empty list sends an
        // empty array.
        val arguments = jsonObject {
            jsonArray("messages") {
                for (elem in messageIds) {
                    add(elem)
                }
            }
        }
        return proxy.apiService.callNotNull("M2", "savedMessagesByMessageIds", arguments, true, null, { element, callContext -> parseRefList<SavedMessage>(element, callContext, "SavedMessage") })
    }
}
