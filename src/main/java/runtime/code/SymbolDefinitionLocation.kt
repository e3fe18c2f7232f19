/*
 * Pairs a path string with a text range; the empty companion object lets extension functions be
 * called on the class name.
 */
package runtime.code

import runtime.text.TextRange

data class SymbolDefinitionLocation(
    val path: String,
    val range: TextRange,
) {
    companion object
}
