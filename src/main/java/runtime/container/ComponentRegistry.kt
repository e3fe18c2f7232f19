/*
 * Declares ComponentRegistry, a map from ValueResolveScope keys that keeps insertion order, with
 * initial capacity eight.
 */
package runtime.container

class ComponentRegistry {
    private val registry = LinkedHashMap<ValueResolveScope, Any?>(8)
}
