package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * A reply parser handed around as a value: reads one element of a reply about [T] records into
 * an [R].
 */
internal interface CptReference<T, R> {
    suspend operator fun invoke(element: JsonElement, context: CallContext): R
}
