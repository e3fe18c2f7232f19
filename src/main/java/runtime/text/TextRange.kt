/*
 * Value type for a span, given by its start offset and length.
 */
package runtime.text

data class TextRange(
    val start:Int,

    val length:Int
)
