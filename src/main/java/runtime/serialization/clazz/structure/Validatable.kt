/*
 * Sealed marker interface with no members, implemented by ClassNode and PropertyNode.
 */
package runtime.serialization.clazz.structure

sealed interface Validatable {
}
