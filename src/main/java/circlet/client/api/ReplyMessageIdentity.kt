/*
 * Link identity formed as "reply-message-" plus the id, e.g. "reply-message-42".
 */
package circlet.client.api

class ReplyMessageIdentity(val messageId: String) : LinkIdentity {
    override fun identity(): String {
        return "reply-message-$messageId"
    }
}
