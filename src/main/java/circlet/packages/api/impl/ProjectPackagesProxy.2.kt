/*
 * Turns each ProjectPackages update method into one authorized call to ApiService.callDefaults
 * that returns no value. Each method builds a fresh ObjectNode through a JsonBuilderContext, fills
 * it from the arguments, and passes it on wrapped in a JsonObjectWrapper. The identifier and
 * object arguments always get their key opened with value(...).obj, but serialize runs only when
 * the value is non-null. Nullable scalars and settings are written only when non-null.
 * updateRepositoryAccess is the only method that checks an API flag before it builds its
 * arguments.
 */
package circlet.packages.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageRepositoryConnection
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.client.api.packages.PackagesFlags
import circlet.client.api.packages.UpdatePackageRepositoryAccessIn
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

// Each call sends its arguments as one JSON object keyed by parameter name.
class ProjectPackagesProxy {
    /**
     * Writes only the optional fields that are given. For example, name = "docs" with description,
     * isPublic, cleanupEnabled and settings all null produces a "name" key but no "description",
     * "public", "cleanupEnabled" or "settings" keys. The "project" and "repository" keys are still
     * opened.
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
        // The whole body is wrapped in a suspend lambda and invoked at the end of the function, so
        // the network call runs in the caller's coroutine and the function returns only after
        // callDefaults completes.
        val result: suspend () -> Unit = {
            val argpack: ObjectNode = run {
                val factory = JsonNodeFactory(false)
                // tempnode is the root that the builder writes into, and the run block returns it
                // as argpack.
                val tempnode = ObjectNode(factory)
                val root = JsonBuilderContext(tempnode, factory, objectMapper)
                // The "project" key is opened even when project is null. Only the serialize call
                // is skipped, so what the empty body produces is left to obj.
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
                name?.let {
                    root.string("name", it)
                }
                description?.let {
                    root.string("description", it)
                }
                isPublic?.let {
                    // The wire key is "public", not the parameter name. boolean takes the value
                    // first and the key second, the reverse of string.
                    root.boolean(it, "public")
                }
                cleanupEnabled?.let {
                    root.boolean(it, "cleanupEnabled")
                }
                // Unlike project and repository, settings is skipped entirely when null, so no
                // "settings" key is opened.
                settings?.let {
                    root.value("settings").obj {
                        it.serialize()
                    }
                }
                // The node itself is returned, and the builder context is discarded after filling
                // it.
                tempnode
            }
            ApiService.callDefaults<Unit>(
                null,
                "ProjectPackages",
                "updateRepository",
                JsonObjectWrapper(argpack),
                isAuthorizedRequest = true
            )
        }
        result()
    }

    suspend fun updateRepositoryAccess(
        project: ProjectIdentifier?,
        repository: PackageRepositoryIdentifier?,
        silent: Boolean,
        accessChange: UpdatePackageRepositoryAccessIn?
    ) {
        // The PackagesGranularPermissions flag check comes first inside the lambda, ahead of any
        // JSON building or call to callDefaults.
        val result: suspend () -> Unit = {
            requireApiFlag(PackagesFlags.PackagesGranularPermissions, null)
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
                // "accessChange" is opened unconditionally, like project and repository, so a null
                // accessChange still gets a key with an unfilled body.
                root.value("accessChange").obj {
                    val a: UpdatePackageRepositoryAccessIn? = accessChange
                    if (a != null) run {
                        a.serialize()
                    }
                }
                // silent is non-nullable, so the "silent" key is always present. It is written
                // last, after the three object keys.
                root.boolean(silent, "silent")
                tempnode
            }
            ApiService.callDefaults<Unit>(
                null,
                "ProjectPackages",
                "updateRepositoryAccess",
                JsonObjectWrapper(argpack),
                isAuthorizedRequest = true
            )
        }
        result()
    }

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
                // The "connection" key is opened even when connection is null. Only its serialize
                // call depends on the value.
                root.value("connection").obj {
                    val a: PackageRepositoryConnection? = connection
                    if (a != null) run {
                        a.serialize()
                    }
                }
                tempnode
            }
            ApiService.callDefaults<Unit>(
                null,
                "ProjectPackages",
                "updateRepositoryConnection",
                JsonObjectWrapper(argpack),
                isAuthorizedRequest = true
            )
        }
        result()
    }

    /**
     * notificationId is required and always written as a string. stable and vulnerabilities are
     * optional: stable = true with vulnerabilities = null sends "stable": true and no
     * "vulnerabilities" key.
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
                // This is written unconditionally, unlike the nullable booleans that follow it.
                root.string("notificationId", notificationId)
                stable?.let {
                    root.boolean(it, "stable")
                }
                vulnerabilities?.let {
                    root.boolean(it, "vulnerabilities")
                }
                tempnode
            }
            ApiService.callDefaults<Unit>(
                null,
                "ProjectPackages",
                "updateNotifications",
                JsonObjectWrapper(argpack),
                isAuthorizedRequest = true
            )
        }
        // Running the lambda here performs the call. Without this line the method would build
        // nothing and send nothing.
        result()
    }
}
