/*
 * Shared helper that gives a metrics event a widgetId string column checked against
 * WidgetIdFieldNamePattern; the add and delete widget events call it.
 */
package circlet.platform.metrics.product.events

import circlet.platform.metrics.product.MetricsEvent
import platform.common.PersonalWidgetType

private val widgetNames: Array<String> =
    PersonalWidgetType.values().map { it.widgetName }.toTypedArray()

fun MetricsEvent.addWidgetIdField() {
    stringColumnWithPattern(
        name = "widgetId",
        description = "Widget ID",
        pattern = WidgetIdFieldNamePattern
    )
}
