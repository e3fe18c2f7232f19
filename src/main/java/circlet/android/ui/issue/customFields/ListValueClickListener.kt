/*
 * On click, a multi-select field gets a blank new entry appended to its list adapter, while a
 * single-select field is passed to the adapter's onCustomFieldSelected.
 */
package circlet.android.ui.issue.customFields

import android.view.View
import circlet.android.ui.issue.EditIssueContract

internal class ListValueClickListener(
    private val multiSelect: Boolean,
    private val refinedListValues: List<EditIssueContract.CustomFieldListItem>,
    private val newListValueWrapper: (String, Boolean) -> EditIssueContract.CustomFieldListItem,
    private val listAdapter: CustomFieldsListAdapter?,
    private val adapter: CustomFieldsAdapter,
    private val customField: EditIssueContract.CustomField
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (multiSelect) {
            // The new entry has empty text and true as its flag; a null listAdapter drops the
            // result.
            val newValues = (refinedListValues + newListValueWrapper("", true)).filterNotNull()
            listAdapter?.submitList(newValues)
        }
        else {
            adapter.onCustomFieldSelected(customField.field)
        }
    }
}
