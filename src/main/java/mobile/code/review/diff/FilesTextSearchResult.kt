/*
 * A search result keyed by file id with an optional text match; equality uses both fields, and the
 * hash is fileId's hash times 31 plus the match's hash, or 0 when there is no match.
 */
package mobile.code.review.diff

import circlet.client.api.TextSearchMatch

class FilesTextSearchResult(val fileId: String) {
    val textMatch: TextSearchMatch? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilesTextSearchResult) return false
        if (fileId != other.fileId) return false
        if (textMatch != other.textMatch) return false
        return true
    }

    override fun hashCode(): Int = fileId.hashCode() * 31 + (textMatch?.hashCode() ?: 0)

    override fun toString(): String = "FilesTextSearchResult(fileId=$fileId, textMatch=$textMatch)"
}
