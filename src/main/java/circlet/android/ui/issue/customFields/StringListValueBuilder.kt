/*
 * Builds a StringListCFValue from the text of every list item, in order, dropping none.
 */
package circlet.android.ui.issue.customFields

import circlet.android.ui.issue.EditIssueContract
import circlet.client.api.fields.type.StringListCFValue

internal object StringListValueBuilder : (Any) -> Any {
    override operator fun invoke(it: Any): Any = StringListCFValue((it as List<EditIssueContract.CustomFieldListItem>).map { it.value })
}
