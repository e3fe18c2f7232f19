package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Callable wrapper so the deserializer can be passed as a function reference to
 * callNotNullDefaults.
 */
internal class `ListMyReviewParticipationsDeserializer` {
    suspend operator fun invoke(__element__: JsonElement?, __ctx__: CallContext?): Any? = parseMyReviewParticipations(__element__, __ctx__)
}
