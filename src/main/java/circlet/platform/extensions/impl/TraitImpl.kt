/*
 * Adapts a trait id to the shared extension points container and delegates both registration and
 * resolution to it. Its factories are found by key prefix, and resolve dispatches with Unit as the
 * context.
 */
package circlet.platform.extensions.impl

import circlet.platform.extensions.Trait
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class TraitImpl<TExtension, T : Any>(
    @JvmField val extensionPoints : ExtensionPointsContainerImpl,
    @JvmField val traitId: String
) : Trait<TExtension, T> {

    override val id: String
        get() = traitId

    /**
     * Entries whose value is not a TraitFactory are dropped.
     */
    override fun getFactories(): List<TraitFactory> {
        // factories of this trait are stored under keys prefixed with "<trait id>::"
        return extensionPoints.traitFactories.entries
            .asSequence()
            .filter { it.key.startsWith(traitId + "::") }
            .map { it.value }
            .filterIsInstance<TraitFactory>()
            .toList()
    }

    /**
     * Registers the default factory through the container.
     */
    override fun addFactory(create: (T) -> TExtension) {
        extensionPoints.registerDefaultTrait(this, create)
    }

    /**
     * Rejects a second factory for the same trait and class before delegating.
     */
    override fun <F : T> addFactoryForClass(forClass: KClass<F>, create: (F) -> TExtension) {
        val key = extensionPoints.factoryKey(traitId, forClass)
        if (extensionPoints.traitFactories[key] != null) {
            throw IllegalStateException("Extension for trait (id=$traitId) and class ($forClass) is already registered.")
        }

        extensionPoints.registerTrait(this, forClass, create)
    }

    /**
     * The dispatch result is cast unchecked to the extension type.
     */
    override fun <F : T> resolve(o: F?): TExtension? {
        return extensionPoints.dispatchTrait(Unit, traitId, o) as TExtension?
    }
}
