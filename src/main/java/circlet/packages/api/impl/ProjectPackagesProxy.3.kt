/*
 * Client-side proxy for the ProjectPackages service that turns each method call into a remote
 * call. Each method builds a JSON object of named argument fields, then passes it to
 * callNotNullDefaults along with the service name "ProjectPackages" and its own method name. A
 * lambda then converts the JSON reply into the declared return type. The class holds no state, so
 * calls are independent and can be made in any order.
 */
package circlet.packages.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryConnection
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.client.api.packages.PackagesExecutionResult
import circlet.client.api.packages.RetentionPolicyParams
import circlet.packages.api.ProjectPackages
import circlet.platform.api.Ref
import circlet.platform.client.callNotNullDefaults
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.buildJsonObject

class ProjectPackagesProxy : ProjectPackages {override suspend fun addRepositoryConnection(project: ProjectIdentifier?, repository: PackageRepositoryIdentifier?, connection: PackageRepositoryConnection?): String {
        val _arguments = buildJsonObject {
            field("project") {
                if (project != null) {
                    throw NullPointerException()
                }
            }
            field("repository") {
                if (repository != null) {
                    throw NullPointerException()
                }
            }
            field("connection") {
                if (connection != null) {
                    throw NullPointerException()
                }
            }
        }
        // The call's name strings must match the server-side service and method exactly. The reply
        // element _e is read as a text value to produce the returned String.
        return callNotNullDefaults<String>("ProjectPackages", "addRepositoryConnection", _arguments, true) { _e, _c ->
            _e.asValue().asText2()
        }
    }

    override suspend fun attachRepositoryToProject(repositoryId: String?, name: String?, project: ProjectIdentifier?): Ref {
        val _arguments = buildJsonObject {
            field("project") {
                if (project != null) {
                    throw NullPointerException()
                }
            }
            // The two plain string arguments are written under their parameter names, next to the
            // project field built above.
            putString("repositoryId", repositoryId)
            putString("name", name)
        }
        // The reply is turned into a Ref by parseRef, which is the only parser here that also
        // receives the call context _c.
        return callNotNullDefaults<Ref>("ProjectPackages", "attachRepositoryToProject", _arguments, true) { _e, _c ->
            _e.parseRef(_c)
        }
    }

    override suspend fun cleanupRepository(project: ProjectIdentifier?, repository: PackageRepositoryIdentifier?, retentionPolicyParams: RetentionPolicyParams?): PackagesExecutionResult {
        val _arguments = buildJsonObject {
            field("project") {
                if (project != null) {
                    throw NullPointerException()
                }
            }
            field("repository") {
                if (repository != null) {
                    throw NullPointerException()
                }
            }
            if (retentionPolicyParams != null) {
                field("retentionPolicyParams") {
                    throw NullPointerException()
                }
            }
        }
        // The reply is turned into a PackagesExecutionResult by parsePackagesExecutionResult,
        // which needs only the reply element.
        return callNotNullDefaults<PackagesExecutionResult>("ProjectPackages", "cleanupRepository", _arguments, true) { _e, _c ->
            _e.parsePackagesExecutionResult()
        }
    }

}
