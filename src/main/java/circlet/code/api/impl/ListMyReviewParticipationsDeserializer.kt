/*
 * Parses a listMyReviewParticipations reply as a batch whose items are each read by parseRef as a
 * MeCodeReviewParticipantRecord reference.
 */
package circlet.code.api.impl

import circlet.code.api.MeCodeReviewParticipantRecord
import circlet.client.api.impl.parseRef
import circlet.client.api.impl.parseBatch
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class `ListMyReviewParticipationsDeserializer` {
    suspend operator fun invoke(__element__: JsonElement, __ctx__: CallContext): Any? = parseBatch(__element__, __ctx__) { el, c -> parseRef<MeCodeReviewParticipantRecord>(el, c, "MeCodeReviewParticipantRecord") }
}
