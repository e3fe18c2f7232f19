/*
 * An HTTP-annotated API interface that declares no members beyond those of Api.
 */
package circlet.pipelines.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

@HttpApi
interface StepParameterLastUsageService : Api
