/*
 * Turns keys of the form thread/<parentId>/<threadId> into thread chat contacts. It reads both ids
 * from the key, then resolves the thread's contact record in the user's contacts arena, then the
 * parent message in that thread's chat arena. It builds a contact with threadContact only when
 * both records resolve; a malformed key or a failed lookup gives null.
 */
package circlet.m2.contacts.type

import circlet.client.api.ChatArena
import circlet.client.api.ChannelItemRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.m2.contacts.ChatContactResolver
import circlet.m2.contacts2.threadContact
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.client.ClientArenaManager
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveAsync

import libraries.coroutines.extra.Lifetime

class M2ContactThreadResolver(
    val lifetime: Lifetime,
    client: KCircletClient,
    val userId: String
) : ChatContactResolver {
    private val arenaManager: ClientArenaManager = client.arenaManager

    override suspend fun findByKey(key: String): ChatContactRecord? {
        if (!key.startsWith("thread/")) {
            return null
        }
        val rest = key.substringAfter("thread/")
        // For "thread/a/b" parentId is "a" and threadId is "b". For "thread/a" there is no slash,
        // so both are empty and the method returns null. In "thread/a/x/b" the middle part is
        // ignored.
        val parentId = rest.substringBefore("/", "")
        val threadId = rest.substringAfterLast("/", "")
        if (parentId.isEmpty() || threadId.isEmpty()) {
            return null
        }
        val channelRef = Ref<ChatContactRecord>(
            threadId,
            makeRecordId(ChatContactsArena, userId),
            arenaManager
        )
        // The message lookup below is keyed by threadId, so it only runs once the thread contact
        // exists.
        channelRef.resolveAsync(true) ?: return null
        val messageRef = Ref<ChannelItemRecord>(
            parentId,
            makeRecordId(ChatArena, threadId),
            arenaManager
        )
        messageRef.resolveAsync(true) ?: return null
        return threadContact(key, channelRef, messageRef)
    }
}
