/*
 * Holds optional highlighted snippets for the name and the body of a search match.
 */
package circlet.client.api.documents

data class DocumentsSearchHighlights(
    val name: String?,
    val body: String?
)
