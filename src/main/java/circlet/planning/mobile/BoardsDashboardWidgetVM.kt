/*
 * Builds the boards dashboard widget. Once the arena of starred planning boards is resolved, each
 * server-side change to it reloads the boards of every given project the user may view boards in,
 * as live record properties. The derived widgets list reads those properties, and each
 * recomputation is passed to the dashboard as a widget update. Load failures go to the refresh
 * signal instead.
 */
package circlet.planning.mobile

import circlet.client.api.PR_Project
import circlet.client.api.starKey
import circlet.client.api.toProjectIdentifier
import circlet.common.permissions.ViewBoard
import circlet.common.star.StarredItemKind
import circlet.mobile.DashboardWidgetUpdateSignal
import circlet.mobile.DashboardWidgetVMBase
import circlet.planning.BoardWidgetRecord
import circlet.planning.api.impl.createBoards
import circlet.platform.client.UpdateKind
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtRef
import circlet.projects.instance
import circlet.ui.CircletFontIconTypeface
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.asyncWithLifetime
import runtime.Ui
import runtime.async.backoff
import runtime.reactive.Property
import runtime.reactive.awaitLoaded
import runtime.reactive.derived
import runtime.reactive.filter
import runtime.reactive.mapToUnit
import runtime.reactive.mutableProperty
import runtime.reactive.subscribeLogged

class BoardsDashboardWidgetVM(
    val lifetime: Lifetime,
    val projects: List<PR_Project>,
    val workspace: Workspace
) : DashboardWidgetVMBase() {
    val client = workspace.client

    /**
     * Holds each loaded board paired with its project. It starts empty and is replaced whole on
     * every reload.
     */
    val starredBoards = mutableProperty(emptyList<Pair<PR_Project, Property<BoardWidgetRecord>>>())

    /**
     * Reads every board property, so a change to one board record also recomputes the list, not
     * only a reload. For example, two projects with three and one boards give four entries.
     */
    val widgets: Property<List<BoardsDashboardWidgetWithProject>> = lifetime.derived(false) {
        read(starredBoards).map { (project, widget) ->
            BoardsDashboardWidgetWithProject(
                project,
                read(widget)
            )
        }
    }

    init {
        val icon = CircletFontIconTypeface.boardSmall

        asyncWithLifetime(lifetime, Ui) {
            val starsArena = client.arenaManager.resolveArena(starKey(StarredItemKind.PlanningIssueBoard))
            // Reload the starred boards whenever the server reports changes to the stars arena
            starsArena.batchUpdates()
                .filter { update -> update.kind == UpdateKind.CHANGES_ON_SERVER }
                .mapToUnit()
                .subscribeLogged(lifetime, Unit) {
                    asyncWithLifetime(lifetime, Ui) {
                        try {
                            loadStarredBoards()
                            loadingImpl.value = true
                        } catch (th: Throwable) {
                            // Failures are handed to the refresh signal instead of escaping the
                            // coroutine. The previous list stays in place, since the assignment
                            // never ran.
                            refreshSignalImpl.fire(th)
                        }
                    }
                }
        }

        // Forwards each recomputation of the widgets list to the dashboard as a widget update.
        widgets.source.observe({
            updateSignalImpl.fire(DashboardWidgetUpdateSignal.Widget)
        }, lifetime)
    }

    private suspend fun loadStarredBoards() {
        // Projects without the board view right are skipped
        starredBoards.value = projects.mapNotNull { project ->
            backoff {
                val projectComplete =
                    awaitLoaded(instance.getProjectCompleteById(lifetime, workspace, project.toProjectIdentifier()))

                if (!workspace.permissions.hasProjectRight(projectComplete, ViewBoard))
                    return@backoff null

                val boards = client.apiService.createBoards()
                boards.getBoards(project.toProjectIdentifier()).map { boardRef ->
                    val boardProperty = boardRef.toExtRef(BoardWidgetRecord::class).refProperty()
                    // Resolves or fetches the referenced board before pairing, so it is loaded
                    // before the list is published.
                    boardProperty.value.board.resolveOrFetch()
                    project to boardProperty
                }
            }
        }.flatten()
    }
}
