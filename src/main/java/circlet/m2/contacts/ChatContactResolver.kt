/*
 * Suspending lookup of a chat contact by channel key, which may yield null.
 */
package circlet.m2.contacts

import circlet.client.api.chat.ChatContactRecord

interface ChatContactResolver {
    suspend fun findByKey(channelKey: String): ChatContactRecord?
}
