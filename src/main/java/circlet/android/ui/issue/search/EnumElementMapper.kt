/*
 * Maps each enum value to an Enum element and marks the one whose id matches the selected value.
 */
package circlet.android.ui.issue.search

import circlet.client.api.fields.EnumValueData

internal class EnumElementMapper(
    val selectedEnumValue: EnumValueData?
) : (EnumValueData) -> IssueElementSelectionContract.Element {
    override fun invoke(enumValue: EnumValueData): IssueElementSelectionContract.Element.Enum {
        // Only ids are compared, and a null selectedEnumValue gives a null id on the right side.
        return IssueElementSelectionContract.Element.Enum(enumValue, enumValue.id == selectedEnumValue?.id)
    }
}
