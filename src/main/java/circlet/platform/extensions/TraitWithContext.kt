/*
 * Declares a trait whose factories and resolve call, unlike Trait's, also take a context value of
 * type TContext.
 */
package circlet.platform.extensions

import kotlin.reflect.KClass

interface TraitWithContext<TExtension, T : Any, TContext> {
    val id: String

    fun addFactory(factory: (T, TContext) -> TExtension)

    fun <F : T> addFactoryForClass(key: KClass<F>, factory: (F, TContext) -> TExtension)

    fun <F : T> resolve(context: TContext, pkg: F?): TExtension?
}
