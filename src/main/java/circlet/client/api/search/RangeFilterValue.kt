/*
 * Marker type for values that can serve as a range filter bound.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
interface RangeFilterValue : FilterValue
