/*
 * Left and right line ranges, compared by value as a data class.
 */
package circlet.code.repositories.diff.sideBySide

data class LinesRangeMapping(val left: IntRange, val right: IntRange)
