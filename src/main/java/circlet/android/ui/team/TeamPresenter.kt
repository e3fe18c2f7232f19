/*
 * Shows one team's profile and its member list, using a reactive team source that the session
 * provides in onSubscribe. Each change to the team entity is handled under its own inner lifetime.
 * A loaded team first registers an Info view model with the parsed description and web link, then
 * a coroutine resolves every member into a Members view model and hides the progress indicator. An
 * entity without data shows progress, shows an error and finishes, or asks for a reload. Actions
 * set the filter, open the team page in a browser or load more members.
 */
package circlet.android.ui.team

import androidx.fragment.app.FragmentActivity

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.teamdir.Team
import circlet.android.domain.teamdir.TeamSource
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.presentMemberships
import circlet.android.runtime.utils.openUrl
import circlet.android.ui.common.MemberList
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.Navigator
import circlet.common.entity.SyncableEntity
import circlet.common.entity.createEmpty
import circlet.platform.api.UserTiming
import circlet.platform.client.resolveOrThrow
import circlet.teams.resolveMembershipRecord

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launch

import runtime.reactive.Maybe
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime
import runtime.routing.Location
import com.jetbrains.space.R

internal class TeamPresenter(
    view: TeamContract.View,
    navigationFactory: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val activity: FragmentActivity,
    private val teamKey: String
) : BasePresenter<TeamContract.Action, TeamContract.ViewModel>(view, navigationFactory, null),
    TeamContract.Presenter {

    /**
     * Null until onSubscribe assigns it, so action handlers reach the source through safe calls
     * and do nothing to it before then.
     */
    private var teamSource: TeamSource? = null

    /**
     * Holds the latest filter text so that each rebuilt Members view model carries it; null is
     * passed on as an empty string.
     */
    private val filterText = PropertyImpl<String?>("")

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        workspaceAccess: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        teamSource = session.teamDirectory.getTeamSource(teamKey)
        val markdownParser = MarkdownParser(
            lifetime,
            activity,
            navigation,
            imageLoader = session.imageLoader
        )
        // Each emitted entity gets its own innerLifetime, so the member coroutine and the delayed
        // finish belong to that emission only.
        teamSource?.team?.forEachLifetime(lifetime) { innerLifetime, entity ->
            when (val data = entity.data) {
                is Maybe.Just<Team?> -> {
                    val team = data.value
                    // A load that succeeds with a null team is treated as an error and shows the
                    // default message.
                    if (team == null) {
                        showErrorAndFinish(null, innerLifetime)
                        return@forEachLifetime
                    }

                    val profile = team.profile
                    val name = profile.name
                    val description = UserTiming.measure("Team_toMarkdown") {
                        markdownParser.parseMarkdown(profile.description)
                    }
                    val external = Navigator.team(teamKey).absoluteHref(session.endpoint.baseUrl)
                    val teamInfo = TeamContract.ViewModel.Info(name, description, markdownParser, profile.icon, external)
                    registerViewModel(teamInfo)

                    // Info is registered before this coroutine runs, so the profile can show while
                    // member profiles are still resolving.
                    innerLifetime.launch(presenterContext!!) {
                        val members = team.members.map { member ->
                            val aliases = member.profile.resolveMembershipRecord()
                            val aliasesString = presentMemberships(aliases)
                            // resolveOrThrow throws on an unresolved profile, which ends this
                            // coroutine before Members or the progress change is registered.
                            member.profile.resolveOrThrow().toContactListItem(innerLifetime, aliasesString)
                        }
                        val membersSettings =
                            MemberList.Settings(session.imageLoader)
                        // Counts only the members already present in this team object.
                        val totalElements = members.size
                        val filter = filterText.value
                        registerViewModel(
                            TeamContract.ViewModel.Members(
                                members,
                                totalElements,
                                membersSettings,
                                filter ?: ""
                            )
                        )

                        registerViewModel(TeamContract.ViewModel.ConnectivityViewProgress(false))
                    }
                }
                else -> {
                    // An entity equal to a freshly created empty one has never loaded, so it shows
                    // progress just like a sync in flight.
                    if (entity.syncing || entity == SyncableEntity.createEmpty<Team?>()) {
                        registerViewModel(TeamContract.ViewModel.ConnectivityViewProgress(true))
                    } else {
                        val exception = entity.latestSyncFailure
                        if (exception != null) {
                            showErrorAndFinish(exception.message, innerLifetime)
                        } else {
                            // The entity is not syncing, not empty and has no recorded failure, so
                            // a reload is requested and its result arrives as a new emission.
                            teamSource?.reload()
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides progress and shows the message, or the default string when it is null, then emits
     * Finish after 3000 ms; if the lifetime ends first, Finish is not sent.
     */
    private fun showErrorAndFinish(message: String?, lifetime: Lifetime) {
        registerViewModel(TeamContract.ViewModel.ConnectivityViewProgress(false))
        val errorMessage = message ?: activity.getString(R.string.members_team_error_loading)
        registerViewModel(TeamContract.ViewModel.Error(errorMessage))
        lifetime.launch(presenterContext!!) {
            delayFor(3000)
            registerViewModel(TeamContract.ViewModel.Finish)
        }
    }

    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: TeamContract.Action
    ) {
        when (action) {
            is TeamContract.Action.ChangeFilterText -> {
                filterText.value = action.filter
                // A null filter stays null in filterText but becomes an empty query on the source.
                teamSource?.profileList?.query?.value = action.filter ?: ""
            }
            TeamContract.Action.OpenInBrowser -> {
                // Builds the same link as the Info view model's external URL.
                val external = Navigator.team(teamKey).absoluteHref(session.endpoint.baseUrl)
                activity.openUrl(external, false)
            }
            TeamContract.Action.LoadMore -> {
                // teamSource is a mutable property, so a local copy keeps the null check valid for
                // the calls below.
                val source = teamSource
                if (source != null) {
                    val profileList = source.profileList
                    // Only request the next batch when nothing is loading and more items remain
                    if (!profileList.isLoading.value && profileList.hasMore.value) {
                        source.loadMore()
                    }
                }
            }
        }
    }

}
