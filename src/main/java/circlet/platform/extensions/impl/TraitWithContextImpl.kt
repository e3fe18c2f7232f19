/*
 * Context-aware counterpart of the plain trait, backed by the same container. Factories take the
 * context as a second argument, and resolve passes the caller's context to dispatchTrait in place
 * of Unit.
 */
package circlet.platform.extensions.impl

import circlet.platform.extensions.TraitWithContext
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class TraitWithContextImpl<TExtension, T : Any, TContext>(
    @JvmField val extensionPoints : ExtensionPointsContainerImpl,
    @JvmField val traitId: String
) : TraitWithContext<TExtension, T, TContext> {

    override val id: String
        get() = traitId

    override fun addFactory(create: (T, TContext) -> TExtension) {
        extensionPoints.registerDefaultTraitWithContext(this, create)
    }

    override fun <F : T> addFactoryForClass(forClass: KClass<F>, create: (F, TContext) -> TExtension) {
        extensionPoints.registerTraitWithContext(this, forClass, create)
    }

    /**
     * Returns the dispatch result cast unchecked to the extension type.
     */
    override fun <F : T> resolve(context: TContext, o: F?): TExtension? {
        return extensionPoints.dispatchTrait(context, traitId, o) as TExtension?
    }
}
