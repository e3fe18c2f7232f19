/*
 * Sets bit 64 when compact, e.g. applyCompactFlag(3, true) gives 67.
 */
package circlet.common.goto_

fun applyCompactFlag(sectionDataType: Int, compact: Boolean) =
    sectionDataType or (if (compact) 64 else 0)
