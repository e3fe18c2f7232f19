/*
 * Sends job personal-subscription requests to the server through ApiService on behalf of
 * JobPersonalSubscriptionService. Each method builds one JSON object keyed by jobId with a nested
 * projectId object and wraps it in JsonObjectWrapper. It then passes that object to ApiService
 * under the service name "JobPersonalSubscriptionService" and its own method name. Only find reads
 * a reply. The others use callVoid and return nothing, so the class holds no state and needs no
 * call order.
 */
package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.JobPersonalSubscription
import circlet.pipelines.api.JobPersonalSubscriptionService
import circlet.pipelines.api.JobSubscriptionConfiguration
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class JobPersonalSubscriptionServiceProxy : JobPersonalSubscriptionService {
    /**
     * The result is whatever the parse lambda yields for the reply, and it may be null.
     */
    override suspend fun find(jobId: String, projectId: ProjectIdentifier?): Ref<JobPersonalSubscription>? {
        val json = JsonObjectWrapper(objectMapper.run {
            buildObjectNode {
                put("jobId", jobId)
                value("projectId") {
                    obj {
                        if (projectId != null) {
                            TODO()
                        }
                    }
                }
            }
        })
        
        // The lambda gets the raw reply r and context c and hands both to
        // parse_RefNullable_JobPersonalSubscription, whose value becomes find's return.
        val result = ApiService.call(null, "JobPersonalSubscriptionService", "find", json)
            { r, c ->
              
              parse_RefNullable_JobPersonalSubscription(r, c)
             }
        
        
        return result
    }
        
    /**
     * Subscribe and unsubscribe build the same payload. Only the method name string passed to
     * callVoid tells the two requests apart.
     */
    override suspend fun subscribe(jobId: String, projectId: ProjectIdentifier?) {
        val json = JsonObjectWrapper(objectMapper.run {
            buildObjectNode {
                put("jobId", jobId)
                value("projectId") {
                    obj {
                        if (projectId != null) {
                            TODO()
                        }
                    }
                }
            }
        })
        
        ApiService.callVoid(null, "JobPersonalSubscriptionService", "subscribe", json, true)
    }
        
    override suspend fun unsubscribe(jobId: String, projectId: ProjectIdentifier?) {
        val json = JsonObjectWrapper(objectMapper.run {
            buildObjectNode {
                put("jobId", jobId)
                value("projectId") {
                    obj {
                        if (projectId != null) {
                            TODO()
                        }
                    }
                }
            }
        })
        
        ApiService.callVoid(null, "JobPersonalSubscriptionService", "unsubscribe", json, true)
    }
        
    override suspend fun update(jobId: String, projectId: ProjectIdentifier?, configuration: JobSubscriptionConfiguration?) {
        val json = JsonObjectWrapper(objectMapper.run {
            buildObjectNode {
                put("jobId", jobId)
                value("projectId") {
                    obj {
                        if (projectId != null) {
                            TODO()
                        }
                    }
                }
                // The wire key is "config", not the parameter name, so the server must read it
                // under that name.
                value("config") {
                    obj {
                        if (configuration != null) {
                            TODO()
                        }
                    }
                }
            }
        })
        
        ApiService.callVoid(null, "JobPersonalSubscriptionService", "update", json, true)
    }
        
}
