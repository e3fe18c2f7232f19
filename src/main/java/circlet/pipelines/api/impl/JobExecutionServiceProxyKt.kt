package circlet.pipelines.api.impl

import circlet.pipelines.api.JobExecutionService
import circlet.platform.client.ApiService

/**
 * Every proxy built here shares the same decorator collection object.
 */
fun ApiService.createJobExecutionService(): JobExecutionService = JobExecutionServiceProxy(this, JobExecutionServiceApiDecorators)

/**
 * The same proxy, for callers that build the service from its name.
 */
fun JobExecutionService(service: ApiService): JobExecutionService = service.createJobExecutionService()
