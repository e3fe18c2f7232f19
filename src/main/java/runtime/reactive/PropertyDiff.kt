/*
 * Declares a generic class PropertyDiff with no body or members.
 */
package runtime.reactive

class PropertyDiff<T>
