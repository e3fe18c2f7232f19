// A stand-in for the team server, which can't be had here: the member's devices subscribed to push
// notifications. A device subscribes with its id (the app sends its push token as that id), its platform
// and what it tells of itself; a device that subscribes again replaces its earlier subscription.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import java.util.concurrent.ConcurrentHashMap

class PushSubscriptions(private val api: TeamApi) {
    class Subscription(val platform: String, val deviceId: String, val platformInfo: String?, val pushToken: String?)

    /** The member's subscriptions, by device id. */
    val subscriptions: MutableMap<String, Subscription> = ConcurrentHashMap()

    fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "Settings/pushNotificationsSubscribe" -> subscribe(payload)
        else -> null
    }

    private fun subscribe(payload: JsonNode): TeamApi.Answer {
        val deviceId = payload["deviceId"].asText()
        subscriptions[deviceId] = Subscription(payload["platform"].asText(), deviceId, payload["platformInfo"]?.takeUnless { it.isNull }?.asText(),
            payload["pushToken"]?.takeUnless { it.isNull }?.asText())
        return TeamApi.Answer(api.json.createObjectNode())
    }
}
