/*
 * Reads a page of Invitation records into a Batch through parseRecordBatch, naming the type for
 * the registry.
 */
package circlet.client.api.impl

import circlet.client.api.auth.invite.Invitation
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

suspend fun parseInvitationsBatch(json: JsonElement, context: CallContext): Batch<Invitation> =
    parseRecordBatch<Invitation>(json, context, "Invitation")
