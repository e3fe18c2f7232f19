/*
 * Turns profile-contact arena records into go-to items by matching the query against each contact
 * email. The base arena source supplies the records. filterItems scores every email of each
 * record, builds one item per positively scored email and returns the items sorted with the shared
 * comparator. A stars loader supplies star state, and the member profile passed as me is read when
 * each item is built.
 */
package circlet.gotoEverything.providers.gotoProfile

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceOverArena
import circlet.batchSource.BatchSourceStarsLoader
import circlet.client.api.GoToProfileEmailData
import circlet.client.api.PeopleArena
import circlet.client.api.ProfileContactsArena
import circlet.client.api.ProfileContactsRecord
import circlet.client.api.ProfileLocationArena
import circlet.client.api.ProfileMembershipArena
import circlet.client.api.TD_MemberProfile
import circlet.common.star.StarredItemKind
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.comparator
import circlet.gotoEverything.providers.gotoProfile.createGoToProfileEmailItem
import circlet.gotoEverything.providers.gotoProfile.getProfileLocationsRef
import circlet.gotoEverything.providers.gotoProfile.getProfileMembershipRef
import circlet.platform.api.Mark
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.metrics.Telemetry
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.matchers.PatternMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property

/**
 * flagged raises the weight of every item from this source. excludeSelf drops the record whose id
 * equals the current workspace status id. section and title are handed unchanged to each created
 * item.
 */
internal class GotoProfileByEmailSourceOverArena(
    me: MutableProperty<TD_MemberProfile>,
    private val flagged: Boolean,
    private val statusBadgeCache: UserStatusBadgeCache,
    lifetime: Lifetime,
    private val workspace: Workspace,
    private val section: SectionModel,
    telemetry: Telemetry?,
    private val title: String?,
    private val excludeSelf: Boolean,
) : BatchSourceOverArena<GotoItem, ProfileContactsRecord>(
    lifetime,
    workspace.client,
    ProfileContactsArena.prefix,
    telemetry,
    false
), WeightedBatchSourceProvider<GotoItem, Int> {

    private val profileProperty: Property<TD_MemberProfile> = me
    /**
     * This field stays null, so items are built without secondary text.
     */
    private val secondaryText: String? = null
    /**
     * The loader supplies the set of starred profile ids, which is checked for each email. It is
     * also given the membership and location arena prefixes.
     */
    private val starsLoader = BatchSourceStarsLoader(StarredItemKind.Profile, lifetime, workspace.client, telemetry,
        listOf(ProfileMembershipArena.prefix, ProfileLocationArena.prefix))

    override suspend fun filterItems(lifetime: Lifetime, matcher: PatternMatcher, sequence: Sequence<ProfileContactsRecord>): Sequence<GotoItem> {
        val mark: Mark = UserTiming.startMark("GotoContactSource.loadFromArena(${matcher.text})")
        val items = try {
            // This keeps only the first two keywords; copyOf(2) pads with nulls when there are
            // fewer and drops any beyond two.
            val m = matcher.withKeywords(*keywords.copyOf(2))
            when {
                // A plain query yields no items from this source at all.
                isPlainQuery(matcher) -> emptySequence()
                else -> sequence.filterNot {
                    excludeSelf && it.id == workspace.statusProperty.value.id
                }.flatMap { record ->
                    val list = ArrayList<GotoItem>()
                    // A record with several emails can produce several items, each weighted by the
                    // score of its own email.
                    for (email in record.emails) {
                        val starred = starsLoader.starred()
                        /**
                         * For example, a score of 12 gives weight 12 when flagged is false; when
                         * flagged is true, the high bit is combined into 12 with or.
                         */
                        val weighting = m.score(email.email)
                        /**
                         * A null score means no match, and a score of zero is also skipped, so
                         * only positive scores produce items.
                         */
                        if (weighting != null && weighting > 0) {
                            val profileRef = Ref<TD_MemberProfile>(record.id, PeopleArena.prefix, client.arenaManager)
                            val goToProfile = GoToProfileEmailData(
                                weighting, email.email,
                                profileRef,
                                getProfileLocationsRef(profileRef),
                                null,
                                getProfileMembershipRef(profileRef),
                                starred.contains(record.id)
                            )
                            // flagged sources set a high bit that lifts their items above the others
                            val goToItem = goToProfile.createGoToProfileEmailItem(
                                weighting or (if (flagged) 268435456 else 0),
                                statusBadgeCache, profileProperty.value, section, title, secondaryText
                            )
                            // The builder may return null, and such emails are dropped.
                            if (goToItem != null) {
                                list.add(goToItem)
                            }
                        }
                    }
                    list.asSequence()
                }.filter { it.weight > 0 }
            }
        } finally {
            // This runs in finally, so the mark is reported on every exit from the try block.
            UserTiming.report(mark, "")
        }
        // The items are ordered by the shared comparator; on a sequence, this sort is applied when
        // the caller iterates the result.
        return items.sortedWith(comparator)
    }
}
