/*
 * Groups the line-number switch, two measured line values and per-line padding.
 */
package circlet.android.ui.codeblock

data class LineNumberParams(
    val enabled: Boolean,
    val measuredOldLine: Int,
    val measuredNewLine: Int,
    val linePadding: Int
)
