/*
 * Declares an HTTP API interface for workers that has no methods.
 */
package circlet.pipelines.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

@HttpApi
interface WorkerService : Api {
}
