/*
 * Shows a bottom sheet of project sections and wires each entry to a handler object that opens
 * that section. Every handler is a no-argument function paired with ActionThread.UI, marking it to
 * run on the UI thread when tapped. Handlers that reach in-app screens take the fragment for
 * navigation. The ones that open web pages take the context and the session, which supplies the
 * base URL. The project and its key are captured when the sheet is built.
 */
package circlet.android.ui.projects.dashboard

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.utils.createBottomSheetDialog
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.client.api.PR_Project
import com.jetbrains.space.R

/**
 * Acts as a plain () -> Unit, so it can be handed over wherever a no-argument click callback is
 * expected. The project may be null.
 */
internal class ProjectMenuAction(
    private val context: Context,
    private val fragment: Fragment,
    private val session: UserSession,
    private val project: PR_Project?
) : () -> Unit {

    /**
     * Each call builds eleven buttons and one divider from scratch, so every opening of the sheet
     * gets fresh handler instances. The first five titles are literal text, and the rest come from
     * string resources.
     */
    override fun invoke() {
        // A null project shows no sheet at all. The let rebinds project as a non-null local that
        // every handler below uses. The Repositories handler receives both the project and
        // project.key, so both of its paths point at the same project here. The divider separates
        // the nine section entries from People and Settings.
        project?.let { project ->
            context.createBottomSheetDialog(listOf(
                MenuItem.Button(
                    icon = AppCompatResources.getDrawable(context, R.drawable.ic_doc_24dp),
                    title = "Documents",
                    clickListener = ActionThread.UI to ProjectMenuDocuments(context, project.key, session)
                ),
                MenuItem.Button(
                    icon = AppCompatResources.getDrawable(context, R.drawable.ic_review),
                    title = "Code Reviews",
                    clickListener = ActionThread.UI to ProjectMenuCodeReviews(fragment, project.key, context, session)
                ),
                MenuItem.Button(
                    icon = AppCompatResources.getDrawable(context, R.drawable.ic_repository_24x24_dark),
                    title = "Repositories",
                    clickListener = ActionThread.UI to ProjectMenuRepositories(fragment, project, context, project.key, session)
                ),
                MenuItem.Button(
                    icon = AppCompatResources.getDrawable(context, R.drawable.ic_issue_24),
                    title = "Issues",
                    clickListener = ActionThread.UI to ProjectMenuIssues(fragment, project)
                ),
                MenuItem.Button(
                    icon = AppCompatResources.getDrawable(context, R.drawable.ic_outline_view_kanban_24dp),
                    title = "Issue boards",
                    clickListener = ActionThread.UI to ProjectMenuIssueBoards(fragment, project)
                ),
                MenuItem.Button(
                    icon = AppCompatResources.getDrawable(context, R.drawable.ic_build_main_menu),
                    title = context.getString(R.string.project_menu_jobs),
                    clickListener = ActionThread.UI to ProjectMenuJobs(context, project.key, session)
                ),
                MenuItem.Button(
                    icon = AppCompatResources.getDrawable(context, R.drawable.ic_deployment_24),
                    title = context.getString(R.string.project_menu_deployments),
                    clickListener = ActionThread.UI to ProjectMenuDeployments(context, project.key, session)
                ),
                MenuItem.Button(
                    icon = AppCompatResources.getDrawable(context, R.drawable.ic_packages_24),
                    title = context.getString(R.string.project_menu_packages),
                    clickListener = ActionThread.UI to ProjectMenuPackages(context, project.key, session)
                ),
                MenuItem.Button(
                    icon = AppCompatResources.getDrawable(context, R.drawable.ic_dev_environment_24),
                    title = context.getString(R.string.project_menu_dev_environments),
                    clickListener = ActionThread.UI to ProjectMenuDevEnvironments(context, project.key, session)
                ),
                MenuItem.Divider(false),
                MenuItem.Button(
                    icon = AppCompatResources.getDrawable(context, R.drawable.ic_project_people_24dp),
                    title = context.getString(R.string.project_menu_people),
                    clickListener = ActionThread.UI to ProjectMenuPeople(context, project.key, session)
                ),
                MenuItem.Button(
                    icon = AppCompatResources.getDrawable(context, R.drawable.ic_settings_24dp),
                    title = context.getString(R.string.project_menu_settings),
                    clickListener = ActionThread.UI to ProjectMenuSettings(context, project.key, session)
                )
            ))
        }
    }
}
