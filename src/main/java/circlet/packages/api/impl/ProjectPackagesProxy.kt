package circlet.packages.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.client.api.packages.PublishingSource
import circlet.platform.client.ApiService
import runtime.json.asText
import runtime.json.asValue
import runtime.json.jsonObject
import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageRepositoryConnection
import circlet.client.api.packages.PackagesFlags
import circlet.client.api.packages.UpdatePackageRepositoryAccessIn
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.client.api.packages.PackagesExecutionResult
import circlet.client.api.packages.RetentionPolicyParams
import circlet.packages.api.ProjectPackages
import circlet.platform.api.Ref
import runtime.json.asText2
import runtime.json.buildJsonObject

/**
 * Every method builds one JSON argument object and calls the "ProjectPackages" method of the same
 * name, with failures logged as errors.
 */
class ProjectPackagesProxy(val service: ApiService) : ProjectPackages {
    suspend fun reIndex(project: ProjectIdentifier?, repository: PackageRepositoryIdentifier?) {
        val argumentsWrapper =
            jsonObject {
                // When project is null, the "project" key is still sent, holding an empty object
                // rather than being left out.
                field("project").obj {
                    if (project != null) {
                        TODO()
                    }
                }

                // When repository is null, the "repository" key is likewise sent as an empty
                // object.
                field("repository").obj {
                    if (repository != null) {
                        TODO()
                    }
                }
            }
        service.callDefaults("ProjectPackages", "reIndex", argumentsWrapper, logCallAsError = true)
    }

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
        service.callDefaults("ProjectPackages", "removeRepository", argumentsWrapper, logCallAsError = true)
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

                // Strings are written in list order, so the server receives the order exactly as
                // given. An empty list sends an empty array.
                jsonArray("connectionsOrder") {
                    for (v in connectionsOrder) {
                        str(v)
                    }
                }
            }
        service.callDefaults("ProjectPackages", "reorderRepositoryConnections", argumentsWrapper, logCallAsError = true)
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

                put("connectionId", connectionId)
                // When source is null, "source" is sent as an empty object, like "project" and
                // "repository".
                field("source").obj {
                    if (source != null) {
                        TODO()
                    }
                }
            }
        // The reply must not be null. It is read as a single JSON value and returned as its text.
        return service.callNotNullDefaults("ProjectPackages", "publishPackageVersionToConnection", argumentsWrapper, logCallAsError = true) { res, _ ->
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

                // Both values are nullable and are passed to put as they are.
                put("packageGlobalId", packageGlobalId)
                put("metadata", metadata)
            }
        service.callDefaults("ProjectPackages", "reportPackageMetadata", argumentsWrapper, logCallAsError = true)
    }

    /**
     * Sends "project", "repository" and whichever optional fields are non-null to
     * ProjectPackages.updateRepository as an authorized call.
     */
    suspend fun updateRepository(
        project: ProjectIdentifier?,
        repository: PackageRepositoryIdentifier?,
        name: String?,
        description: String?,
        isPublic: Boolean?,
        cleanupEnabled: Boolean?,
        settings: ES_PackageRepositorySettings?
    ) {
        val result: suspend () -> Unit = {
            val argpack: ObjectNode = run {
                // JsonNodeFactory(false) builds plain nodes; the whole payload is collected in
                // tempnode, which is returned as argpack once every key has been written.
                val factory = JsonNodeFactory(false)
                val tempnode = ObjectNode(factory)
                val root = JsonBuilderContext(tempnode, factory, objectMapper)
                // "project" is always added, even when project is null; in that case the obj block
                // writes nothing, and the key still goes out with an empty object rather than
                // being dropped.
                root.value("project").obj {
                    val a: ProjectIdentifier? = project
                    if (a != null) run {
                        a.serialize()
                    }
                }
                root.value("repository").obj {
                    val a: PackageRepositoryIdentifier? = repository
                    if (a != null) run {
                        a.serialize()
                    }
                }
                // Null name, description, isPublic and cleanupEnabled are left out of the payload,
                // so callers can change one field and leave the others out.
                name?.let {
                    root.string("name", it)
                }
                description?.let {
                    root.string("description", it)
                }
                isPublic?.let {
                    // The Boolean key here is sent as "public", not "isPublic"; boolean takes the
                    // value first and the key second, the reverse of string.
                    root.boolean(it, "public")
                }
                cleanupEnabled?.let {
                    root.boolean(it, "cleanupEnabled")
                }
                // Unlike project and repository, settings is wrapped in let, so a null settings
                // omits the "settings" key entirely instead of sending an empty object.
                settings?.let {
                    root.value("settings").obj {
                        it.serialize()
                    }
                }
                tempnode
            }
            service.callDefaults<Unit>(
                "ProjectPackages",
                "updateRepository",
                JsonObjectWrapper(argpack),
                isAuthorizedRequest = true
            )
        }
        result()
    }

    /**
     * Changes repository access once PackagesGranularPermissions is on; silent is always included
     * in the payload.
     */
    suspend fun updateRepositoryAccess(
        project: ProjectIdentifier?,
        repository: PackageRepositoryIdentifier?,
        silent: Boolean,
        accessChange: UpdatePackageRepositoryAccessIn?
    ) {
        val result: suspend () -> Unit = {
            requireApiFlag(PackagesFlags.PackagesGranularPermissions, service)
            val argpack: ObjectNode = run {
                val factory = JsonNodeFactory(false)
                val tempnode = ObjectNode(factory)
                val root = JsonBuilderContext(tempnode, factory, objectMapper)
                root.value("project").obj {
                    val a: ProjectIdentifier? = project
                    if (a != null) run {
                        a.serialize()
                    }
                }
                root.value("repository").obj {
                    val a: PackageRepositoryIdentifier? = repository
                    if (a != null) run {
                        a.serialize()
                    }
                }
                // A null accessChange is still sent as an empty "accessChange" object, just like
                // project and repository.
                root.value("accessChange").obj {
                    val a: UpdatePackageRepositoryAccessIn? = accessChange
                    if (a != null) run {
                        a.serialize()
                    }
                }
                // silent is a non-null Boolean, so "silent" is always written, unlike the optional
                // flags in updateRepository, which are left out when null.
                root.boolean(silent, "silent")
                tempnode
            }
            service.callDefaults<Unit>(
                "ProjectPackages",
                "updateRepositoryAccess",
                JsonObjectWrapper(argpack),
                isAuthorizedRequest = true
            )
        }
        result()
    }

    /**
     * Sends project, repository and connection, each as an object that may be empty, to
     * ProjectPackages.updateRepositoryConnection.
     */
    suspend fun updateRepositoryConnection(
        project: ProjectIdentifier?,
        repository: PackageRepositoryIdentifier?,
        connection: PackageRepositoryConnection?
    ) {
        val result: suspend () -> Unit = {
            val argpack: ObjectNode = run {
                val factory = JsonNodeFactory(false)
                val tempnode = ObjectNode(factory)
                val root = JsonBuilderContext(tempnode, factory, objectMapper)
                root.value("project").obj {
                    val a: ProjectIdentifier? = project
                    if (a != null) run {
                        a.serialize()
                    }
                }
                root.value("repository").obj {
                    val a: PackageRepositoryIdentifier? = repository
                    if (a != null) run {
                        a.serialize()
                    }
                }
                // A null connection is sent as an empty "connection" object, not omitted.
                root.value("connection").obj {
                    val a: PackageRepositoryConnection? = connection
                    if (a != null) run {
                        a.serialize()
                    }
                }
                tempnode
            }
            service.callDefaults<Unit>(
                "ProjectPackages",
                "updateRepositoryConnection",
                JsonObjectWrapper(argpack),
                isAuthorizedRequest = true
            )
        }
        result()
    }

    /**
     * Updates notification settings for one notificationId; flags left null are not changed.
     */
    suspend fun updateNotifications(
        project: ProjectIdentifier?,
        repository: PackageRepositoryIdentifier?,
        notificationId: String,
        stable: Boolean?,
        vulnerabilities: Boolean?
    ) {
        val result: suspend () -> Unit = {
            val argpack: ObjectNode = run {
                val factory = JsonNodeFactory(false)
                val tempnode = ObjectNode(factory)
                val root = JsonBuilderContext(tempnode, factory, objectMapper)
                root.value("project").obj {
                    val a: ProjectIdentifier? = project
                    if (a != null) run {
                        a.serialize()
                    }
                }
                root.value("repository").obj {
                    val a: PackageRepositoryIdentifier? = repository
                    if (a != null) run {
                        a.serialize()
                    }
                }
                // notificationId is non-null and always sent; stable and vulnerabilities are added
                // only when non-null.
                root.string("notificationId", notificationId)
                stable?.let {
                    root.boolean(it, "stable")
                }
                vulnerabilities?.let {
                    root.boolean(it, "vulnerabilities")
                }
                tempnode
            }
            service.callDefaults<Unit>(
                "ProjectPackages",
                "updateNotifications",
                JsonObjectWrapper(argpack),
                isAuthorizedRequest = true
            )
        }
        result()
    }

    suspend fun addRepositoryConnection(project: ProjectIdentifier?, repository: PackageRepositoryIdentifier?, connection: PackageRepositoryConnection?): String {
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
        // The returned element is read as a text value, so this call yields a plain String.
        return service.callNotNullDefaults<String>("ProjectPackages", "addRepositoryConnection", _arguments, true) { _e, _c ->
            _e.asValue().asText2()
        }
    }

    suspend fun attachRepositoryToProject(repositoryId: String?, name: String?, project: ProjectIdentifier?): Ref {
        val _arguments = buildJsonObject {
            field("project") {
                if (project != null) {
                    throw NullPointerException()
                }
            }
            // repositoryId and name go into the arguments through putString as received, with no
            // check for null here.
            putString("repositoryId", repositoryId)
            putString("name", name)
        }
        // parseRef receives the call context _c along with the element, so the Ref is built
        // against the context of this call.
        return service.callNotNullDefaults<Ref>("ProjectPackages", "attachRepositoryToProject", _arguments, true) { _e, _c ->
            _e.parseRef(_c)
        }
    }

    suspend fun cleanupRepository(project: ProjectIdentifier?, repository: PackageRepositoryIdentifier?, retentionPolicyParams: RetentionPolicyParams?): PackagesExecutionResult {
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
        // The reply is parsed into a PackagesExecutionResult without the call context.
        return service.callNotNullDefaults<PackagesExecutionResult>("ProjectPackages", "cleanupRepository", _arguments, true) { _e, _c ->
            _e.parsePackagesExecutionResult()
        }
    }
}
