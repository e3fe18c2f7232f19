/*
 * File-private callable for a folder star event that writes null into the builder's origin column.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEventBuilder

private class SendStarFolderEvent :
        Function2<DocumentsEvents.FolderStar, MetricsEventBuilder, Unit> {
    override fun invoke(event: DocumentsEvents.FolderStar, builder: MetricsEventBuilder) {
        builder[DocumentsEvents.FolderStar.originColumn] = null
    }
}
