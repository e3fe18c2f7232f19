/*
 * Thin wrappers over parseRefBatch, each fixing the item class name for member profiles, teams or
 * projects.
 */
package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

/**
 * The pages of refs that the profile, team and project calls return, as their parsers name them.
 */
suspend fun parseProfiles(json: JsonElement, context: CallContext): Batch<Ref<TD_MemberProfile>> =
    parseRefBatch<TD_MemberProfile>(json, context, "TD_MemberProfile")

/**
 * Gives the same result as parseProfiles: pages of TD_MemberProfile refs.
 */
suspend fun parseProfilesBatch(json: JsonElement, context: CallContext): Batch<Ref<TD_MemberProfile>> =
    parseRefBatch<TD_MemberProfile>(json, context, "TD_MemberProfile")

suspend fun parseTeamsBatch(json: JsonElement, context: CallContext): Batch<Ref<TD_Team>> =
    parseRefBatch<TD_Team>(json, context, "TD_Team")

/**
 * Same as parseTeamsBatch, but takes the JSON element as the receiver instead of as the first
 * argument.
 */
suspend fun JsonElement.parseTeamBatch(context: CallContext): Batch<Ref<TD_Team>> =
    parseRefBatch<TD_Team>(this, context, "TD_Team")

/**
 * Each item must be a selector or an inlined PR_Project.
 */
suspend fun JsonElement.parseProjectsBatch(context: CallContext): Batch<Ref<PR_Project>> =
    parseRefBatch<PR_Project>(this, context, "PR_Project")
