/*
 * Maps each enum value to an Enum element with its selection flag always set to false.
 */
package circlet.android.ui.issue.search

import circlet.client.api.fields.EnumValueData

internal object EnumListElementMapper : (EnumValueData) -> IssueElementSelectionContract.Element {
    override fun invoke(it: EnumValueData): IssueElementSelectionContract.Element.Enum {
        return IssueElementSelectionContract.Element.Enum(it, false)
    }
}
