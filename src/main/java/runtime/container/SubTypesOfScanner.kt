/*
 * Function object that queries an AsyncReflections for all known subtypes of the class it was
 * constructed with.
 */
package runtime.container

import runtime.container.ReflectionsClassScanner.AsyncReflections

class SubTypesOfScanner<T>(private val type: Class<T>) : (AsyncReflections) -> Set<Class<out T>> {
    override fun invoke(it: AsyncReflections): Set<Class<out T>> {
        return it.getSubTypesOf(type)
    }
}
