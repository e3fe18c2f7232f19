/*
 * Singleton EnumerationValuePattern passed by BoardEvents as the pattern of the swimlaneKey string
 * column.
 */
package circlet.planning.metrics

import circlet.platform.metrics.product.EnumerationValuePattern

object SwimlaneKeyFieldNamePattern : EnumerationValuePattern()
