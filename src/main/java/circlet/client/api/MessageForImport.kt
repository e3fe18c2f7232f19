/*
 * Holds one message to import: the author principal id, the text, the creation time as a Long and
 * optional attachments. It has value-based equality, hashing and a string form.
 */
package circlet.client.api

class MessageForImport(
    val authorPrincipalId: String,
    val text: String,
    val createdAtUtc: Long,
    val attachments: List<AttachmentIn>?
) {
    override fun toString(): String = "MessageForImport(authorPrincipalId=$authorPrincipalId, text=$text, createdAtUtc=$createdAtUtc, attachments=$attachments)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageForImport) return false
        if (this.authorPrincipalId != other.authorPrincipalId) return false
        if (this.text != other.text) return false
        if (this.createdAtUtc != other.createdAtUtc) return false
        if (this.attachments != other.attachments) return false
        return true
    }

    override fun hashCode(): Int {
        var _result = 0
        _result = 31 * _result + authorPrincipalId.hashCode()
        _result = 31 * _result + text.hashCode()
        _result = 31 * _result + createdAtUtc.hashCode()
        // A null attachments list hashes as 0 through Kotlin's nullable hashCode, and equals
        // treats two null lists as equal.
        _result = 31 * _result + attachments.hashCode()
        return _result
    }
}
