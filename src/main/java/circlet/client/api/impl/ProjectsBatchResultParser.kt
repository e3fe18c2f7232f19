package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ProjectsBatchResultParser {

    /**
     * Decodes the reply with the shared parseProjectsBatch, as the other project batch calls do.
     */
    public suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return element.parseProjectsBatch(context)
    }
}
