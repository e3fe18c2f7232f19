/*
 * The encryption modes for an email connection: STARTTLS, SSL or TLS from the start of the
 * connection, or none.
 */
package circlet.client.api

enum class EmailProtocolEncryption {
    STARTTLS,
    SSL_OR_TLS_UPON_CONNECTION,
    NONE
}
