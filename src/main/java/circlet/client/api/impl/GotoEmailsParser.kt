/*
 * Exposes parseEmailsBatch as a callable object, returning its nullable batch of
 * ProfileContactEmail entries unchanged.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

public class GotoEmailsParser {
    public suspend operator fun invoke(node: JsonElement, context: CallContext): Batch<ProfileContactEmail>? {
        return parseEmailsBatch(node, context)
    }
}
