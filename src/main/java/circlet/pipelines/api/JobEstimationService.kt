/*
 * API service interface for job estimation, declaring no operations of its own.
 */
package circlet.pipelines.api

import circlet.platform.api.Api

interface JobEstimationService : Api {
}
