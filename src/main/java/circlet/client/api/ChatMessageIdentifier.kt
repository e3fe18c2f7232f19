/*
 * Identifies a chat message in HTTP API URL parameters, either by its internal id or by an
 * external id. Each variant compares and hashes only on its single string, so an InternalId and an
 * ExternalId holding the same text are never equal.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
sealed class ChatMessageIdentifier {
    @HttpApiUrlParam.Var
    class InternalId(val id: String) : ChatMessageIdentifier() {
        /**
         * Renders with a label, so id "42" prints as "id: 42".
         */
        override fun toString(): String {
            return "id: $id"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InternalId) return false

            if (id != other.id) return false

            return true
        }

        override fun hashCode(): Int {
            return id.hashCode()
        }
    }

    @HttpApiUrlParam.Var
    class ExternalId(val externalId: String) : ChatMessageIdentifier() {
        override fun toString(): String {
            return "externalId: $externalId"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExternalId) return false

            if (externalId != other.externalId) return false

            return true
        }

        override fun hashCode(): Int {
            return externalId.hashCode()
        }
    }
}
