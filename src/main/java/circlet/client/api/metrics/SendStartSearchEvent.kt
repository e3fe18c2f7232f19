/*
 * File-private callable for a documents search event that sets the builder's tab column to null.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEventBuilder

private class SendStartSearchEvent :
        Function2<DocumentsEvents.Search, MetricsEventBuilder, Unit> {
    override fun invoke(event: DocumentsEvents.Search, builder: MetricsEventBuilder) {
        builder[DocumentsEvents.Search.tabColumn] = null
    }
}
