/*
 * File-private callable for a document star event that writes null into the builder's origin
 * column.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEventBuilder

private class SendStarDocumentEvent :
        Function2<DocumentsEvents.DocumentStar, MetricsEventBuilder, Unit> {
    override fun invoke(event: DocumentsEvents.DocumentStar, builder: MetricsEventBuilder) {
        builder[DocumentsEvents.DocumentStar.originColumn] = null
    }
}
