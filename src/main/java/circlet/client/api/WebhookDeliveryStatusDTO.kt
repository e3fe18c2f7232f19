/*
 * Models a webhook delivery's outcome as four sealed cases; each carries the delivery id and send
 * time, and a when over the type must cover all four.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDateTime

sealed class WebhookDeliveryStatusDTO {
    data class Successful(
        val deliveryId: String,
        val responseCode: Int,
        val sentTime: KotlinXDateTime
    ) : WebhookDeliveryStatusDTO()

    data class ExpectedHttpClientError(
        val clientError: AppMessageDeliveryClientErrorDTO,
        val deliveryId: String,
        val sentTime: KotlinXDateTime
    ) : WebhookDeliveryStatusDTO()

    data class FailedDelivery(
        val deliveryId: String,
        val responseCode: Int,
        val message: String,
        val sentTime: KotlinXDateTime
    ) : WebhookDeliveryStatusDTO()

    /**
     * Unlike the other cases, holds no response code, message or client error.
     */
    data class InternalError(
        val deliveryId: String,
        val sentTime: KotlinXDateTime
    ) : WebhookDeliveryStatusDTO()
}
