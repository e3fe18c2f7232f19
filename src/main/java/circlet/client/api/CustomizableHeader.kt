/*
 * Carries a header's name, an optional overriding name and an optional description.
 */
package circlet.client.api

data class CustomizableHeader(
        val name: String,
        val overriddenName: String?,
        val description: String?
)
