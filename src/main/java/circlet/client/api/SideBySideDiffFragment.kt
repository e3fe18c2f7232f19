/*
 * Marks one aligned region by its start and end on each side; the type defaults to UNCHANGED and
 * the range lists default to null.
 */
package circlet.client.api

import runtime.text.TextRange

class SideBySideDiffFragment(
    val leftStart: Int,
    val leftEnd: Int,
    val rightStart: Int,
    val rightEnd: Int,
    val type: SideBySideDiffFragmentType = SideBySideDiffFragmentType.UNCHANGED,
    val leftRanges: List<TextRange>? = null,
    val rightRanges: List<TextRange>? = null
)
