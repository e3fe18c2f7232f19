package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

/**
 * A page of items that are resolved later, such as lazy issue refs; next is the key of the next
 * page.
 */
@ApiSerializable
class LazyBatch<out T>(val next: String, val data: List<T>)
