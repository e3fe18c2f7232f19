package circlet.client.api.impl

import circlet.client.api.SmtpConfiguration
import runtime.json.JsonBuilderContext

/**
 * Writes an SMTP configuration under the keys parseSmtpConfiguration reads; the encryption goes
 * by its enum name.
 */
internal fun JsonBuilderContext.writeSmtpConfiguration(configuration: SmtpConfiguration) {
    putString("encryption", configuration.encryption.name)
    putString("host", configuration.host)
    putInt("port", configuration.port)
    putString("username", configuration.username)
    putString("fromAddress", configuration.fromAddress)
}
