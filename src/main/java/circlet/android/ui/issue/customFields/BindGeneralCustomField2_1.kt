/*
 * Date-picker callback for a plain date custom field. On each call it looks up the error view
 * inside the holder's item view. It then passes the picked date to validateAndApply with a
 * validator and a factory built for that date.
 */
package circlet.android.ui.issue.customFields

import android.widget.TextView
import circlet.android.R
import circlet.android.ui.issue.EditIssueContract
import kotlinx.datetime.LocalDate

internal class BindGeneralCustomField2_1(
    private val adapter: CustomFieldsAdapter,
    private val holder: CustomFieldViewHolder,
    private val field: EditIssueContract.CustomField
) : (LocalDate) -> Unit {
    override operator fun invoke(it: LocalDate) {
        val issueChipError = holder.itemView.findViewById<TextView>(R.id.issue_chip_error)

        adapter.validateAndApply(
            it, issueChipError,
            BindGeneralCustomField2_1_1(field), field, BindGeneralCustomField2_1_2(it)
        )
    }
}
