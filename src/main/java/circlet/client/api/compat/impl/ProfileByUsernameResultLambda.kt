package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

public class ProfileByUsernameResultLambda() {
    /**
     * Shares parseProfileRef with the id lookup, so both return the same Ref shape.
     */
    public suspend operator fun invoke(value: JsonElement, context: CallContext): Ref<*>? =
        parseProfileRef(value, context)
}
