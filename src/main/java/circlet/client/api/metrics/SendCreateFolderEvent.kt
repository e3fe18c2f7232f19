/*
 * File-private function over a folder create click event and a builder that sets only the origin
 * column, to null.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEventBuilder

private class SendCreateFolderEvent :
        Function2<DocumentsEvents.FolderCreateClick, MetricsEventBuilder, Unit> {
    override fun invoke(event: DocumentsEvents.FolderCreateClick, builder: MetricsEventBuilder) {
        builder[DocumentsEvents.FolderCreateClick.originColumn] = null
    }
}
