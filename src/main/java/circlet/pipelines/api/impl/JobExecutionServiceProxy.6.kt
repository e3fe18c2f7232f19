package circlet.pipelines.api.impl

import circlet.pipelines.api.JobExecutionService
import circlet.platform.client.ApiService

/**
 * Every proxy built here shares the same decorator collection object.
 */
fun ApiService.createJobExecutionService(): JobExecutionService = JobExecutionServiceProxy(this, JobExecutionServiceApiDecorators)
