/*
 * Resolves the chat contacts arena for a scope under a partition suffix.
 */
@file:JvmName("ChatVmKt")

package circlet.m2

import circlet.client.api.chat.ChatContactsArena
import circlet.platform.api.makeRecordId
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient

suspend fun openChatArena(client: KCircletClient, scopeId: String, partition: String): ClientArena {
    // The scope alone forms the record id; partition only chooses the suffix.
    val id = circlet.platform.api.makeRecordId(ChatContactsArena, scopeId)
    return client.arenaManager.resolveArena(id, suffix = partition)
}
