/*
 * Groups the search fields that apply to the entity named by entityKey.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class EntityFields(
    val entityKey: String,
    val fields: List<SearchField>
)
