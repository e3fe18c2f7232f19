/*
 * Holds a link target with an optional title and optional text, compared by value.
 */
package runtime.html.markdown.preview

data class MarkdownLink(
    val src: String,
    val title: String?,
    val text: String?,
)
