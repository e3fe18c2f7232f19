/*
 * Holds an optional username, password and token for a webhook.
 */
package circlet.client.api

data class WebhookAuthDTO(
    val username: String?,
    val password: String?,
    val token: String?
) {
    /**
     * A present password or token prints as ***, and an absent one prints as null.
     */
    override fun toString(): String {
        val maskedPassword = password?.let { "***" }
        val maskedToken = token?.let { "***" }
        return "WebhookAuthDTO(username=$username, password=$maskedPassword, token=$maskedToken)"
    }
}
