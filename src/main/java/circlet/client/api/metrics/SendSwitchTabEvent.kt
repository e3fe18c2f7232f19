/*
 * File-private callable for a tab switch event that sets the builder's tab column to null.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEventBuilder

private class SendSwitchTabEvent :
        Function2<DocumentsEvents.TabSwitch, MetricsEventBuilder, Unit> {
    override fun invoke(event: DocumentsEvents.TabSwitch, builder: MetricsEventBuilder) {
        builder[DocumentsEvents.TabSwitch.tabColumn] = null
    }
}
