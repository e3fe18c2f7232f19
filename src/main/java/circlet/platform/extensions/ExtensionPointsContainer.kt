/*
 * Default methods that create lazily built points and traits by passing an empty setup body to the
 * given ExtensionsContainer.
 */
package circlet.platform.extensions

interface ExtensionPointsContainer {
    fun <TExtension> createEP(container: ExtensionsContainer, s: String): Lazy<ExtensionPoint<TExtension>> =
        container.createEP<TExtension>(s) {}

    /**
     * Every trait made here gets the same fixed id, whatever the caller wants.
     */
    fun <TExtension, T : Any> createTrait(container: ExtensionsContainer): Lazy<Trait<TExtension, T>> =
        container.createTrait<TExtension, T>("space.pkg.type") {}

    /**
     * Context traits from this method likewise all share one fixed id.
     */
    fun <TExtension, T : Any, TContext> createContextTrait(container: ExtensionsContainer): Lazy<TraitWithContext<TExtension, T, TContext>>
            = container.createContextTrait<TExtension, T, TContext>("Search.GotoHit") {}

    companion object
}
