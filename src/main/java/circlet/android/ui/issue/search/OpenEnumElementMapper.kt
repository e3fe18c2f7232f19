/*
 * Unwraps each EnumValueWrapper into an OpenEnum element for an existing value and marks the one
 * matching the selected value.
 */
package circlet.android.ui.issue.search

import circlet.client.api.fields.EnumValueData
import circlet.customFields.vm.EnumValueWrapper

internal class OpenEnumElementMapper(
    val selectedEnumValue: EnumValueData?
) : (EnumValueWrapper) -> IssueElementSelectionContract.Element {
    override fun invoke(enumValue: EnumValueWrapper): IssueElementSelectionContract.Element {
        // newValue stays null because the value already exists; selection compares ids only, and a
        // null selectedEnumValue supplies a null id.
        return IssueElementSelectionContract.Element.OpenEnum(
            value = enumValue.enumValue,
            newValue = null,
            isSelected = enumValue.enumValue.id == selectedEnumValue?.id
        )
    }
}
