package circlet.client.api.compat.impl

import circlet.client.api.impl.parseRefTDMemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

public class ProfileByIdResultLambda() : suspend (JsonElement, CallContext) -> Ref<*>? {
    /**
     * Shares parseRefTDMemberProfile with the username lookup, so both return the same Ref shape.
     */
    public override suspend operator fun invoke(value: JsonElement, context: CallContext): Ref<*>? =
        parseRefTDMemberProfile(value, context)
}
