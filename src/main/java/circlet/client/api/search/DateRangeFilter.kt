/*
 * System-field search filter that limits a date to the given DateRangeIn choice.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DateRangeFilter(
    val value: DateRangeIn
) : SystemFieldSearchFilter
