/*
 * Holds a message's client view text and the index ranges of its completions, empty by default.
 */
package circlet.completion

data class UnwrappedMessage(
    val clientView: String,
    val completions: List<IntRange> = emptyList())
