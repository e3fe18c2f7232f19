/*
 * Adapts a KType to TypeWrapper by reducing it to its JVM erasure for names and classes, while
 * nullability comes from the type itself.
 */
package runtime.serialization.clazz.structure

import kotlin.reflect.KType
import kotlin.reflect.jvm.jvmErasure

private class TypeWrapperForKType(type: KType) : TypeWrapper{
private val simpleName by lazy {
type.jvmErasure.simpleName
}
private val qualifiedName by lazy { type.jvmErasure.qualifiedName }
private val nullable by lazy { type.isMarkedNullable }
/**
 * These are the declared parameters of the erased class, not the arguments of the type. For
 * List<String>? this gives [E], and nullable is true.
 */
private val typeParameters by lazy { type.jvmErasure.typeParameters }
private val typeJvmErasure by lazy {
type.jvmErasure
}
private val erasedKClass by lazy { type.jvmErasure }
private val erasedJavaClass by lazy { type.jvmErasure.java }

}
