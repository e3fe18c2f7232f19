/*
 * Implements ExternalIssues on the client side by sending each call as a JSON packet to the remote
 * "ExternalIssues" service through ApiService. Every method runs inside decorator.decorate, builds
 * a packet from its arguments, calls the remote method with the same name and parses the reply
 * with a matching parser. The two tracker-project queries check the ExternalIssues API flag first,
 * but getIssueById does not.
 */
package circlet.planning.api.impl

import circlet.client.api.CommonIssueFlags
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.json.JsonBuilderContext

class ExternalIssuesProxy(private val service: ApiService, private val decorator: RequestDecorator) : ExternalIssues {
    override suspend fun getExternalIssueTrackerProjects(application: ApplicationIdentifier?): List<ExternalIssueTrackerProject> =
        decorator.decorate {
            // This check runs before the packet is built, so the request is only sent once the
            // flag check returns.
            requireApiFlag(CommonIssueFlags.ExternalIssues, service)

            val packet = JsonBuilderContext.buildObject {
                it.objectField("application") {
                    // When application is null, nothing is written here, and the "application"
                    // field is sent with no identifier in it.
                    if (application != null)
                        writeApplicationIdentifier(application, this, service.registry)
                }
            }
            service.callNotNull("ExternalIssues", "getExternalIssueTrackerProjects", packet, true) { json, context ->
                parseExternalIssueTrackerProjects(json, context)
            }
        }

    override suspend fun getExternalIssueTrackersForSpaceProject(projectId: String): List<ExternalIssueTrackerProject> =
        decorator.decorate {
            requireApiFlag(CommonIssueFlags.ExternalIssues, service)

            val packet = JsonBuilderContext.buildObject {
                it.put("projectId", projectId)
            }
            service.callNotNull("ExternalIssues", "getExternalIssueTrackersForSpaceProject", packet, true) { json, context ->
                parseExternalIssueTrackersForSpaceProject(json, context)
            }
        }

    override suspend fun getIssueById(issue: String): Ref<ExternalIssue>? =
        decorator.decorate {
            val packet = JsonBuilderContext.buildObject {
                it.put("issue", issue)
            }
            // Uses call instead of callNotNull, so the parsed result can be null, which matches
            // the nullable Ref return type.
            service.call("ExternalIssues", "getIssueById", packet, true, getIssueByIdParser)
        }
}
