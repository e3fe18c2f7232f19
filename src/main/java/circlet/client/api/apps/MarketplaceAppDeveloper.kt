/*
 * Holds one developer entry for a marketplace app; link may be null.
 */
package circlet.client.api.apps

data class MarketplaceAppDeveloper(
    val name: String,
    val email: String,
    val link: String?
)
