/*
 * Declares a generic class over key and value types that has no members.
 */
package libraries.collections

class SLRUCache<K, V>
{

}
