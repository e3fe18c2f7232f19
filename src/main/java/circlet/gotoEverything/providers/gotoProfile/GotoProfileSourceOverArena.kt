/*
 * Matches member profiles in the local people arena against the typed pattern and turns each kept
 * profile into a goto item. filterItems is the entry point. It wraps loadFromArena in a
 * user-timing mark and passes it the set of starred profile ids from the stars loader.
 * loadFromArena filters by archive flag and organisation relation, then keeps matches, or starred
 * profiles for an empty query. For each kept profile it builds a GoToProfileData from arena refs,
 * creates the item and sorts the result with the shared providers comparator.
 */
package circlet.gotoEverything.providers.gotoProfile

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceOverArena
import circlet.batchSource.BatchSourceStarsLoader
import circlet.client.api.GoToProfileData
import circlet.client.api.PeopleArena
import circlet.client.api.ProfileLocationArena
import circlet.client.api.ProfileMembershipArena
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.TD_MemberProfile
import circlet.common.star.StarredItemKind
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.comparator
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.metrics.Telemetry
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.SectionModel
import runtime.matchers.PatternMatcher

/**
 * Goto-everything source that matches the profiles held in the local people arena, so results show
 * before the server answers.
 */
open class GotoProfileSourceOverArena(
    lifetime: Lifetime,
    private val workspace: Workspace,
    private val preferredLanguage: String?,
    private val section: SectionModel?,
    subtitle: String?,
    subtext2: String?,
    showAllMessageless: Boolean,
    private val starred: Boolean,
    matchStarredProfiles: Boolean,
    private val userBadgeCache: UserStatusBadgeCache,
    private val hideArchived: Boolean,
    private val compact: Boolean,
    private val secondaryTextAttributes: Array<ProfileSecondaryTextAttribute>,
    private val profileRole: ProfileOrgRelation,
    telemetry: Telemetry?
) : BatchSourceOverArena<GotoItem, TD_MemberProfile>(
    lifetime,
    workspace.client,
    PeopleArena.prefix,
    telemetry,
    false
) {

    /**
     * Supplies the set of starred profile ids that filterItems hands to loadFromArena. It is built
     * for the profile star kind, with the membership and location arena prefixes alongside.
     */
    private val starsLoader = BatchSourceStarsLoader(StarredItemKind.Profile, lifetime, workspace.client, telemetry,
        listOf(ProfileMembershipArena.prefix, ProfileLocationArena.prefix))

    /**
     * The chain from loadFromArena is lazy, so toList forces it inside the try. That way the
     * timing report covers the actual matching and item building, not just the creation of a
     * sequence.
     */
    override suspend fun filterItems(lifetime: Lifetime, matcher: PatternMatcher, items: Sequence<TD_MemberProfile>): Sequence<GotoItem> {
        val mark = UserTiming.startMark("GotoProfileSourceOverArena.loadFromArena(${matcher.text})")
        try {
            return loadFromArena(lifetime, matcher, items, starsLoader.starred()).toList().asSequence()
        } finally {
            // Runs in finally, so the mark is reported even when matching throws.
            UserTiming.report(mark, "")
        }
    }

    /**
     * With an empty query only starred profiles are listed, when the source shows starred ones;
     * otherwise each profile whose name or username matches gives one item, best match first.
     */
    open fun loadFromArena(
        lifetime: Lifetime,
        matcher: PatternMatcher,
        records: Sequence<TD_MemberProfile>,
        starred: Set<String>
    ): Sequence<GotoItem> {
        // Read once per call and handed to every created item.
        val me = workspace.statusProperty.value
        // The two action labels are computed once per call instead of once per profile.
        val (firstAction, secondAction) = getProfileActionLabels(workspace)
        return records
            .filter { !hideArchived || !it.archived }
            .filter {
                // A null external flag counts as a member. MEMBER keeps profiles with external
                // null or false, GUEST keeps only external == true, and ANY keeps all.
                when (profileRole) {
                    ProfileOrgRelation.MEMBER -> it.external != true
                    ProfileOrgRelation.GUEST -> it.external == true
                    ProfileOrgRelation.ANY -> true
                }
            }
            .mapNotNull { profile ->
                val isStarred = profile.id in starred
                // An empty pattern skips matching entirely, so match stays null for every profile.
                val match = if (matcher.isEmpty) null else matchProfile(profile, matcher, true, preferredLanguage)
                // There are three outcomes. A profile with a match is kept with it. With an empty
                // query, a profile is kept without a match only when this source shows starred
                // profiles and the profile is starred. Everything else is dropped, so an empty
                // query on a source without starred display yields no items.
                when {
                    match != null -> Pair(profile, match)
                    matcher.isEmpty && this.starred && isStarred -> Pair(profile, null)
                    else -> null
                }
            }
            .map { (profile, match) ->
                val isStarred = profile.id in starred
                // A ref into the people arena under the client's arena manager, from which the
                // location and membership refs are derived.
                val profileRef = Ref<TD_MemberProfile>(profile.id, PeopleArena.prefix, client.arenaManager)
                // The recent, unread and starred-team-member fields are fixed to false or null
                // here. The exact-username flag is false for starred-only rows, which have no
                // match.
                val data = GoToProfileData(
                    profile = profileRef,
                    location = getProfileLocationsRef(profileRef),
                    membership = getProfileMembershipRef(profileRef),
                    maxMatchedUsername = match?.isExactMatch ?: false,
                    maxMatchedLanguageName = match?.language,
                    starred = isStarred,
                    starredTeamMember = false,
                    recent = false,
                    unread = false,
                    unreadCount = null
                )
                // A starred profile listed for an empty query has no match score and gets the lowest weight.
                val weight = match?.matchScore ?: 1
                // The weight, for example 1 for a starred profile shown for an empty query, goes
                // into the item, and the items are then ordered by the shared comparator.
                data.createGoToProfileItem(
                    weight,
                    preferredLanguage,
                    userBadgeCache,
                    me,
                    firstAction,
                    secondAction,
                    secondaryTextAttributes,
                    section,
                    compact
                )
            }
            .sortedWith(comparator)
    }
}
