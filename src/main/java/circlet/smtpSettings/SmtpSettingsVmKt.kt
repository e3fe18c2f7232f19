package circlet.smtpSettings

import circlet.client.api.EmailProtocolEncryption
import circlet.client.api.SmtpConfiguration

/**
 * Default SMTP configuration.
 */
internal val defaultConfiguration: SmtpConfiguration =
    SmtpConfiguration(
        EmailProtocolEncryption.NONE,
        host = "",
        port = 25,
        username = "",
        fromAddress = ""
    )
