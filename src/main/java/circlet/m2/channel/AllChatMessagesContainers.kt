/*
 * Returns a chat messages container for a channel id, shared among callers of the same key. keyMap
 * maps the lookup key to a retainer key, the retainer creates or reuses the container within the
 * caller's lifetime, and a non-null id then loads that item.
 */
package circlet.m2.channel

import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.io.random.Random
import libraries.klogging.KLoggers
import runtime.utils.LifetimedRetainer

class AllChatMessagesContainers(
    private val workspace: Workspace
) {
    private val logger = KLoggers.logger("chat/AllChatMessagesContainers")
    private val retainer = LifetimedRetainer<String, ChatMessagesContainerImpl>(50)

    // lookup key -> retainer key; an entry is dropped when its container's lifetime ends
    internal val keyMap = mutableMapOf<String, String>()

    suspend fun lookup(lifetime: Lifetime, id: String?): ChatMessagesContainer {
        // A null id gets a random 16-hex-digit key, so such a lookup effectively gets a container
        // of its own rather than a shared one.
        val key = id ?: Random.randomHex(16)
        val retainerKey = keyMap.getOrPut(key) { key }
        if (logger.isDebugEnabled) logger.debug("Lookup key=$key / retainerKey=$retainerKey / channelId=$id")
        val container = retainer.item(lifetime, retainerKey) { containerLifetime ->
            ChatMessagesContainerImpl(containerLifetime, workspace, this, retainerKey, id).also {
                // When the container's lifetime ends, the first keyMap entry pointing at this
                // retainer key is removed, so a later lookup builds a new container.
                containerLifetime.add {
                    keyMap.entries.firstOrNull { it.value == retainerKey }?.let { (k, _) ->
                        keyMap.remove(k)
                    }
                }
            }
        }!!
        if (id != null) {
            container.loadItem(id)
        }
        return container
    }
}
