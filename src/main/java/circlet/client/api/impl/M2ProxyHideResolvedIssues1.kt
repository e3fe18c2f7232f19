package circlet.client.api.impl

internal suspend fun M2Proxy.hideResolvedIssues() {
    apiDecorator.decorate { hideResolvedIssuesResult(false) }
}
