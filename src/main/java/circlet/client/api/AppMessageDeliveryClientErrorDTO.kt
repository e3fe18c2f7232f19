/*
 * Describes an HTTP client failure during an app message delivery, with an optional cause.
 */
package circlet.client.api

data class AppMessageDeliveryClientErrorDTO(
    val className: String,
    val message: String?,
    val causeClassName: String?,
    val causeMessage: String?
)
