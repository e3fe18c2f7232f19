/*
 * Enables SMTP with an optional configuration and password, disables it, or reads the current
 * SmtpSettings.
 */
package circlet.client.api

import circlet.platform.api.Api

interface SmtpSettingsApi : Api {
    companion object {}

    suspend fun enable(configuration: SmtpConfiguration?, password: String?)

    suspend fun disable()

    suspend fun getSettings(): SmtpSettings
}
