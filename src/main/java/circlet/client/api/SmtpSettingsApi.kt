package circlet.client.api

import circlet.platform.api.Api

interface SmtpSettingsApi : Api {
    companion object
}
