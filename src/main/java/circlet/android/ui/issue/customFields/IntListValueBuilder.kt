/*
 * Builds an IntListCFValue from list items. It drops any item whose text is not an Int, so "3" and
 * "x" give [3].
 */
package circlet.android.ui.issue.customFields

import circlet.android.ui.issue.EditIssueContract
import circlet.client.api.fields.type.IntListCFValue

internal object IntListValueBuilder : (Any) -> Any {
    override operator fun invoke(it: Any): Any {
        return IntListCFValue((it as List<EditIssueContract.CustomFieldListItem>).mapNotNull { it.value.toIntOrNull() })
    }
}
