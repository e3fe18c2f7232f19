package circlet.platform.extensions.impl

import kotlin.reflect.KClass

/**
 * Produces extensions for a trait; a null traitClass is not tied to one target class.
 */
abstract class TraitFactory<TExtension, T, TContext : Any>(@JvmField  val traitClass: KClass<out T>?) : ExtensionFactory<TExtension, ObjectWithContext<T, TContext>>
