/*
 * A single shared any-of filter value that carries no data.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
object NotSet : AnyOfFilterValue
