/*
 * Loads visible teams from the team arena, expands teams to all their descendant teams, and
 * collects member profiles from their memberships that do not require approval. Converts a meeting
 * record into a calendar event spec and turns refs into id arrays. teamMembersRecursively drives
 * the chain: _subteamsClosure calls getTeams once per level to find children, then each team's
 * memberships record is resolved and the flattened memberships go to teamMembers. The result is
 * deduplicated by profile id.
 */
package circlet.meetings.vm

import circlet.MatchedComparable
import circlet.client.api.MeetingRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_Team
import circlet.client.api.TeamArena
import circlet.client.api.TeamMembershipsRecord
import circlet.common.calendar.CalendarEventSpec
import circlet.platform.api.*
import circlet.platform.client.KCircletClient
import circlet.platform.client.records
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.toExtRef
import circlet.teams.teamPath

suspend fun getTeams(
    client: KCircletClient,
    teamFilter: (TD_Team) -> Boolean
): List<TD_Team> = client.arenaManager.resolveArena(TeamArena.prefix, true).let {
    // The arena is awaited before its records are read, so the list reflects loaded data; a team
    // with null visibility is kept, and only teams with visible set to false are dropped.
    it.awaitLoaded()
    it.records<TD_Team>(false)
        .filter { teamFilter(it) }
        .filter { it.visible != false }
        // Teams are ordered by their lower-cased full path
        .map { MatchedComparable<TD_Team>(it, 0, 0) { it.teamPath().joinToString(" / ") { it.name }.lowercase() } }
        .sorted()
        .toList()
        .map { it.value }
}

/**
 * Walks the team tree one level per recursion. Ids are added to resultSet before children are
 * queried, so teams already collected are skipped and repeated teams do not loop. The result lists
 * parents first, then each deeper level.
 */
suspend fun _subteamsClosure(
    client: KCircletClient,
    parentTeams: List<Ref<TD_Team>>,
    resultSet: MutableSet<String>
): List<TD_Team> {
    val parentIds = parentTeams.mapTo(HashSet()) { it.id }
    resultSet.addAll(parentIds)

    val result = ArrayList<TD_Team>()
    result.addAll(parentTeams.map { it.resolveOrThrow() })

    // Direct children of the given teams that have not been collected yet
    val firstLevelChildren = getTeams(client) { team -> parentIds.contains(team.parent?.id) }
        .filterNot { resultSet.contains(it.id) }
    // Recursion stops at the first level that yields no new children.
    if (firstLevelChildren.isEmpty()) return result

    result.addAll(
        _subteamsClosure(
            client,
            firstLevelChildren.map { Ref<TD_Team>(it.id, it.arenaId, client.arenaManager) },
            resultSet
        )
    )
    return result
}

suspend fun teamMembers(
    client: KCircletClient,
    memberships: ArrayList<Ref<TD_Membership>>
): List<Ref<TD_MemberProfile>> {
    // Resolves every membership ref in one batch before the per-item resolveOrThrow calls below.
    client.arenaManager.resolveRefs(memberships)

    val result = ArrayList<Ref<TD_MemberProfile>>()
    memberships
        .map { it.resolveOrThrow<TD_Membership>() }
        .forEach { membership ->
            if (!membership.requiresApproval) {
                // Memberships that require approval, and those without a member, contribute
                // nothing.
                membership.member?.let(result::add)
            }
        }

    return result
}

suspend fun teamMembersRecursively(
    client: KCircletClient,
    teamRefs: List<Ref<TD_Team>>
): List<Ref<TD_MemberProfile>> {
    if (teamRefs.isEmpty()) return emptyList()

    // A fresh set per call means no teams are shared between calls.
    val allTeams = _subteamsClosure(client, teamRefs, LinkedHashSet())
    // Each team ref becomes the ref of its TeamMembershipsRecord, and all of these are resolved in
    // one batch before they are read.
    val allMembershipsRecords = allTeams
        .map { Ref<TD_Team>(it.id, it.arenaId, client.arenaManager).toExtRef(TeamMembershipsRecord::class) }
        .also { client.arenaManager.resolveRefs(it) }
        .flatMapTo(ArrayList<Ref<TD_Membership>>()) { it.resolveOrThrow<TeamMembershipsRecord>().memberships }

    val allMembers = teamMembers(client, allMembershipsRecords)
    // A profile found in several teams appears once, at its first position.
    return allMembers.distinctBy { it.id }
}

fun MeetingRecord.toCalendarEventSpec(): CalendarEventSpec {
    // The hidden flag selects the full-day branch; a meeting with no time zone falls back to UTC.
    val isFullDay = hidden
    val endDate = finishes
    val startDate = starts
    val meetingTimeZone = timeZone ?: UTC

    return if (isFullDay) {
        // Full-day meetings span whole days in the current time zone
        CalendarEventSpec(
            startOfDayInZone(currentTimeZone(), startDate.fromKDateTime().toZone(meetingTimeZone).toDate()),
            endDate.fromKDateTime().toZone(meetingTimeZone).toDate().endOfDayInZone(currentTimeZone()),
            allDay = true,
            timezone = currentTimeZone()
        )
    } else {
        // Timed meetings keep their exact instants and the meeting's own zone.
        CalendarEventSpec(
            startDate.fromKDateTime(),
            endDate.fromKDateTime(),
            allDay = false,
            timezone = meetingTimeZone
        )
    }
}

/**
 * Ids keep the list's order.
 */
fun List<Ref<*>>.toRefIdArray(): Array<String> = Array(size) { index ->
    this[index].id
}
