package circlet.client.api.impl

/**
 * Delegates to createChannelResult inside apiDecorator.execute; name and description may be null.
 */
internal suspend fun M2Proxy.createChannel(name: String?, description: String?, private: Boolean) =
    apiDecorator.execute { createChannelResult(name, description, private) }
