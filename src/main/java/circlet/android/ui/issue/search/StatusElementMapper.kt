/*
 * Maps an issue status to a list element carrying a display color, resolved from the status and
 * the presenter's context with the gray_2 color resource, and a flag set when its id matches the
 * current status.
 */
package circlet.android.ui.issue.search

import circlet.android.runtime.utils.ColorUtils
import circlet.client.api.IssueStatus
import com.jetbrains.space.R

internal class StatusElementMapper(
        private val presenter: IssueElementSelectionPresenter,
        private val currentStatus: IssueStatus?
) : (IssueStatus) -> IssueElementSelectionContract.Element.Status {
    override fun invoke(it: IssueStatus): IssueElementSelectionContract.Element.Status {
        return IssueElementSelectionContract.Element.Status(
                it, ColorUtils.resolveStatusColor(it, presenter.context, R.color.gray_2), it.id == currentStatus?.id
        )
    }
}
