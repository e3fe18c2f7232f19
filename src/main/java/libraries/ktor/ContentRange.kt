/*
 * Parses a Content-Range value such as "bytes 0-499/1234" into a unit, an inclusive range and an
 * optional full length, or gives null when it does not match.
 */
package libraries.ktor

import kotlin.ranges.LongRange
import kotlin.text.Regex

data class ContentRange(
    val range: LongRange?,
    val fullLength: Long?,
    val unit: String,
) {
    companion object {
        private val rangePattern = Regex("""^(?:([^\s]+)\s)?(\d+)-(\d+)(?:\/(\d+|\*))?$""")

        fun parse(value: String): ContentRange? {
            return rangePattern.find(value)?.destructured?.let { (unit, from, to, fullLength) ->
                ContentRange(
                    range = if (from.isNotEmpty() && to.isNotEmpty()) {
                        LongRange(from.toLong(), to.toLong())
                    } else {
                        null
                    },
                    fullLength = fullLength.toLongOrNull(),
                    unit = unit,
                )
            }
        }
    }
}
