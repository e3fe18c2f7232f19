/*
 * Holds what completion found at the caret: the chosen completion, the typed word and where it
 * starts, plus display flags.
 */
package circlet.completion

data class CompletionContext(
    val type: Completion,
    val word: String,
    val start: Int,
    val caret: Int,
    val postfix: String,
    val showEmpty: Boolean,
    val checkStartWhitespace: Boolean
)
