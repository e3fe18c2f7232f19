/*
 * Loads one team from the session's team directory and turns each state of that team into view
 * models for the description screen. While subscribed, a loaded team becomes a Description with
 * parsed markdown and an absolute link; otherwise progress or an error is shown, or the source is
 * reloaded. User actions are ignored.
 */
package circlet.android.ui.team

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.teamdir.Team
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.Navigator
import circlet.common.entity.SyncableEntity
import circlet.common.entity.createEmpty

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource

import runtime.reactive.Maybe
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime
import runtime.routing.Location

@StabilityInferred(parameters = 0)
internal class TeamDescriptionPresenter(
  view: TeamDescriptionContract.View,
  createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
  private val activity: FragmentActivity,
  private val teamId: String
) : BasePresenter<TeamDescriptionContract.Action, TeamDescriptionContract.ViewModel>(view, createNavigation), TeamDescriptionContract.Presenter {
  override suspend fun handleAction(lifetime: Lifetime, session: UserSession, navigation: Navigation, action: TeamDescriptionContract.Action) {
    when (action) { else -> Unit }
  }

  override suspend fun onSubscribe(lt: LifetimeSource, session: UserSession, view: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
    val teamSource = session.teamDirectory.getTeamSource(teamId)
    val markdownParser = MarkdownParser(lt, activity, navigation, listOf(), session.imageLoader, false)
    // Runs the block for each new team value, each with its own nested lifetime, sharing the one
    // markdown parser created above.
    teamSource.team.forEachLifetime(lt) { itLt, it ->
      when (val data = it.data) {
        is Maybe.Just<Team?> -> {
          // A loaded but null team is shown as an error with the fallback message, not as content.
          val team = data.value ?: return@forEachLifetime showError(null)
          val name = team.profile.name
          val descriptionRaw = team.profile.description
          val description = markdownParser.parseMarkdown(descriptionRaw)
          // The team route is resolved against the session endpoint's base URL, giving an absolute
          // address.
          val teamUrl = Navigator.team(teamId).absoluteHref(session.endpoint.baseUrl)
          registerViewModel(TeamDescriptionContract.ViewModel.Description(name, description, markdownParser, teamUrl))
        }
        else -> {
          // With no data, a finished sync that left a non-empty entity shows its failure message,
          // or reloads if no failure was recorded; while syncing or still empty, progress is
          // shown.
          if (!it.syncing && it != SyncableEntity.createEmpty<Team?>()) {
            it.latestSyncFailure?.let { showError(it.message) } ?: run { teamSource.reload() }
          }
          else {
            registerViewModel(TeamDescriptionContract.ViewModel.ConnectivityViewProgress(true))
          }
        }
      }
    }
  }

  private fun showError(error: String?) {
    // Progress is switched off first, then the error is registered.
    registerViewModel(TeamDescriptionContract.ViewModel.ConnectivityViewProgress(false))
    // Falls back to the "team could not be loaded" string resource
    registerViewModel(TeamDescriptionContract.ViewModel.Error(error?.let { it } ?: activity.getString(2131952533)))
  }
}
