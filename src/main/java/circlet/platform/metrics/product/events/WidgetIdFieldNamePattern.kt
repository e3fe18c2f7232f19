/*
 * Declares a singleton enumeration value pattern with no members of its own.
 */
package circlet.platform.metrics.product.events

import circlet.platform.metrics.product.EnumerationValuePattern

object WidgetIdFieldNamePattern : EnumerationValuePattern()
