/*
 * Declares a generic key-value interface with no members.
 */
package libraries.collections

interface MutableMapLike<K, V> {

}
