/*
 * Record of one message delivery to an app: its type, an optional webhook reference, when it was
 * sent, how long it took, whether it succeeded, HTTP request and response details, and an optional
 * client error.
 */
package circlet.client.api

import circlet.client.api.apps.HttpHeaderDTO
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref

data class AppMessageDeliveryDTO(
    val id: String,
    val messageType: AppMessageDeliveryType,
    val webhook: Ref<WebhookRecord>?,
    val deliveryId: String?,
    val successful: Boolean,
    val sentAt: KotlinXDateTime,
    val duration: String,
    val method: String,
    val url: String?,
    val requestHeaders: List<HttpHeaderDTO>?,
    val requestBody: String?,
    val responseStatusCode: Int?,
    val responseHeaders: List<HttpHeaderDTO>?,
    val responseBody: String?,
    val httpClientError: AppMessageDeliveryClientErrorDTO?
)
