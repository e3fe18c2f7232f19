/*
 * Holds an image's alt text and optional source as a value type.
 */
package runtime.html.markdown.preview

data class MarkdownImage (
    val alt: String,
    val src: String?
)
