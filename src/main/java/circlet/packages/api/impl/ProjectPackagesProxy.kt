/*
 * Forwards ProjectPackages operations to a remote API. Each method gathers its arguments into a
 * JSON object keyed by parameter name and hands it to the ApiService given at construction, along
 * with the service name and the method name. Calls with no result go through callDefaults. The one
 * call that returns a string goes through callNotNullDefaults, which is given a lambda that reads
 * the reply as a text value. No state is kept between calls beyond the service reference.
 */
package circlet.packages.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.client.api.packages.PublishingSource
import circlet.platform.client.ApiService
import runtime.json.asText
import runtime.json.asValue
import runtime.json.jsonObject
import circlet.packages.api.ProjectPackages

/**
 * Every method builds one JSON argument object and calls the "ProjectPackages" method of the same
 * name.
 */
class ProjectPackagesProxy(val service: ApiService) : ProjectPackages {
    /**
     * The project and repository keys are always opened as nested objects. A null identifier adds
     * nothing inside its block.
     */
    suspend fun reIndex(project: ProjectIdentifier?, repository: PackageRepositoryIdentifier?) {
        val argumentsWrapper =
            jsonObject {
                field("project").obj {
                    if (project != null) {
                        TODO()
                    }
                }

                field("repository").obj {
                    if (repository != null) {
                        TODO()
                    }
                }
            }
        service.callDefaults("ProjectPackages", "reIndex", argumentsWrapper)
    }

    /**
     * Uses the same argument layout as reIndex; only the method name sent to the service differs.
     */
    suspend fun removeRepository(project: ProjectIdentifier?, repository: PackageRepositoryIdentifier?) {
        val argumentsWrapper =
            jsonObject {
                field("project").obj {
                    if (project != null) {
                        TODO()
                    }
                }

                field("repository").obj {
                    if (repository != null) {
                        TODO()
                    }
                }
            }
        service.callDefaults("ProjectPackages", "removeRepository", argumentsWrapper)
    }

    suspend fun reorderRepositoryConnections(project: ProjectIdentifier?, repository: PackageRepositoryIdentifier?, connectionsOrder: List<String>) {
        val argumentsWrapper =
            jsonObject {
                field("project").obj {
                    if (project != null) {
                        TODO()
                    }
                }

                field("repository").obj {
                    if (repository != null) {
                        TODO()
                    }
                }

                // Each string is appended in list order, so the sent array keeps the caller's
                // ordering, duplicates included.
                jsonArray("connectionsOrder") {
                    for (v in connectionsOrder) {
                        str(v)
                    }
                }
            }
        service.callDefaults("ProjectPackages", "reorderRepositoryConnections", argumentsWrapper)
    }

    suspend fun publishPackageVersionToConnection(project: ProjectIdentifier?, repository: PackageRepositoryIdentifier?, source: PublishingSource?, connectionId: String): String {
        val argumentsWrapper =
            jsonObject {
                field("project").obj {
                    if (project != null) {
                        TODO()
                    }
                }

                field("repository").obj {
                    if (repository != null) {
                        TODO()
                    }
                }

                // connectionId is a non-null plain string field, written before the source object.
                put("connectionId", connectionId)
                field("source").obj {
                    if (source != null) {
                        TODO()
                    }
                }
            }
        // The reply is read as a JSON value and converted to text. The lambda's second parameter
        // is ignored.
        return service.callNotNullDefaults("ProjectPackages", "publishPackageVersionToConnection", argumentsWrapper) { res, _ ->
            res.asValue().asText()
        }
    }

    suspend fun reportPackageMetadata(project: ProjectIdentifier?, repository: PackageRepositoryIdentifier?, packageGlobalId: String?, metadata: String?) {
        val argumentsWrapper =
            jsonObject {
                field("project").obj {
                    if (project != null) {
                        TODO()
                    }
                }

                field("repository").obj {
                    if (repository != null) {
                        TODO()
                    }
                }

                // Both values are nullable strings passed to put as they are, with no check before
                // the call.
                put("packageGlobalId", packageGlobalId)
                put("metadata", metadata)
            }
        service.callDefaults("ProjectPackages", "reportPackageMetadata", argumentsWrapper)
    }
}
