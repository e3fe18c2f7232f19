/*
 * Pairs a webhook reference with a delivery status that may be null.
 */
package circlet.client.api

import circlet.platform.api.Ref

data class FullWebhookDTO(
    val webhook: Ref<WebhookRecord>,
    val status: WebhookDeliveryStatusDTO?
)
