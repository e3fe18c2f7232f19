/*
 * Pairs a completion with the word and start position it matched, and delegates every Completion
 * method to that completion.
 */
package circlet.completion

data class CompletionContextInspection(
    val word: String,
    val start: Int,
    val completion: Completion,
    val postfix: String
) : Completion by completion
