/*
 * Heading attributes: a level and an alignment defaulting to left.
 */
package circlet.collab.model

import circlet.client.api.richText.RtTextAlign

data class RtHeadingAttrs(val level: Int, val textAlign: RtTextAlign = RtTextAlign.left)
