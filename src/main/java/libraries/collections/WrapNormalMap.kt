/*
 * Declares a class implementing MutableMapLike, with no members and no backing map.
 */
package libraries.collections

class WrapNormalMap<K, V> : MutableMapLike<K, V>
