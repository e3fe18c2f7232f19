package circlet.client.api.impl

internal suspend fun M2Proxy.hideResolvedReviews() {
    apiDecorator.decorate { hideResolvedReviewsResult(false) }
}
