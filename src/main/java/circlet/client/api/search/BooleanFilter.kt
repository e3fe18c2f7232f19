/*
 * A field filter that wraps one BooleanFilterValue.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
public data class BooleanFilter(val value: BooleanFilterValue) : FieldFilter
