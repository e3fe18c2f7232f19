/*
 * Singleton EnumerationValuePattern for issue filter names; declares no members itself.
 */
package circlet.planning.metrics

import circlet.platform.metrics.product.EnumerationValuePattern

object IssueFilterNamePattern : EnumerationValuePattern()
