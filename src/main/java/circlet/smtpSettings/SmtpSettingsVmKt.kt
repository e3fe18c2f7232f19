package circlet.smtpSettings

import circlet.client.api.EmailProtocolEncryption
import circlet.client.api.SmtpConfiguration

/**
 * Default SMTP configuration.
 */
private val defaultConfiguration: SmtpConfiguration =
    SmtpConfiguration(
        EmailProtocolEncryption.NONE,
        server = "",
        port = 25,
        username = "",
        sender = ""
    )
