/*
 * Value holder for a message with an id, text, time, a CPrincipal author, attachments kept as an
 * optional string and an optional third-person flag. Its equals, hashCode and toString compare and
 * print every field.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MessageInfo(
    val id: String,
    val text: String,
    val time: Long,
    val author: CPrincipal,
    val attachments: String?,
    val inThirdPerson: Boolean? = null
) {
    override fun toString(): String = "MessageInfo(id=$id, text=$text, time=$time, author=$author, attachments=$attachments, inThirdPerson=$inThirdPerson)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageInfo) return false
        if (this.id != other.id) return false
        if (this.text != other.text) return false
        if (this.time != other.time) return false
        if (this.author != other.author) return false
        if (this.attachments != other.attachments) return false
        if (this.inThirdPerson != other.inThirdPerson) return false
        return true
    }

    /**
     * inThirdPerson defaults to null, so a call that omits it equals one that passes null
     * explicitly. Each null field adds 0 to the hash.
     */
    override fun hashCode(): Int {
        var _result = 0
        _result = 31 * _result + id.hashCode()
        _result = 31 * _result + text.hashCode()
        _result = 31 * _result + time.hashCode()
        _result = 31 * _result + author.hashCode()
        _result = 31 * _result + attachments.hashCode()
        _result = 31 * _result + inThirdPerson.hashCode()
        return _result
    }
}
