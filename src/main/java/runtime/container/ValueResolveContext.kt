package runtime.container

import java.lang.reflect.Type

/**
 * Finds the descriptor that gives a value of a requested type; null when nothing is registered
 * for it.
 */
interface ValueResolveContext {
    fun resolve(registration: Type): ValueDescriptor?
}
