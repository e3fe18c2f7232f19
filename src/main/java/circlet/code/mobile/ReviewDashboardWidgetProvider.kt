/*
 * Builds one review widget model for each given project on the mobile dashboard. All of them share
 * a single ReviewListWidgetVMImpl created for the current user and backed by the
 * "ReviewListWidget" substorage. Its list and stored state are therefore the same in every
 * project's widget.
 */
package circlet.code.mobile

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.code.review.widget.ReviewListWidgetVMImpl
import circlet.mobile.DashboardWidgetProjectsScope
import circlet.mobile.DashboardWidgetProvider
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime

class ReviewDashboardWidgetProvider : DashboardWidgetProvider {
    override suspend fun provideWidgets(
        scope: DashboardWidgetProjectsScope,
        workspace: Workspace, projects: List<PR_Project>,
        lifetime: Lifetime
    ): List<ReviewDashboardWidgetVM> {
        // The workspace status value is cast to ARecord. Its id and typeName form the current
        // member's profile ref.
        val currentUser = workspace.statusProperty.value as ARecord
        val userRef = Ref<TD_MemberProfile>(currentUser.id, currentUser.typeName, workspace.client.arenaManager)
        val widgetStorage = workspace.client.persistence.substorage("ReviewListWidget")
        val widgetVm = ReviewListWidgetVMImpl(
            lifetime,
            widgetStorage,
            workspace.client,
            userRef,
            widgetStorage.getString("wasWidgetShown")?.toBoolean()
        )
        // The title suffix is added only when there are several projects. Projects A and B give "
        // in A" and " in B", while a single project gives "".
        val isMultipleProject = projects.size > 1
        return projects.map {
            ReviewDashboardWidgetVM(
                lifetime,
                if (isMultipleProject) " in ${it.name}" else "",
                widgetVm,
                it
            )
        }
    }
}
