/*
 * Supplies location results for go-to search by filtering the workspace's location arena against
 * the typed pattern. filterItems drops archived locations, matches each formatted path, and turns
 * hits into weighted, sorted goto items, starring those in the current user's profile. The profile
 * locations live in a reactive property that follows the workspace user and fires the source's
 * signal on each change, so results are recomputed when the list updates.
 */
package circlet.gotoEverything.providers

import circlet.batchSource.BatchSourceOverArena
import circlet.client.api.GoToLocationData
import circlet.client.api.LocationArena
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.common.goto_.applyCompactFlag
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.platform.api.Ref
import circlet.platform.client.ofType
import circlet.platform.client.property
import circlet.platform.client.resolveOrFetch
import circlet.platform.metrics.Telemetry
import circlet.teams.formatLocationPath
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.dispatcher
import runtime.matchers.PatternMatcher
import runtime.reactive.PropertyImpl
import runtime.reactive.fire
import runtime.reactive.forEachLifetime

class GotoLocationSource(
    lifetime: Lifetime,
    private val context: GotoSourceContext,
    telemetry: Telemetry?,
    private val sectionModel: SectionModel
) : BatchSourceOverArena<GotoItem, TD_Location>(lifetime, context.workspace.client, LocationArena.prefix, telemetry, false), WeightedBatchSourceProvider<GotoItem, Int> {

    override suspend fun filterItems(
        lifetime: Lifetime,
        matcher: PatternMatcher,
        elements: Sequence<TD_Location>
    ): Sequence<GotoItem> {
        // An empty pattern yields no locations rather than the whole arena.
        if (matcher.isEmpty)
            return emptySequence()

        // While the record is still null this set is empty, so nothing is starred.
        val profileLocations = profileLocations.value?.locations?.map { it.location.id }?.toSet() ?: emptySet()

        val matchers = matcher.withKeywords("location", "place")

        return elements.filter { !it.archived }.mapNotNull { location ->
            val text = location.formatLocationPath()
            // Locations whose path doesn't match, or matches with priority 0 or below, are
            // dropped; the priority becomes the weight.
            val textPriority = matchers.match(text)?.takeIf { it > 0 } ?: return@mapNotNull null
            val weight = textPriority

            // The weight gets bit 0x80 set before applyCompactFlag, so a priority of 5 becomes
            // 133.
            GoToLocationData(
                Ref(location.id, location.arenaId, client.arenaManager),
                starred = location.id in profileLocations
            ).toGotoItem(
                applyCompactFlag(weight or 0x80, location.id in profileLocations),
                sectionModel,
                context.advancedSearchFlag.value
            )
        }.sortedWith(comparator)
    }

    /**
     * Starts as null and, for each user in the workspace status, fetches that user's profile as a
     * ProfileLocationsRecord and mirrors it into value under the per-user lifetime lt.
     */
    private val profileLocations = PropertyImpl<ProfileLocationsRecord?>(null).apply {
        context.workspace.statusProperty.forEachLifetime(lifetime) { lt, user ->
            launchWithLifetime(lt, dispatcher) {
                Ref<TD_MemberProfile>(user.id, user.arenaId, client.arenaManager)
                    .ofType(ProfileLocationsRecord::class)
                    .resolveOrFetch()
                    .property<ProfileLocationsRecord>(client)
                    .forEach({
                        value = it
                    }, lt)
            }
        }
        // Reload the source whenever the profile's locations change
        forEach({ signal.fire() }, lifetime)
    }
}
