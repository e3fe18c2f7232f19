package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEventBuilder

/**
 * Like the document open sender, it sets a null origin and then always throws.
 */
private class SendOpenFolderEvent :
        Function2<DocumentsEvents.FolderOpen, MetricsEventBuilder, Unit> {
    override fun invoke(event: DocumentsEvents.FolderOpen, builder: MetricsEventBuilder) {
        builder[DocumentsEvents.FolderOpen.originColumn] = null
        // Always fails once the first column has been set.
        throw NullPointerException()
    }
}
