package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.parseElement

// <editor-fold desc="Internal classes">

internal class UpdateProfileResultElement {

    /**
     * Delegates to parseElement with the same context, returning whatever Ref it yields.
     */
    internal suspend operator fun invoke(element: JsonElement, context: CallContext): Ref<*> {
        return parseElement(element, context)
    }
}
// </editor-fold>
