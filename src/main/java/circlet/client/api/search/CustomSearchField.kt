/*
 * Search field for a custom field whose key joins the type key and field id with a slash, e.g.
 * type key "t" and id "f1" give "t/f1".
 */
package circlet.client.api.search

import circlet.platform.api.customFields.ExtendedTypeKey
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CustomSearchField(
    override val displayName: String,
    val typeKey: ExtendedTypeKey,
    val fieldId: String
) : SearchField {

    override val key: String
        get() = buildString {
            append(typeKey.key).append("/").append(fieldId)
        }
}
