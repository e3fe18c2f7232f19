/*
 * Turns each ExternalIssues call into a remote request. Every method runs inside
 * decorator.decorate and checks the ExternalIssues API flag against the service. It then builds a
 * Jackson ObjectNode of named arguments through JsonBuilderContext, wraps it in JsonObjectWrapper
 * and passes it to a service call helper under the "ExternalIssues" endpoint and the method's
 * name. The two read methods deserialize the reply, while the two write methods return nothing.
 */
package circlet.planning.api.impl

import circlet.client.api.CommonIssueFlags
import circlet.planning.ExternalIssueStatusIn
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

class ExternalIssuesProxy(service: ApiService, private val decorator : ExternalIssuesDecorator) : ExternalIssues {
    override val service : ApiService = service

    override suspend fun getIssueById(id: String): Any? {
        val result = decorator.decorate {
            // The flag check sits inside the decorated block and before the request is built.
            requireApiFlag(CommonIssueFlags.ExternalIssues, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper).putString("id", id)
            val _req_ = JsonObjectWrapper(node)
            // callWithParserDefaults allows a nullable result, matching the Any? return type.
            service.callWithParserDefaults("ExternalIssues", "getIssueById", _req_) { _res_, _ctx_ ->
                    _res_.deserializeIssue(_ctx_)
            }
        }
        return result
    }

    override suspend fun listExternalIssueTrackers(): List<ExternalIssueTracker> {
        return decorator.decorate {
            requireApiFlag(CommonIssueFlags.ExternalIssues, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            // No field is put, so the request body is an empty JSON object.
            JsonBuilderContext(node, factory, objectMapper)
            val _req_ = JsonObjectWrapper(node)
            // callNotNullDefaults is used here because the declared return is a non-null list.
            service.callNotNullDefaults("ExternalIssues", "listExternalIssueTrackers", _req_, true) { _res_, _ctx_ ->
                    _res_.deserializeList<ExternalIssueTracker>(_ctx_) 
            }
        } 
    }
    
    override suspend fun markExternalIssuesAsDeleted(issuePrefix: String, issueIds: List<String>){
        decorator.decorate  {
            
            requireApiFlag(CommonIssueFlags.ExternalIssues, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("issuePrefix", issuePrefix)
            // With prefix "ABC" and ids ["1","2"], the body becomes
            // {"issuePrefix":"ABC","issueIds":["1","2"]}, keeping the list order.
            context.putArray("issueIds") {
                issueIds.forEach { 
                    addString(it)
                }
            }
            val _req_ = JsonObjectWrapper(node)
            // Whatever callDefaults returns is discarded, so the method yields Unit.
            service.callDefaults("ExternalIssues", "markExternalIssuesAsDeleted", _req_, true) 
        }
    }
    
    override suspend fun provideExternalIssueStatuses(issuePrefix: String, statuses: List<ExternalIssueStatusIn>){
        decorator.decorate  {
            
            requireApiFlag(CommonIssueFlags.ExternalIssues, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("issuePrefix", issuePrefix)
            context.putArray("statuses") {
                statuses.forEach { 
                    addObject {
                        // Each status becomes its own object in the statuses array, filled by
                        // serializeExternalIssueStatusIn with the service registry.
                        serializeExternalIssueStatusIn(it, this, service.registry)
                    }
                }
            }
            val _req_ = JsonObjectWrapper(node)
            service.callDefaults("ExternalIssues", "provideExternalIssueStatuses", _req_, true) 
        }
    }
    
}
