/*
 * HTTP API interface that declares no methods of its own.
 */
package circlet.pipelines.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

@HttpApi
interface StepExecParametersService : Api {
}
