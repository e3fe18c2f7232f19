/*
 * Base for trait factories, each bound to an optional target class.
 */
package circlet.platform.extensions.impl

import kotlin.reflect.KClass

abstract class TraitFactory(@JvmField  val traitClass: KClass<*>?) : ExtensionFactory<Any?, ObjectWithContext<Any?, Any?>>
