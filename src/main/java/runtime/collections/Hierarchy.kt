/*
 * Declares the class Hierarchy, generic over a key type TKey and a non-null element type T.
 */
package runtime.collections

class Hierarchy<TKey, T : Any>
