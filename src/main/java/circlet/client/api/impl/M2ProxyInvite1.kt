package circlet.client.api.impl

internal suspend fun M2Proxy.invite() {
    apiDecorator.decorate { inviteResult(null, null) }
}
