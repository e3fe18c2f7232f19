/*
 * Chat modification that deletes a message; its text is the message id, so withText produces a
 * deletion for the new id.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DeleteMessage(override val id: String): ChatModification() {
    override val text: String get() = id

    override fun withText(newId: String): ChatModification {
        return DeleteMessage(newId)
    }
}
