/*
 * Exposes parseProfilesBatch as a callable object, with the same behavior as GotoProfileParser's
 * invoke.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

public class GotoProfilesParser {
    public suspend operator fun invoke(node: JsonElement, context: CallContext): Batch<*>? {
        return parseProfilesBatch(node, context)
    }
}
