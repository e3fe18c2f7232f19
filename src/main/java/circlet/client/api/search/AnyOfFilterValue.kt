/*
 * Marker type for the values an AnyOfFilter can hold; it adds no members to FilterValue.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
public interface AnyOfFilterValue : FilterValue
