/*
 * Holds the chat settings logger and a channel settings extension point that is registered with
 * one default extension. createChannel builds a channel record Ref from an id, then resolves or
 * fetches it through the client's arena manager before returning it.
 */
package circlet.settings

import circlet.client.api.M2ChannelRecord
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrFetch
import circlet.platform.extensions.ExtensionsContainer
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

val settingsLogger: KLogger = KLoggers.createLoggerFromName { "chat/SettingsVM" }

val channelSettingsEP = ExtensionsContainer.instance.createEP("Chat.Channel.Settings") {
    addExtension(object : ChannelSettingsExtension {})
}

suspend fun createChannel(client: KCircletClient, id: String): Ref<M2ChannelRecord> {
    // For example, id "abc" gives the arena key "m2-record_abc".
    val ref = Ref<M2ChannelRecord>(id, "m2-record_$id", client.arenaManager)
    ref.resolveOrFetch()
    return ref
}
