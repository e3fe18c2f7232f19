/*
 * Pairs one left/right line-range mapping with the type classifying it.
 */
package circlet.code.repositories.diff.sideBySide

data class LinesRangeBinding(val type: BindingType, val mapping: LinesRangeMapping)
