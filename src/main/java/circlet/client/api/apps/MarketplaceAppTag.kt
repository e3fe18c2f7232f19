/*
 * Pairs a tag name with an application count as an immutable value.
 */
package circlet.client.api.apps

data class MarketplaceAppTag(
    val name: String,
    val applicationCount: Int
)
