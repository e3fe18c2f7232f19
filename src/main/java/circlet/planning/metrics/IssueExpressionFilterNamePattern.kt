/*
 * Singleton EnumerationValuePattern for issue expression filter names; declares no members itself.
 */
package circlet.planning.metrics

import circlet.platform.metrics.product.EnumerationValuePattern

object IssueExpressionFilterNamePattern : EnumerationValuePattern()
