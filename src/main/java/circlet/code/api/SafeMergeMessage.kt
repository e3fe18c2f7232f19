/*
 * Serializable message for a safe merge, pairing typed status with text.
 */
package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SafeMergeMessage(val type: Type, val message: String) {
    enum class Type {
        Progress, Success, Error
    }
}
