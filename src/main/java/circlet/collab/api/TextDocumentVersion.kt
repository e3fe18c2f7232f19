/*
 * Holds a document version as a reset counter plus an optional version number, compared and hashed
 * by value over both fields.
 */
package circlet.collab.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class TextDocumentVersion(

    val resetCounter: Long,
    val version: Long?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextDocumentVersion) return false
        if (resetCounter != other.resetCounter) { return false }
        if (version != other.version) { return false }
        return true
    }

    override fun hashCode(): Int {
        // A null version hashes as 0; for example, counter 2 with a null version gives 2 * 31 + 0
        // = 62.
        return (resetCounter.hashCode() * 31) + (version?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "TextDocumentVersion(resetCounter=$resetCounter, version=$version)"
    }
}
