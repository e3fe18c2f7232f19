/*
 * Serializes every ping setting into one JSON object and sends it as
 * WebhooksService.sendCustomPing. webhookId, the two non-null booleans, application and
 * acceptedHttpResponseCodes are always written. url, sslVerification, appLevelAuth,
 * sslKeystoreAuth and hasVerificationToken are written only when they are not null. appLevelAuth
 * becomes a nested object tagged with its subtype.
 */
package circlet.client.api.impl

import circlet.client.api.EndpointAppLevelAuthForPing
import circlet.client.api.apps.ApplicationIdentifier

/**
 * Builds the request body and calls "WebhooksService.sendCustomPing".
 */
internal class WebhooksServiceProxySendCustomPingResult1(
    private val proxy: WebhooksServiceProxy,
    private val webhookId: String?,
    private val useAppEndpointSettings: Boolean,
    private val url: String?,
    private val sslVerification: Boolean?,
    private val useAppEndpointAuthSettings: Boolean,
    private val appLevelAuth: EndpointAppLevelAuthForPing?,
    private val sslKeystoreAuth: String?,
    private val hasVerificationToken: Boolean?,
    private val identifier: ApplicationIdentifier?,
    private val acceptedHttpResponseCodes: List<Int>
) : suspend () -> Unit {
    override suspend fun invoke() {
        val wrapper = runtime.json.json { obj ->
            obj.addObject("application") {
                // application appears as an empty object when identifier is null.
                identifier?.let { serializeApplicationIdentifier(it, this, proxy.service.serializationRegistry) }
            }
            obj.putString("webhookId", webhookId)
            // putBoolean takes the value first and the key second, the reverse of putString's
            // order.
            obj.putBoolean(useAppEndpointSettings, "useAppEndpointSettings")
            // A null url omits the key altogether rather than writing a null value.
            url?.let {
                obj.putString("url", it)
            }
            sslVerification?.let {
                obj.putBoolean(it, "sslVerification")
            }
            obj.putBoolean(useAppEndpointAuthSettings, "useAppEndpointAuthSettings")
            appLevelAuth?.let {
                obj.addObject("appLevelAuth") {
                    // className carries the runtime subtype's simple name so the variant can be
                    // told apart. The !! throws if the class has no simple name, as with an
                    // anonymous class.
                    this.putString("className", it::class.simpleName!!)
                    // Only the Basic branch writes a further entry. Bearer, PublicKeySignature and
                    // SigningKey yield an object with className alone.
                    when (it) {
                        is EndpointAppLevelAuthForPing.Basic -> {
                            addString("basicAuthUsername", null)
                        }
                        is EndpointAppLevelAuthForPing.Bearer -> {
                        }
                        is EndpointAppLevelAuthForPing.PublicKeySignature -> {
                        }
                        is EndpointAppLevelAuthForPing.SigningKey -> {
                        }
                    }
                }
            }
            sslKeystoreAuth?.let {
                obj.putString("sslKeystoreAuth", it)
            }
            hasVerificationToken?.let {
                obj.putBoolean(it, "hasVerificationToken")
            }
            // Codes are written in list order, so [200, 204] becomes an array of 200 then 204.
            obj.addArray("acceptedHttpResponseCodes") {
                acceptedHttpResponseCodes.forEach { add(it) }
            }
        }
        proxy.service.call("WebhooksService", "sendCustomPing", wrapper, true)
    }
}
