/*
 * Pairs one of the six outcome kinds in Type with a new read time that may be null.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDateTime

data class MessagesWithGapsReadingResult(val type: Type, val newReadTime: KotlinXDateTime?) {
    enum class Type {
        NO_READER,
        NO_UNREAD_IN_ARGUMENT,
        HAS_UNREAD_BEFORE_FIRST_MESSAGE,
        ALREADY_READ,
        READ_PARTIALLY,
        READ
    }
}
