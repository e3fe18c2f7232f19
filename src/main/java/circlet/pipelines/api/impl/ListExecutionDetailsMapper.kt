/*
 * Stateless mapper that decodes one JSON element into job execution details, which may be null,
 * using the supplied call context.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ListExecutionDetailsMapper() {
    internal suspend operator fun invoke(element: JsonElement, context: CallContext): JobExecutionDetails? {
        val result = parseListExecutionDetails(element, context)
        return result
    }
}
