/*
 * Stateless mapper that decodes the direct reply of the lastExecution call into job execution
 * details, which may be null.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.JobExecutionDetailsDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class LastExecutionInitial() {
    internal suspend operator fun invoke(element: JsonElement, context: CallContext): JobExecutionDetailsDTO? {
        return parseJobExecutionDetailsDTO(element, context)
    }
}
