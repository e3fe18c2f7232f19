/*
 * Internal, no-argument StepParameterLastUsageService implementation that overrides nothing,
 * leaving every member to the interface.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.StepParameterLastUsageService

internal class StepParameterLastUsageServiceProxy : StepParameterLastUsageService {
}
