/*
 * File-private function object that takes a document create click event and a metrics builder and
 * sets the builder's body type column to null.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEventBuilder

private class SendCreateDocumentEvent :
        Function2<DocumentsEvents.DocumentCreateClick, MetricsEventBuilder, Unit> {
    override fun invoke(event: DocumentsEvents.DocumentCreateClick, builder: MetricsEventBuilder) {
        builder[DocumentsEvents.DocumentCreateClick.bodyTypeColumn] = null
        // Always fails once the first column has been set.
        throw NullPointerException()
    }
}
