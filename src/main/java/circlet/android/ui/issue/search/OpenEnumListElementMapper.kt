/*
 * Unwraps each EnumValueWrapper into an OpenEnum element for an existing value, with newValue null
 * and the selection flag always false.
 */
package circlet.android.ui.issue.search

import circlet.customFields.vm.EnumValueWrapper

internal object OpenEnumListElementMapper : (EnumValueWrapper) -> IssueElementSelectionContract.Element {
    override fun invoke(openEnum: EnumValueWrapper): IssueElementSelectionContract.Element {
        return IssueElementSelectionContract.Element.OpenEnum(value = openEnum.enumValue, newValue = null, isSelected = false)
    }
}
