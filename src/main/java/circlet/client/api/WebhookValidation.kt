/*
 * Inclusive length limits; description and body may be empty, macros need at least two.
 */
package circlet.client.api

object WebhookValidation {
    val nameLength = 1..256
    val descriptionLength = 0..500
    val pathLength = 1..256
    val headersLength = 1..1000
    val bodyLength = 0..1000
    val macrosLength = 2..100
}
