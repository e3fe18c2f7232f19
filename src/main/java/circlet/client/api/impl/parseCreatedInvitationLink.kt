/*
 * Reads the reply as a Batch of AcceptedInvitationLink records, delegating to parseRecordBatch
 * with that class name.
 */
package circlet.client.api.impl

import circlet.client.api.auth.invite.AcceptedInvitationLink
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

suspend fun parseCreatedInvitationLink(json: JsonElement, context: CallContext): Batch<AcceptedInvitationLink> =
    parseRecordBatch<AcceptedInvitationLink>(json, context, "AcceptedInvitationLink")
