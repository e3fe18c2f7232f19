package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

public class ProfilesResultLambda() {
    /**
     * Returns whatever parseProfileBatch yields, including null.
     */
    public suspend operator fun invoke(value: JsonElement, context: CallContext): Batch<*>? =
        parseProfileBatch(value, context)
}
