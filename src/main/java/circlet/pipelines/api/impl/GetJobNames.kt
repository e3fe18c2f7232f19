/*
 * Runs GetJobNamesResult through the proxy's decorator and casts the result to List.
 */
package circlet.pipelines.api.impl

suspend fun JobServiceProxy.getJobNames(jobIds: List<String>): List<*> {
    return decorator.execute(GetJobNamesResult(this, jobIds)) as List<*>
}
