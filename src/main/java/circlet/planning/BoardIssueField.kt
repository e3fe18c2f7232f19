/*
 * A board field is either a reference to a custom field or a built-in field; only the built-in
 * variant implements the input-field marker.
 */
package circlet.planning

import circlet.client.api.fields.CustomField
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class BoardIssueField {
    data class Custom(val customField: Ref<CustomField>) : BoardIssueField()

    @ApiSerializable
    data class BuiltIn(val field: BuiltInIssueField) : BoardIssueField(), BoardIssueInputField
}
