/*
 * Exposes parseTeamsBatch as a callable object, passing the JSON element and call context straight
 * through.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

public class FindTeamsParser {
    public suspend operator fun invoke(node: JsonElement, context: CallContext): Batch<*>? {
        return parseTeamsBatch(node, context)
    }
}
