package circlet.android.ui.issue.customFields

import android.view.View
import android.widget.TextView
import circlet.android.ui.issue.EditIssueContract
import circlet.android.ui.issue.IssueViewUtils
import circlet.platform.api.KotlinXDateTime

internal class GeneralCustomFieldClickListener(
    private val view: TextView,
    private val text: String,
    private val pattern: KotlinXDateTime,
    private val adapter: CustomFieldsAdapter,
    private val valueView: TextView,
    private val customField: EditIssueContract.CustomField,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Kind 0 opens the time picker with a BindGeneralCustomField12_1_1; every other kind opens
            // the simple date picker. Both listeners get the same pattern, adapter, value view,
            // field and anchor view.
            0 -> IssueViewUtils.showTimePicker(view.context, text,
                BindGeneralCustomField12_1_1(pattern, adapter, valueView, customField, view))
            else -> IssueViewUtils.showSimpleDatePicker(view.context, text,
                BindGeneralCustomField13_1_1(pattern, adapter, valueView, customField, view))
        }
    }
}
