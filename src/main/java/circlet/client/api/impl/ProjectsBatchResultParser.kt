package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.parseElement

internal class ProjectsBatchResultParser {

    /**
     * The element and context are passed to parseElement unchanged; this class adds nothing of its
     * own.
     */
    public suspend operator fun invoke(element: JsonElement, context: CallContext<*>): Any? {
        return parseElement(element, context)
    }
}
