/*
 * Runs one cherry-pick request for the project, repository, commit and branch fixed at
 * construction and reports progress to the view. handleAction forwards every action to onAction.
 * onAction publishes LoadingIndicator, asks the workspace whether the cherry-pick API flag is
 * supported, and calls CodeViewService.cherryPick only if it is; otherwise it builds a failed
 * result with a localized message. A thrown error also becomes a failed result, so every started
 * pick ends with a Result after the loading state. onSubscribe does nothing, so no view state is
 * published until the user acts.
 */
package circlet.android.ui.repositories.cherryPick

import android.content.Context
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.BranchInfo
import circlet.client.api.CodeViewService
import circlet.client.api.GitCherryPickResult
import circlet.client.api.ProjectKey
import circlet.client.api.impl.toCodeViewService
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.delayFor
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

class CherryPickPresenter(
        view: CherryPickContract.View,
        private val context: Context,
        private val projectKey: String,
        private val repositoryName: String,
        private val branchInfo: BranchInfo,
        private val commitId: String,
        createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : BasePresenter<CherryPickContract.Action, CherryPickContract.ViewModel>(view, createNavigation, null), CherryPickContract.Presenter {
    /**
     * The lifetime and navigation arguments are not used; only the session and action reach
     * onAction.
     */
    override suspend fun handleAction(
            lifetime: Lifetime,
            session: UserSession,
            navigation: Navigation,
            action: CherryPickContract.Action
    ) {
        onAction(session, action)
    }

    override suspend fun onSubscribe(
            subscriptionLifetimes: LifetimeSource,
            session: UserSession,
            viewModels: PropertyImpl<ActiveWorkspaceAccess?>,
            navigation: Navigation
    ) {
    }

    suspend fun onAction(session: UserSession, action: CherryPickContract.Action) {
        when (action) {
            CherryPickContract.Action.StartCherryPick -> {
                // Published before the request so the sheet hides the confirmation and shows
                // progress while the call runs.
                registerViewModel(CherryPickContract.ViewModel.LoadingIndicator)

                val cherryPickInfo = try {
                    // The lambda's value becomes the value of the whole try expression, giving
                    // either the server's result or a locally built failure.
                    session.workspace.apiVersions.withApiFlag(CodeViewService.Flags.CherryPick) { isSupported ->
                        if (isSupported) {
                            session.workspace.client.apiService.toCodeViewService().cherryPick(ProjectKey(projectKey),
                                    repositoryName, commitId, branchInfo.head)
                        } else {
                            GitCherryPickResult(success = false, message = context.getString(R.string.cherry_pick_internal_error), resultCommitId = null)
                        }
                    }
                } catch (cause: Throwable) {
                    // The error's own message becomes the failure text; an error without a message
                    // falls back to the internal-error string.
                    val message = cause.message ?: context.getString(R.string.cherry_pick_internal_error)
                    GitCherryPickResult(success = false, message = message, resultCommitId = null)
                }
                // Inserts a fixed 500 ms pause between the request finishing and the result being
                // published, so the loading state stays on screen until then.
                delayFor(500)
                registerViewModel(CherryPickContract.ViewModel.Result(cherryPickInfo))
            }
        }
    }

    companion object : KLogging(null)
}
