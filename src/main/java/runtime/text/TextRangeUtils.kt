/*
 * Maps a TextRange to an inclusive IntRange, so start 3 with length 4 gives 3..6.
 */
@file:JvmName("TextRangeKt")

package runtime.text

val TextRange.rangeInclusive : IntRange get() = start..(start + length - 1)

fun TextRange.toIntRange(): IntRange = rangeInclusive
