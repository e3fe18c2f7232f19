/*
 * Sealed interface, so its implementations must live in the same module and package.
 */
package runtime.serialization.clazz.structure

sealed interface TypeWrapper
