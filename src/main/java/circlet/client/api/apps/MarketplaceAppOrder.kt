package circlet.client.api.apps

/**
 * Order to sort app list from marketplace API
 */
enum class MarketplaceAppOrder {
    /**
     * Each constant is a sort order for marketplace app lists; RELEVANCE comes first.
     */
    RELEVANCE,
    INSTALLATIONS,
    UPDATE_DATE,
    NAME,
    RATING
}
