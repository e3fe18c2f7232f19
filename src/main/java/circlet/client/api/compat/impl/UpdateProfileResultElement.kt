package circlet.client.api.compat.impl

import circlet.client.api.impl.parseRef
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

// <editor-fold desc="Internal classes">

internal class UpdateProfileResultElement {

    /**
     * Delegates to parseRef with the same context, returning whatever Ref it yields.
     */
    internal suspend operator fun invoke(element: JsonElement, context: CallContext): Ref<*> {
        return parseRef(element, context)
    }
}
// </editor-fold>
