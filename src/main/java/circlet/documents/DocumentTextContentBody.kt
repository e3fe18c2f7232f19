/*
 * Closed set of document body forms: markdown text or rich-text JSON.
 */
package circlet.documents

sealed class DocumentTextContentBody {
    data class Markdown(val markdown: String) : DocumentTextContentBody()
    data class RichText(val json: String) : DocumentTextContentBody()
}
