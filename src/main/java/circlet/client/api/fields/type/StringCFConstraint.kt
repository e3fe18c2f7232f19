/*
 * Describes length and pattern limits for text fields and builds the hint shown to the user. A
 * supplied message always wins over the generated text.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFConstraint
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class StringCFConstraint(
    val min: Int?,
    val max: Int?,
    val pattern: String?,
    val message: String?
) : CFConstraint(stringTag) {
    fun buildMessage(): String =
        message ?: buildString {
            // The pattern clause is appended to every length message. For example, min 2, max 5
            // and pattern [a-z]+ give "Enter a value that contains between 2 and 5 characters and
            // matches the pattern [a-z]+".
            val patternSuffix = pattern?.let { " and matches the pattern $it" } ?: ""
            when {
                // only an upper bound
                min == null && max != null ->
                    append("Enter a value that contains no more than $max characters$patternSuffix")
                min != null && max == null ->
                    append("Enter a value that contains at least $min characters$patternSuffix")
                min != null && max != null -> {
                    // Equal bounds, such as 3 and 3, read as "exactly 3 characters" rather than
                    // "between 3 and 3".
                    if (min == max) {
                        append("Enter a value that contains exactly $min characters$patternSuffix")
                    } else {
                        append("Enter a value that contains between $min and $max characters")
                        append(patternSuffix)
                    }
                }
                else -> {
                    // With no bounds and no pattern, nothing is appended and the message is an
                    // empty string.
                    if (pattern != null) {
                        append("Enter a value that matches the following pattern: $pattern")
                    }
                }
            }
        }
}
