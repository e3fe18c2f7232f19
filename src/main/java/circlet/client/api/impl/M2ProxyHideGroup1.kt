package circlet.client.api.impl

internal suspend fun M2Proxy.hideGroup(channel: String, hide: Boolean): Any? {
    return setChannelMuted(channel, hide)
}
