/*
 * Lists the two webhook authentication schemes, BASIC and BEARER.
 */
package circlet.client.api

enum class WebhookAuthType {
    BASIC,
    BEARER
}
