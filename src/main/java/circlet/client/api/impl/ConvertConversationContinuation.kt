package circlet.client.api.impl

/**
 * Delegates to the one-argument convertConversationToPrivateChannel overload, passing null.
 */
internal suspend fun M2Proxy.convertConversationToPrivateChannel(): Any? {
    val result = convertConversationToPrivateChannel(null)
    return result
}
