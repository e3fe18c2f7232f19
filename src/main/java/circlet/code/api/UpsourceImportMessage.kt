/*
 * Serializable import message pairing text with a type: skipped, progress, success, error or
 * finish.
 */
package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UpsourceImportMessage(val type: MessageType, val message: String) {
    enum class MessageType {
        Skipped, Progress, Success, Error, Finish
    }
}
