/*
 * A system-field search filter that carries a list of AnyOfFilterValue entries.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class AnyOfFilter(val values: List<AnyOfFilterValue>) : SystemFieldSearchFilter
