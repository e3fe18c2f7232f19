/*
 * Sealed subclass of NonStdClassStructure; it has no body and only narrows the hierarchy.
 */
package runtime.serialization.clazz.structure

sealed class NonStdClassStructureAdapter : NonStdClassStructure()
