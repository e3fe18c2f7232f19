/*
 * Adapts a KClass to TypeWrapper. Each name and class view is computed on first access and then
 * cached, and erasedKClass is simply the class itself.
 */
package runtime.serialization.clazz.structure

import kotlin.reflect.KClass

private class TypeWrapperForKClass(type: KClass<*>) : TypeWrapper{
private val simpleName by lazy {
type.simpleName
}
private val qualifiedName by lazy { type.qualifiedName }
private val typeParameters by lazy { type.typeParameters }
private val erasedKClass by lazy { type }
private val erasedJavaClass by lazy { type.java }

}
