package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

public class ProfileByIdResultLambda() {
    /**
     * Shares parseProfileRef with the username lookup, so both return the same Ref shape.
     */
    public suspend operator fun invoke(value: JsonElement, context: CallContext): Ref<*>? =
        parseProfileRef(value, context)
}
