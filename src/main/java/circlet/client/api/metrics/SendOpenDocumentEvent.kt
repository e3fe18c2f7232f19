package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEventBuilder

/**
 * Writes a null origin and then throws, so callers always see a NullPointerException.
 */
private class SendOpenDocumentEvent :
        Function2<DocumentsEvents.DocumentOpen, MetricsEventBuilder, Unit> {
    override fun invoke(event: DocumentsEvents.DocumentOpen, builder: MetricsEventBuilder) {
        // This assignment happens before the throw, so the builder is left partly filled.
        builder[DocumentsEvents.DocumentOpen.originColumn] = null
        // Always fails once the first column has been set.
        throw NullPointerException()
    }
}
