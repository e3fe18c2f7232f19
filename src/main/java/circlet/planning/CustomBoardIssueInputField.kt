/*
 * Identifies a custom board input field by its ExtendedTypeKey together with a field id string.
 */
package circlet.planning

import circlet.platform.api.customFields.ExtendedTypeKey
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class CustomBoardIssueInputField(val key: ExtendedTypeKey, val fieldId: String) : BoardIssueInputField
