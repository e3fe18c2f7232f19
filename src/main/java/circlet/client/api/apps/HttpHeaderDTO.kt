package circlet.client.api.apps

/**
 * Raw Http header with one or multiple values.
 */
data class HttpHeaderDTO(
    val name: String,
    val maskedValue: Boolean,
    val values: List<String>
)
