/*
 * Shows who reacted to a chat message with each emoji, as one tab per reaction listing the members
 * who used it. onSubscribe first registers a loading view model, then subscribes to the member
 * reactions of a ReactionsVM. For each non-null emission it launches a coroutine that builds the
 * tabs with mapTabs. The first build to finish registers a full Reactions view model, and later
 * builds register ReactionsUpdate with only the tabs. These coroutines share the emissions
 * counter, which drops stale builds, and the subscribed flag, which picks the branch; handleAction
 * ignores every action.
 */
package circlet.android.ui.chat.emojiReactor

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.chats.EmojiChannelId
import circlet.android.domain.chats.getReactionsVm
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.presentMemberships
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.list.ListState
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getDisplayName
import circlet.m2.ReactionsVM
import circlet.platform.api.Ref
import circlet.teams.resolveMembershipRecord
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launchWithLifetime
import libraries.coroutines.extra.makeNested
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.subscribe
import kotlin.jvm.functions.Function2

class EmojiReactorPresenter(
    view: EmojiReactorContract.View,
    callback: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val channelId: EmojiChannelId
) : BasePresenter<EmojiReactorContract.Action, EmojiReactorContract.ViewModel>(view, callback, null), EmojiReactorContract.Presenter {

    /**
     * False until a build first registers the Reactions view model; every later build then sends
     * an update instead.
     */
    private var subscribed = false
    /**
     * Counts non-null emissions; each build keeps its own number to tell whether a newer emission
     * has arrived since it started.
     */
    private var emissions = 0
    val reactionsVm: ReactionsVM? = null

    private suspend fun mapTabs(
            session: UserSession,
            memberReactions: Map<String, List<TD_MemberProfile>?>,
            globalLifetime: Lifetime
    ): LinkedHashMap<EmojiReactorContract.Emoji, MenuItem.TabPageData<EmojiReactorContract.UserListItem>> {
        // Insertion order is kept, so the tabs follow the key order of the incoming map.
        val tabs = LinkedHashMap<EmojiReactorContract.Emoji, MenuItem.TabPageData<EmojiReactorContract.UserListItem>>()
        memberReactions.keys.forEach { reaction ->
            val profiles = memberReactions[reaction]?.map { profile ->
                val profileRef = Ref<TD_MemberProfile>(profile.id, profile.arenaId, session.workspace.client.arena)
                val membersRecord: ProfileMembershipRecord = profileRef.resolveMembershipRecord()
                val position = presentMemberships(membersRecord)
                EmojiReactorContract.UserListItem.User(
                        profile.id,
                        profile,
                        profile.getDisplayName(),
                        position,
                        profile.avatar,
                        session.imageLoader,
                        globalLifetime,
                        false
                )
            }.orEmpty()

            val emoji = EmojiReactorContract.Emoji(
                    reaction,
                    profiles.size.toString()
            )
            // The header goes after the users. It wraps the key text before its first colon in
            // colons, so "smile:1" gives ":smile:"; a key with no colon is used whole.
            tabs[emoji] = MenuItem.TabPageData(
                    ListState.LAST_PAGE_LOADED,
                    profiles + listOf(EmojiReactorContract.UserListItem.Header(":${reaction.substringBefore(':')}:"))
            )
        }

        return tabs
    }

    /**
     * Every action falls into the empty else branch, so no action has any effect.
     */
    override suspend fun handleAction(
            globalLifetime: Lifetime,
            session: UserSession,
            navigation: Navigation,
            action: EmojiReactorContract.Action
    ) = when (action) {
        else -> {
        }
    }

    override suspend fun onSubscribe(
            globalLifetime: LifetimeSource,
            session: UserSession,
            client: PropertyImpl<ActiveWorkspaceAccess?>,
            navigation: Navigation
    ) {

        // The loading state has an empty header and one loading row; it stays until the first tabs
        // are built.
        registerViewModel(
                EmojiReactorContract.ViewModel.Loading(
                        listOf(
                                MenuItem.Header(""),
                                MenuItem.Loading
                        )
                )
        )
        delayFor(300)

        val workspace = session.workspace

        // reactionsVm is used when set; otherwise one is fetched for the channel with a lifetime
        // nested in globalLifetime.
        val vm = reactionsVm ?: channelId.getReactionsVm(globalLifetime.makeNested(), workspace.client)
        val reactions = vm.memberReactions
        reactions.subscribe(globalLifetime) { memberReactions ->
            launchWithLifetime(globalLifetime, presenterContext!!) {
                // A null emission returns before the counter is raised, so it does not cancel a
                // build in progress.
                if (memberReactions == null) {
                    return@launchWithLifetime
                }

                // Tabs built for an emission that a newer one has replaced are dropped.
                val emission = ++emissions
                val builtTabs = mapTabs(session, memberReactions, globalLifetime)
                // Example: emission 1 starts building, then emission 2 arrives and raises
                // emissions to 2; when build 1 finishes, 1 != 2, so it is dropped and build 2
                // registers.
                if (emission != emissions) {
                    return@launchWithLifetime
                }

                // The first result replaces the loading state, later ones only update the tabs
                if (subscribed.not()) {
                    // Set after the tabs are built, so only the newest emission creates the full
                    // view model and later ones go to the update branch.
                    subscribed = true
                    val tabs = builtTabs
                    registerViewModel(
                            EmojiReactorContract.ViewModel.Reactions(
                                    session.imageLoader,
                                    MenuItem.Tabs(tabs, null),
                                    globalLifetime
                            )
                    )
                } else {
                    val tabs = builtTabs
                    registerViewModel(EmojiReactorContract.ViewModel.ReactionsUpdate(tabs))
                }
            }
        }
    }
}
