/*
 * Builds an inclusive file line range from start and end integers.
 */
package circlet.code

private val INT_BOUNDS_TO_LINE_RANGE: (Int, Int) -> FileLineRange = { start, end ->
    FileLineRange(start..end)
}
