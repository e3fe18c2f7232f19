/*
 * A system field filter holding optional lower and upper bound values.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RangeFilter(
    val minValue: RangeFilterValue?,
    val maxValue: RangeFilterValue?,
) : SystemFieldSearchFilter
