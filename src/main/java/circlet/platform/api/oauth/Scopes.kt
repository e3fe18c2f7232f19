package circlet.platform.api.oauth

// Predefined scope sets
object Scopes {
    /**
     * These are the OpenSet singletons, so comparisons use identity.
     */
    val all = OpenSet.All

    val none = OpenSet.None
}
