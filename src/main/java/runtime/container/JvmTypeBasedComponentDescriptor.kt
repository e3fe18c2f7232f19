/*
 * Marks ValueDescriptor implementations as JVM-type-based, adding no members of its own.
 */
package runtime.container

interface JvmTypeBasedComponentDescriptor : ValueDescriptor
