/*
 * Maps dashboard widget types to drawable icons and tells where an index falls within a list of a
 * given size.
 */
package circlet.android.ui.projects.dashboard

import com.jetbrains.space.R
import mobile.projects.ProjectsDashboardSettingsVM

/**
 * Picks the icon by ordinal. Ordinals 0 and 4 share the issue icon, and any ordinal outside 0 to 5
 * throws NoWhenBranchMatchedException, so a new widget type needs a branch here.
 */
internal fun ProjectsDashboardSettingsVM.WidgetType.getWidgetIconRes(): Int {
    // Icons follow the declaration order of the widget types
    return when (ordinal) {
        1 -> R.drawable.ic_doc_24dp
        2 -> R.drawable.ic_repository_24x24_dark
        3 -> R.drawable.ic_review
        5 -> R.drawable.ic_outline_view_kanban_24dp
        0, 4 -> R.drawable.ic_issue_24
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Index 0 is checked before the last index, so total 1 gives SINGLE_ENTITY. With total 3, indices
 * 0, 1 and 2 give START, MIDDLE and END, and an index past the end falls to MIDDLE.
 */
internal fun positionInList(index: Int, total: Int) : ProjectDashboardContract.PositionInList {
    return when {
        index == 0 && total == 1 -> ProjectDashboardContract.PositionInList.SINGLE_ENTITY
        index == 0 -> ProjectDashboardContract.PositionInList.START
        index == total - 1 -> ProjectDashboardContract.PositionInList.END
        else -> ProjectDashboardContract.PositionInList.MIDDLE
    }
}
