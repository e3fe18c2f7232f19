/*
 * Declares a named trait that turns a value of type T, which may be null, into an extension
 * through factories registered for any T or for one class.
 */
package circlet.platform.extensions

import circlet.platform.extensions.impl.TraitFactory
import kotlin.reflect.KClass

interface Trait<TExtension, T : Any> {
    val id: String

    fun addFactory(factory: (T) -> TExtension)

    fun <F : T> addFactoryForClass(key: KClass<F>, factory: (F) -> TExtension)

    fun <F : T> resolve(pkg: F?): TExtension?

    fun getFactories(): List<TraitFactory>
}
