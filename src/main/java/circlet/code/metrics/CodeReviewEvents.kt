package circlet.code.metrics

import circlet.platform.metrics.product.MetricsEvent

/**
 * Shared helper so every review event declares "reviewId" with the same key and title; it is
 * optional unless the caller says otherwise.
 */
fun MetricsEvent.addReviewId(required: Boolean = false) {
    // Only the first flag follows the caller; the other two are fixed.
    this.long("reviewId", "Review ID", required, true, false)
}
