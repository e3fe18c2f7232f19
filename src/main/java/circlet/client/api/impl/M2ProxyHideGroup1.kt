package circlet.client.api.impl

internal suspend fun M2Proxy.hideGroup(): Any? {
    val hide = false
    return setChannelMuted(null, hide)
}
