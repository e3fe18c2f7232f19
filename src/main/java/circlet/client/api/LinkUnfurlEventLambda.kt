/*
 * Fills a LinkUnfurl metrics event builder with fixed values (null unfurl type, not enabled, zero
 * count) and never reads the event argument it is given.
 */
package circlet.client.api

import circlet.platform.metrics.product.MetricsEventBuilder

internal class LinkUnfurlEventLambda() : Function2<TodoCounterEvents.LinkUnfurl, MetricsEventBuilder, Unit> {
    override fun invoke(event: TodoCounterEvents.LinkUnfurl, builder: MetricsEventBuilder) {
        builder.set(TodoCounterEvents.LinkUnfurl.unfurlTypeColumn, null)
        builder.set(TodoCounterEvents.LinkUnfurl.isEnabledColumn, false)
        builder.set(TodoCounterEvents.LinkUnfurl.unfurlCountColumn, 0)
    }
}
