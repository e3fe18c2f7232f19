/*
 * A chat modification that carries only a message id, also exposed as its text; withText builds a
 * fresh instance from the replacement id.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class PublishMessage(override val id: String) : ChatModification() {
    override fun withText(newId: String): ChatModification = PublishMessage(newId)
    override val text: String get() = id

    override fun toString(): String {
        return "PublishMessage(id=$id)"
    }

    /**
     * Equality rests on id alone, matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublishMessage) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
