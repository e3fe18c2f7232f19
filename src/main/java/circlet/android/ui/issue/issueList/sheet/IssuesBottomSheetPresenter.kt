/*
 * Presenter for the issues sheet, which does its work once, when the view subscribes. It first
 * publishes Loading and then looks up the project by id. If the project cannot be found, it
 * publishes Error; otherwise it publishes Issues, which carries an IssuesSource built from the
 * project, the session, the subscription's lifetime and the ids to leave out. Actions from the
 * view change nothing.
 */
package circlet.android.ui.issue.issueList.sheet

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.list.IssuesSource
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.projects
import circlet.platform.client.resolveAsync
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

/**
 * Loads the project and hands the sheet a source of its issues, without the excluded ones.
 */
class IssuesBottomSheetPresenter(
    private val projectId: String,
    view: IssuesBottomSheetContract.View,
    private val excludeIssues: List<String>,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : BasePresenter<IssuesBottomSheetContract.Action, IssuesBottomSheetContract.ViewModel>(view, createNavigation),
    IssuesBottomSheetContract.Presenter {

    companion object : KLogging()

    /**
     * The body is empty, so every action the view sends has no effect.
     */
    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: IssuesBottomSheetContract.Action
    ) {
    }

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        workspaceAccess: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        registerViewModel(IssuesBottomSheetContract.ViewModel.Loading)
        // A failure while fetching the ref or resolving it is logged and then treated the same as
        // a missing project, so both cases end in Error.
        val project = try {
            session.workspace.client.api.projects().getProjectRef(ProjectIdentifier.Id(projectId))?.resolveAsync(true)
        } catch (e: Exception) {
            logger.error(e)
            null
        }
        if (project == null) {
            registerViewModel(IssuesBottomSheetContract.ViewModel.Error())
            return
        }
        // The source is given the subscription's lifetime, which ties its loading to this
        // subscription.
        registerViewModel(
            IssuesBottomSheetContract.ViewModel.Issues(
                projectId,
                IssuesSource(project, projectId, session, lifetime, excludeIssues),
                session.workspaceUrl,
                session.imageLoader
            )
        )
    }
}
