/*
 * Singleton EnumerationValuePattern for editable issue field names, declaring no members itself.
 */
package circlet.planning.metrics

import circlet.platform.metrics.product.EnumerationValuePattern

object EditableIssueFieldNamePattern : EnumerationValuePattern()
