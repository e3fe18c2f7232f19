/*
 * Describes a webhook's configuration: target URL, enabled flag, retries, accepted HTTP response
 * codes, an optional keystore and response message, event types and optional auth.
 */
package circlet.client.api

data class WebhookDTO(
    val name: String?,
    val description: String?,
    val enabled: Boolean,
    val url: String,
    val doRetries: Boolean,
    val acceptedHttpResponseCodes: List<Int>,
    val sslKeystore: String?,
    val responseMsg: WebhookResponseMessage?,
    val eventTypes: List<WebhookEventType>,
    val auth: WebhookAuthDTO?
)
