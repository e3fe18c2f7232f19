/*
 * Delegates to parse_Topic from circlet.client.api.impl through a suspending invoke that takes an
 * element and context.
 */
package circlet.planning.api.impl

import circlet.client.api.impl.parse_Topic
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableTopic {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_Topic(element, context)
    }

}
