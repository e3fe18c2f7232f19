// A stand-in for the team server, which can't be had here: the member's notification settings of the
// chat area's channels. Each channel has one preferences record (arena "channel-settings_<channel>",
// id "0"), whose fields stay unset until the member changes them; what an unset field means comes from
// the notification defaults, kept here by channel type. A change that the member sends is stored in the
// channel's record and pushed to the clients as its arena's invalidation. The member's devices subscribed
// to pushes are kept in PushSubscriptions.kt.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

class SettingsArea(api: TeamApi) : TeamApi.Area(api) {
    private val json get() = api.json

    /** A channel's preferences as the member set them: a field left out is unset. */
    val preferences: MutableMap<String, ObjectNode> = java.util.concurrent.ConcurrentHashMap()

    /** The notification defaults by channel type; a type not named here gets those of "channel". */
    val defaults: MutableMap<String, ObjectNode> = java.util.concurrent.ConcurrentHashMap(mapOf("channel" to
        json.createObjectNode().put("email", "NONE").put("filter", "ALL_MESSAGES").put("subscribed", true).put("threadsSubscribed", false).put("push", true)))

    override fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "NotificationSettings/notificationDefaults" -> TeamApi.Answer(defaults[payload["channelType"].asText()] ?: defaults.getValue("channel"))
        "NotificationSettings/alterChannelPreferences2" -> alter(payload["channelId"].asText(), payload as ObjectNode)
        else -> pushes.answer(path, payload)
    }

    /** The member's devices subscribed to pushes (see PushSubscriptions.kt). */
    val pushes = PushSubscriptions(api)

    override fun records(): List<ObjectNode> =
        (ChatArea.of(api.data).channels.map { it.id } + preferences.keys).distinct().map { record(it) }

    private fun record(channelId: String): ObjectNode = json.createObjectNode().put("className", "ChannelPreferences2").put("id", "0")
        .put("arenaId", "channel-settings_$channelId").setAll<ObjectNode>(preferences[channelId] ?: json.createObjectNode())

    /** The member changes the fields that [change] names (the others stay as they were). */
    private fun alter(channelId: String, change: ObjectNode): TeamApi.Answer {
        val fields = change.deepCopy().apply { remove("channelId") }
        preferences.merge(channelId, fields) { old, new -> old.setAll(new) }
        api.changed("channel-settings_$channelId")
        return TeamApi.Answer(json.createObjectNode())
    }
}
