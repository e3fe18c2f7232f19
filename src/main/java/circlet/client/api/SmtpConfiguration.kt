/*
 * Holds SMTP connection parameters, with no password field among them.
 */
package circlet.client.api

data class SmtpConfiguration(
    val encryption: EmailProtocolEncryption,
    val host: String,
    val port: Int,
    val username: String,
    val fromAddress: String,
)
