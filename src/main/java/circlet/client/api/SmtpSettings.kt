/*
 * Pairs the enabled flag with its SMTP configuration.
 */
package circlet.client.api

data class SmtpSettings(
    val isEnabled: Boolean,
    val configuration: SmtpConfiguration
)
