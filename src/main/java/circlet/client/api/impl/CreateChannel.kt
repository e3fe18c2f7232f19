package circlet.client.api.impl

/**
 * Delegates to createChannelResult inside apiDecorator.decorate; name and description may be null.
 */
internal suspend fun M2Proxy.createChannel(name: String?, description: String?, private: Boolean) =
    apiDecorator.decorate { createChannelResult(name, description, private) }
