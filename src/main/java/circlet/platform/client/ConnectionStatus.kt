/*
 * Describes a connection in one of three cases: connected over a socket, connecting on a numbered
 * attempt, or failed authentication with an optional status and message. Each case defines value
 * equality and hashing by hand, so two distinct instances with equal fields compare equal and hash
 * alike.
 */
package circlet.platform.client

import runtime.net.WebSocket

sealed class ConnectionStatus() {

    class Connected(val connection: WebSocket) : ConnectionStatus() {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is Connected) {
                return false
            }

            // Equality defers to the socket's own equals, so two statuses wrapping the same socket
            // are equal.
            if (connection != other.connection) {
                return false
            }

            return true
        }

        override fun hashCode(): Int = connection.hashCode()

        override fun toString(): String = "Connected(connection=$connection)"
    }

    class Connecting(val attempt: Int) : ConnectionStatus() {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is Connecting) {
                return false
            }

            if (attempt != other.attempt) {
                return false
            }

            return true
        }

        /**
         * The hash depends only on attempt, which matches equals: two Connecting(2) instances are
         * equal and hash the same.
         */
        override fun hashCode(): Int = attempt.hashCode()

        override fun toString(): String = "ConnectionStatus.Connecting"
    }

    class AuthFailed(val status: String?, val message: String?) : ConnectionStatus() {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is AuthFailed) {
                return false
            }

            if (status != other.status) {
                return false
            }

            if (message != other.message) {
                return false
            }

            return true
        }

        /**
         * Both nullable fields take part, with null counted as 0; for example, AuthFailed(null,
         * null) hashes to 0*31+0 = 0.
         */
        override fun hashCode(): Int = (status?.hashCode()?:0) * 31 + (message?.hashCode()?:0)

        override fun toString(): String = "AuthFailed(status=$status, message=$message)"
    }
}
