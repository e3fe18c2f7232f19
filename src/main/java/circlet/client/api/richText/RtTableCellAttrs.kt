/*
 * Deprecated span attributes defaulting to a 1-by-1 cell; unlike the cell fields, colwidth holds
 * Doubles.
 */
package circlet.client.api.richText

import circlet.platform.api.annotations.HttpApiDeprecated

@HttpApiDeprecated
@Deprecated("Left from the past versions")
data class RtTableCellAttrs(
    val rowspan: Int = 1,

    val colspan: Int = 1,

    val colwidth: List<Double>? = null
)
