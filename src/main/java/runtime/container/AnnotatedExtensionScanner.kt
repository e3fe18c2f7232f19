/*
 * Function object that asks an AsyncReflections for every type carrying the given annotation,
 * passing true as the second argument of getTypesAnnotatedWith.
 */
package runtime.container

import kotlin.reflect.KClass
import runtime.container.ReflectionsClassScanner.AsyncReflections

class AnnotatedExtensionScanner(private val annotationType: KClass<out Annotation>) : (AsyncReflections) -> Set<Class<*>> {
    override fun invoke(reflections: AsyncReflections): Set<Class<*>> {
        return reflections.getTypesAnnotatedWith(annotationType.java, true)
    }
}
