/*
 * Enumerates the two marketplace app tabs, each constructed with a lowercase path string.
 */
package circlet.client.api

public enum class MarketplaceAppTab(
    path: kotlin.String
) {
    Overview("overview"),

    Reviews("reviews");

    public companion object
}
