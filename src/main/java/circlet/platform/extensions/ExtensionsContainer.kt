package circlet.platform.extensions

import circlet.platform.extensions.impl.ExtensionPointsContainerImpl
import kotlin.properties.PropertyDelegateProvider

/**
 * A single shared instance, so every caller goes through the same impl.
 */
object ExtensionsContainer : ExtensionPointsContainer {
    private val impl: ExtensionPointsContainerImpl = ExtensionPointsContainerImpl()

    val instance: ExtensionsContainer get() = this

    /**
     * The body is handed on to impl along with the id; the result is lazy.
     */
    fun <TExtension> createEP(s: String, body: ExtensionPoint<TExtension>.() -> Unit): Lazy<ExtensionPoint<TExtension>> =
        impl.createEP(s, body)

    /**
     * A point with no setup; extensions are added to it later.
     */
    fun <TExtension> createEP(s: String): Lazy<ExtensionPoint<TExtension>> = createEP<TExtension>(s) {}

    fun <TExtension, T : Any> createTrait(s: String, body: Trait<TExtension, T>.() -> Unit): Lazy<Trait<TExtension, T>> =
        impl.createTrait(s, body)

    /**
     * A trait with no setup, for a property delegate; the property's name is the trait's id.
     */
    fun <TExtension, T : Any> trait(): PropertyDelegateProvider<Any?, Lazy<Trait<TExtension, T>>> =
        PropertyDelegateProvider { _, property -> createTrait<TExtension, T>(property.name) {} }

    /**
     * A point whose extension factories receive a context; handed on to impl.
     */
    fun <TContext, TExtension> createContextEP(body: ExtensionPointWithContext<TExtension, TContext>.() -> Unit): Lazy<ExtensionPointWithContext<TExtension, TContext>> =
        impl.createContextEP(body)

    /**
     * Same delegation as createTrait, but the factories also receive a context.
     */
    fun <TExtension, T : Any, TContext> createContextTrait(s: String, body: TraitWithContext<TExtension, T, TContext>.() -> Unit): Lazy<TraitWithContext<TExtension, T, TContext>> =
        impl.createContextTrait(s, body)
}
