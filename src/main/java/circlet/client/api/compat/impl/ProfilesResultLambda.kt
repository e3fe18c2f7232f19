/*
 * Parses a profiles response by passing the JsonElement and CallContext straight to
 * parseProfilesBatch and returning its Batch.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseProfilesBatch
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

public class ProfilesResultLambda() {
    /**
     * Returns whatever parseProfilesBatch yields, including null.
     */
    public suspend operator fun invoke(value: JsonElement, context: CallContext): Batch<*>? =
        parseProfilesBatch(value, context)
}
