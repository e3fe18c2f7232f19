/*
 * Adapts an ApiService into a JobService that uses the job decorator collection.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.JobService
import circlet.platform.client.ApiService

fun ApiService.asJobService(): JobService = JobServiceProxy(this, JobServiceApiDecorators)
