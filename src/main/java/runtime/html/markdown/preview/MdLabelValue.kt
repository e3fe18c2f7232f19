/*
 * Bundles optional source text, an optional integer range and an optional title into one value.
 */
package runtime.html.markdown.preview

data class MdLabelValue(
    val src: CharSequence?,
    val srcRange: IntRange?,
    val title: CharSequence?,
)
