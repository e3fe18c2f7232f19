/*
 * Exposes JobSubscriptionService on the client by turning each suspend call into a remote
 * ApiService request made of the service name, the method name and a JSON object of arguments
 * built with buildObjectNode. Methods that return a subscription pass a lambda that parses the
 * reply into a Ref: nullable for find and findById, non-null for subscribe. The other methods use
 * callDefaults and return nothing. The class holds no fields, so the calls share no state and may
 * be made in any order.
 */
package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.JobSubscriptionService
import circlet.pipelines.api.JobSubscriptionState
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper
import runtime.json.buildObjectNode

internal class JobSubscriptionServiceProxy : JobSubscriptionService {
    /**
     * The if/else makes its two branches exclusive, so a request carries either jobId and
     * unsubscribedOnly or a project object, never both.
     */
    override suspend fun deleteLegacySubscriptionChannels(jobId: String?, project: ProjectIdentifier?, unsubscribedOnly: Boolean) {
        return ApiService.callDefaults(null, "JobSubscriptionService", "deleteLegacySubscriptionChannels", JsonObjectWrapper(buildObjectNode {
            if (project == null) {
                // A null jobId is left out of the object instead of being written as a JSON null.
                if (jobId != null) addString("jobId", jobId)
                addBoolean(unsubscribedOnly, "unsubscribedOnly")
            } else field("project") {
                obj {
                    when (project) {
                        else -> error("No fields set for project=$project")
                    }
                }
            }
        }), true)
    }

    /**
     * The reply is parsed by parse_RefNullable_JobSubscription, which fits the nullable Ref return
     * type; subscribe uses the non-null parser instead.
     */
    override suspend fun find(jobId: String, projectId: ProjectIdentifier?): Ref<circlet.pipelines.api.JobSubscription>? {
        return ApiService.callWithParser(null, "JobSubscriptionService", "find", JsonObjectWrapper(buildObjectNode {
            addString("jobId", jobId)
            field("projectId") {
                // a missing project is sent as an empty object
                obj {
                    when (projectId) {
                        // The empty branch adds no members, so obj closes as {} and the projectId
                        // key is still present in the request.
                        null -> {}
                        else -> error("Unsupported projectId type $projectId")
                    }
                }
            }
        })) { json, ctx -> parse_RefNullable_JobSubscription(json, ctx) }
    }

    /**
     * Only the subscription id is sent, with no projectId field, unlike the lookup by job.
     */
    override suspend fun findById(jobSubscriptionId: String): Ref<circlet.pipelines.api.JobSubscription>? {
        return ApiService.callWithParser(null, "JobSubscriptionService", "findById", JsonObjectWrapper(buildObjectNode {
            addString("jobSubscriptionId", jobSubscriptionId)
        })) { json, ctx -> parse_RefNullable_JobSubscription(json, ctx) }
    }

    /**
     * This uses call with parse_Ref_JobSubscription, so a successful reply always yields a Ref
     * rather than null.
     */
    override suspend fun subscribe(jobId: String, projectId: ProjectIdentifier?): Ref<circlet.pipelines.api.JobSubscription> {
        return ApiService.call(null, "JobSubscriptionService", "subscribe", JsonObjectWrapper(buildObjectNode {
            addString("jobId", jobId)
            field("projectId") {
                obj {
                    when (projectId) {
                        null -> {}
                        else -> error("Unsupported projectId type $projectId")
                    }
                }
            }
        }), true) { json, ctx -> parse_Ref_JobSubscription(json, ctx) }
    }

    /**
     * The arguments are built exactly as in subscribe, but callDefaults is used, so no reply is
     * parsed.
     */
    override suspend fun unsubscribe(jobId: String, projectId: ProjectIdentifier?) {
        return ApiService.callDefaults(null, "JobSubscriptionService", "unsubscribe", JsonObjectWrapper(buildObjectNode {
            addString("jobId", jobId)
            field("projectId") {
                obj {
                    when (projectId) {
                        null -> {}
                        else -> error("Unsupported projectId type $projectId")
                    }
                }
            }
        }), true)
    }

    override suspend fun update(jobId: String, projectId: ProjectIdentifier?, state: JobSubscriptionState?) {
        return ApiService.callDefaults(null, "JobSubscriptionService", "update", JsonObjectWrapper(buildObjectNode {
            addString("jobId", jobId)
            field("projectId") {
                obj {
                    when (projectId) {
                        null -> {}
                        else -> error("Unsupported projectId type $projectId")
                    }
                }
            }
            // State is written after projectId in its own field. A null state, like a null
            // projectId, is sent as an empty object.
            field("state") {
                obj {
                    when (state) {
                        null -> {}
                        else -> error("Unsupported state type $state")
                    }
                }
            }
        }), true)
    }
}
