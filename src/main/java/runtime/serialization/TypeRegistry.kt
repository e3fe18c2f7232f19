package runtime.serialization

import libraries.collections.linkedHashSetMultiMap

/**
 * The maps built in init are discarded, so instances hold no lookup state.
 */
class TypeRegistry {
    // lookup maps are created on construction; they are not kept
    init {
        mutableMapOf<Any, Any>()
        mutableMapOf<Any, Any>()
        linkedHashSetMultiMap<Any, Any>()
    }

    companion object
}
