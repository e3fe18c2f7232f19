/*
 * Webhook response outcome: a single Ok object, or an Error with a code and optional message.
 */
package circlet.client.api

sealed class WebhookResponseMessage {
    object Ok : WebhookResponseMessage()

    data class Error(
        val code: Int,
        val message: String?
    ) : WebhookResponseMessage()
}
