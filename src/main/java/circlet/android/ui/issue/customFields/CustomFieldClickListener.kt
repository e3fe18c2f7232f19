/*
 * Passes a click on a custom field row to the adapter, treating position as an action code. Code 0
 * opens the field's selection only while the adapter is editable. Code 1 clears a date-time value
 * by sending DateTimeCFValue(null). Every other code opens selection whether or not the adapter is
 * editable.
 */
package circlet.android.ui.issue.customFields

import android.view.View
import circlet.android.ui.issue.EditIssueContract
import circlet.client.api.fields.type.DateTimeCFValue

class CustomFieldClickListener(val adapter: CustomFieldsAdapter, val viewModel: EditIssueContract.CustomField, val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (position) {
            0 -> {
                if (adapter.editable) {
                    adapter.onCustomFieldSelected(viewModel.field)
                }
            }

            1 -> {
                adapter.onFieldValueChanged(viewModel, DateTimeCFValue(null))
            }

            2 -> {
                adapter.onCustomFieldSelected(viewModel.field)
            }

            else -> {
                adapter.onCustomFieldSelected(viewModel.field)
            }
        }
    }
}
