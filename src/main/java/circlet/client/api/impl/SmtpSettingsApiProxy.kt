/*
 * Sends SMTP settings requests to a remote service by interface and method name. Each method wraps
 * its arguments in a JSON object and passes it to the ApiService. Only getSettings reads a reply,
 * which parse_SmtpSettings turns into SmtpSettings.
 */
package circlet.client.api.impl

import circlet.client.api.SmtpConfiguration
import circlet.client.api.SmtpSettings
import circlet.client.api.SmtpSettingsApi
import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObject

private class SmtpSettingsApiProxy(val service: ApiService) :
    SmtpSettingsApi {
    override suspend fun enable(
        configuration: SmtpConfiguration?,
        password: String?
    ) {
        service.call("SmtpSettingsApi", "enable",
        JsonObjectWrapper(jsonObject {
            // The configuration is always sent as an object, empty when absent
            field("configuration").obj {
                // When configuration is null, the nested object is sent with no fields.
                if (configuration != null) {
                    writeSmtpConfiguration(configuration)
                }
            }
            // When password is null, the key is left out entirely, unlike configuration.
            if (password != null) {
                "password"(password)
            }
        }), true)
    }
    
    override suspend fun disable() {
        service.call("SmtpSettingsApi", "disable",
        JsonObjectWrapper(jsonObject { }), true)
    }
    
    override suspend fun getSettings(): SmtpSettings {
        // Only the reply element is parsed; the lambda's second argument is ignored.
        return (service.callWithParserDefaults("SmtpSettingsApi", "getSettings",
        JsonObjectWrapper(jsonObject { })) { element, _ -> parse_SmtpSettings(element) })
    }
}
