/*
 * Describes a two-state search field with a display name for each state; as a data class it
 * compares by all four values.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
data class ToggleSearchField(
    override val key: String,
    override val displayName: String,
    val trueDisplayName: String,
    val falseDisplayName: String
) : SearchField
