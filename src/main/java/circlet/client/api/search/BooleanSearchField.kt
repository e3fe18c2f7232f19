/*
 * Describes a boolean search field: its key and display name, plus the labels to show for true and
 * for false.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
public data class BooleanSearchField(
    override val key: String,
    override val displayName: String,
    val trueDisplayName: String,
    val falseDisplayName: String
) : SearchField
