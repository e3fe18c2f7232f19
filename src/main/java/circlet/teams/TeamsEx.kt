/*
 * Helpers for member profiles, locations and teams: loading a profile's membership record, picking
 * the longest-lasting membership, and walking parent chains. The raw paths climb lazily from the
 * node; the other path functions reverse them to root-first and build compressed or joined forms
 * from that.
 */
package circlet.teams

import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_Team
import circlet.client.api.fields.CustomFieldRecordArena
import circlet.client.api.fields.CustomFieldsRecord
import circlet.client.api.resolveOrNull
import circlet.platform.api.Ref
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.toExtRef

/**
 * Turns the profile ref into a ProfileMembershipRecord ref and resolves it with resolveOrFetch.
 */
suspend fun resolveMembershipRecord(ref: Ref<TD_MemberProfile>) = ref.toExtRef(ProfileMembershipRecord::class).resolveOrFetch()
/**
 * Without this name the extension would have the same JVM signature as the function above.
 */
@JvmName("resolveMembershipRecordOf")
suspend fun Ref<TD_MemberProfile>.resolveMembershipRecord() = resolveMembershipRecord(this)

/**
 * The membership that stays active longest (one with no end date wins), as a list of at most one.
 */
fun List<TD_Membership>.lastMembership(): List<TD_Membership> =
    listOfNotNull(maxWithOrNull(compareBy(nullsLast()) { it: TD_Membership -> it.activeTill }))

// Walks from this node up through its parents; the node itself comes first.
fun TD_Location.rawLocationPath(): Sequence<TD_Location> = generateSequence(this) { location -> location.parent?.resolveOrThrow() }
fun TD_Team.rawTeamPath(): Sequence<TD_Team> = generateSequence(this) { team -> team.parent?.resolveOrThrow() }

/**
 * Root first, this node last, the reverse of rawLocationPath.
 */
fun TD_Location.locationPath() = rawLocationPath().toList().reversed()
/**
 * Drops the root only if the path has over two nodes and starts at a Region, so [Region, Country,
 * City] becomes [Country, City].
 */
fun TD_Location.compressedLocationPath() = locationPath().let { if (it.size <= 2 || it.first().type != "Region") it else it.drop(1) }
/**
 * Starts at the parent, so this location never matches, and stops with null once a parent resolves
 * to null.
 */
fun TD_Location.findBuildingLocation() =
    generateSequence(parent?.resolveOrNull()) { it.parent?.resolveOrNull() }
        .find { it.type == "Building" }

fun TD_Team.teamPath() = rawTeamPath().toList().reversed()

/**
 * The new ref keeps this ref's id and resolver, with a key built from the type key and scope.
 */
fun Ref<*>.customFieldsRef(extendedType: ExtendedType, scope: ExtendedTypeScope): Ref<CustomFieldsRecord> {
    val key = CustomFieldRecordArena.buildKey(extendedType.key, scope)
    return Ref(id, key, resolver)
}

fun TD_Location.formatLocationPath() = locationPath().joinToString(" / ") { it.name }
fun TD_Location.formatCompressedPath() = compressedLocationPath().joinToString(" / ") { it.name }
