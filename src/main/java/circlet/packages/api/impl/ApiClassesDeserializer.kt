/*
 * Maps between JSON trees and the package API types, using one list of class names to drive two
 * registrations on a shared registry. register builds a local deserialize function that picks, by
 * class name, a parse helper or a small event built inline. It also builds a local serialize
 * function that casts the value to the named type and writes its fields through the JSON builder.
 * Both functions are handed to the registry under the same names, so a name works in both
 * directions only if it is in the list and in both when expressions. Nested values such as package
 * types, version refs and principal details go to helper writers or back to the registry.
 */
package circlet.packages.api.impl

import circlet.client.api.packages.PackagesPublishingState
import circlet.packages.api.PackageNotification
import circlet.packages.api.PackageRepositoryRef
import circlet.packages.api.PackagesSubscriptionFilter
import circlet.packages.api.PackagesSubscriptionFilterIn
import circlet.packages.api.ProjectPackageRepositoryConnectionsRecord
import circlet.packages.api.ProjectPackagesRecord
import circlet.packages.api.SPackageRepositoryAccessWebhookEvent
import circlet.packages.api.SPackageRepositoryWebhookEvent
import circlet.packages.api.chat.M2PackageCreatedDetails
import circlet.packages.api.chat.M2PackageDeletedDetails
import circlet.packages.api.events.PackagesRepositoryClientEvent
import circlet.packages.api.goto_.GoToEverythingProjectPackageRepositoryData
import circlet.packages.api.unfurl.UnfurlDetailsPackageDetails
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asLong
import runtime.json.asText
import runtime.json.getElement

/**
 * Holds the registry that register fills; constructing it does nothing until register is called.
 */
class ApiClassesDeserializer(val registry: ExtendableSerializationRegistry) {
    // Registers JSON deserializers and serializers for the package API classes.
    fun register() {
        // Simple class names used as lookup keys. Each of the twenty names here has a matching
        // branch in deserialize and in serialize, so adding a type means updating all three
        // places.
        val registeredClasses = listOf<String>(
            "PackageNotification",
            "PackageRepositoryRef",
            "PackagesSubscriptionFilter",
            "PackagesSubscriptionFilterIn",
            "ProjectPackageRepositoryConnectionsRecord",
            "ProjectPackagesRecord",
            "SPackageRepositoryAccessWebhookEvent",
            "SPackageRepositoryWebhookEvent",
            "M2PackageCreatedDetails",
            "M2PackageDeletedDetails",
            "DiskUsageChange",
            "DiskUsageSync",
            "FileDelete",
            "FileUpload",
            "PackageDelete",
            "PackagePinChanged",
            "PackageUpload",
            "PublishingState",
            "GoToEverythingProjectPackageRepositoryData",
            "UnfurlDetailsPackageDetails"
        )
        // Chooses how to build the object from the class name alone. The four single-field events
        // are built inline from one required member, and the !! makes a missing member fail with a
        // NullPointerException rather than produce a null field. The other names go to parse
        // helpers, some of which also receive ctx. For example, classType "DiskUsageSync" with
        // {"diskUsage": 2048} yields DiskUsageSync(2048). An unknown name throws
        // IllegalArgumentException.
        suspend fun deserialize(json: JsonElement, classType: String, ctx: CallContext): Any =
            when (classType) {
                "SPackageRepositoryAccessWebhookEvent" -> parseSPackageRepositoryAccessWebhookEvent(
                    json,
                    ctx
                )
                "PackageUpload" -> parsePackageUpload(json)
                "UnfurlDetailsPackageDetails" -> parseUnfurlDetailsPackageDetails(
                    json,
                    ctx
                )
                "GoToEverythingProjectPackageRepositoryData" -> parseGoToEverythingProjectPackageRepositoryData(
                    json,
                    ctx
                )
                "FileDelete" -> PackagesRepositoryClientEvent.FileDelete(
                    json.getElement("path")!!.asText()
                )
                "PackagesSubscriptionFilterIn" -> parsePackagesSubscriptionFilterIn(
                    json
                )
                "PackagesSubscriptionFilter" -> parsePackagesSubscriptionFilter(
                    json,
                    ctx
                )
                "FileUpload" -> PackagesRepositoryClientEvent.FileUpload(
                    json.getElement("path")!!.asText()
                )
                "PublishingState" -> parsePublishingState(json)
                "M2PackageCreatedDetails" -> parseM2PackageCreatedDetails(
                    json,
                    ctx
                )
                "ProjectPackagesRecord" -> parseProjectPackagesRecord(json, ctx)
                "DiskUsageSync" -> PackagesRepositoryClientEvent.DiskUsageSync(
                    json.getElement("diskUsage")!!.asLong()
                )
                "PackageRepositoryRef" -> parsePackageRepositoryRef(json, ctx)
                "SPackageRepositoryWebhookEvent" -> parseSPackageRepositoryWebhookEvent(
                    json,
                    ctx
                )
                "DiskUsageChange" -> PackagesRepositoryClientEvent.DiskUsageChange(
                    json.getElement("diskUsageChange")!!.asLong()
                )
                "M2PackageDeletedDetails" -> parseM2PackageDeletedDetails(
                    json,
                    ctx
                )
                "PackagePinChanged" -> parsePackagePinChanged(json)
                "PackageNotification" -> parsePackageNotification(json, ctx)
                "PackageDelete" -> parsePackageDelete(json)
                "ProjectPackageRepositoryConnectionsRecord" -> parseProjectPackageRepositoryConnectionsRecord(
                    json,
                    ctx
                )
                else -> throw IllegalArgumentException("type $classType is not registered")
            }
        // Registers the whole list at once; the lambda only forwards its three arguments, so all
        // type selection happens inside deserialize.
        registry.registerDeserializers(registeredClasses) { json, classType, ctx ->
            deserialize(json, classType, ctx)
        }
        // Writes the fields of one value into an object that the caller has already opened. The
        // registry parameter shadows the class property, so nested writes use whichever registry
        // the caller passes in.
        fun serialize(`val`: Any, builderContext: JsonBuilderContext, classType: String, registry: ExtendableSerializationRegistry) {
            // Inside with, field, addString, addLong, addBoolean and array resolve against the
            // builder context.
            with(builderContext) {
                // The classType string, not the runtime class of the value, selects the branch.
                // Each branch casts, so a value whose type does not match its name throws
                // ClassCastException.
                when (classType) {
                    "SPackageRepositoryAccessWebhookEvent" -> {
                        val node = `val` as SPackageRepositoryAccessWebhookEvent
                        // The field and its object are opened before the null check, so for a null
                        // projectKey the object gets no members; otherwise only the key string of
                        // the project key is written.
                        field("projectKey").obj {
                            node.projectKey?.let({ projectKey ->
                                addString("key", projectKey.key)
                            })
                        }
                        addString("repository", node.repository)
                        // Package types are written by serializePackageType into the nested
                        // object, with the registry passed along.
                        field("repositoryType").obj {
                            node.repositoryType?.let({ repositoryType ->
                                serializePackageType(repositoryType, this, registry)
                            })
                        }
                    }
                    "PackageUpload" -> {
                        val node = `val` as PackagesRepositoryClientEvent.PackageUpload
                        // The version ref is written into a nested packageVersion object by
                        // writePackageVersionRef; PackagePinChanged and PackageDelete use the same
                        // pattern.
                        field("packageVersion").obj { node.packageVersion?.let({ writePackageVersionRef(it, this) }) }
                    }
                    "UnfurlDetailsPackageDetails" -> {
                        val node = `val` as UnfurlDetailsPackageDetails
                        // Null optional strings are skipped rather than written as null, so the
                        // key is absent from the output.
                        node.packageName?.let({ addString("packageName", it) })
                        // Repository refs are written as their fullId string, not as nested
                        // objects.
                        addString("repoRef", node.repoRef.fullId)
                        node.packageVersion?.let({ addString("version", it) })
                    }
                    "GoToEverythingProjectPackageRepositoryData" -> {
                        val node = `val` as GoToEverythingProjectPackageRepositoryData
                        addString("repoRef", node.repoRef.fullId)
                        // addBoolean takes the value first and the key second, the reverse of
                        // addString.
                        addBoolean(node.starred, "starred")
                    }
                    "FileDelete" -> {
                        val node = `val` as PackagesRepositoryClientEvent.FileDelete
                        // Written under "path", the same key deserialize reads back for this type,
                        // so the event round-trips; FileUpload does the same.
                        addString("path", node.path)
                    }
                    "PackagesSubscriptionFilterIn" -> {
                        val node = `val` as PackagesSubscriptionFilterIn
                        // The namePattern array is always written, and is empty when the list has
                        // no patterns.
                        array("namePattern") {
                            node.namePattern.forEach({ addString(it) })
                        }
                        // In this input variant project and repository are plain strings; the
                        // version is written under the key versionPattern.
                        node.project?.let({ addString("project", it) })
                        node.repository?.let({ addString("repository", it) })
                        node.version?.let({ addString("versionPattern", it) })
                    }
                    "PackagesSubscriptionFilter" -> {
                        val node = `val` as PackagesSubscriptionFilter
                        array("namePattern") {
                            node.namePattern.forEach({ addString(it) })
                        }
                        // Unlike PackagesSubscriptionFilterIn, project and repository here are
                        // refs and are written as their fullId.
                        node.project?.let({ addString("project", it.fullId) })
                        node.repository?.let({ addString("repository", it.fullId) })
                        node.version?.let({ addString("versionPattern", it) })
                    }
                    "FileUpload" -> {
                        val node = `val` as PackagesRepositoryClientEvent.FileUpload
                        addString("path", node.path)
                    }
                    "PublishingState" -> {
                        val node = `val` as PackagesRepositoryClientEvent.PublishingState
                        // A publishing state is written with a className member naming its
                        // subclass, followed by that subclass's own fields, so a reader can tell
                        // which subclass to build.
                        field("state").obj {
                            node.state?.let({ state ->
                                val serializedObjectVal = state
                                val subclassType = state::class
                                // simpleName is null for anonymous classes, so the !! throws for a
                                // state object without a simple name.
                                val subclassTypeQName = subclassType.simpleName!!
                                addString("className", subclassTypeQName)
                                // Each of the three subclasses writes publishingId; a subtype not
                                // listed here gets only className.
                                when (serializedObjectVal) {
                                    is PackagesPublishingState.Success -> {
                                        addString("publishingId", serializedObjectVal.publishingId)
                                    }
                                    is PackagesPublishingState.Failure -> {
                                        addString("error", serializedObjectVal.error)
                                        addString("publishingId", serializedObjectVal.publishingId)
                                    }
                                    is PackagesPublishingState.Status -> {
                                        addString("status", serializedObjectVal.status)
                                        addString("publishingId", serializedObjectVal.publishingId)
                                    }
                                }
                            })
                        }
                    }
                    "M2PackageCreatedDetails" -> {
                        val node = `val` as M2PackageCreatedDetails
                        field("pkg").obj {
                            // Unlike writePackageVersionRef, the version info writer receives the
                            // registry, so nested values inside it can be serialized by type.
                            node.pkg?.let({ writePackageVersionInfo(it, this, registry) })
                        }
                    }
                    "ProjectPackagesRecord" -> {
                        val node = `val` as ProjectPackagesRecord
                        // archived is written as the constant false for every record; the packages
                        // list becomes an array of fullId strings.
                        addBoolean(false, "archived")
                        addString("arenaId", node.arenaId)
                        addString("id", node.id)
                        array("packages") {
                            node.packages.forEach({ addString(it.fullId) })
                        }
                    }
                    "DiskUsageSync" -> {
                        val node = `val` as PackagesRepositoryClientEvent.DiskUsageSync
                        // The byte count goes under diskUsage, the key that deserialize reads with
                        // asLong.
                        addLong("diskUsage", node.bytes)
                    }
                    "PackageRepositoryRef" -> {
                        val node = `val` as PackageRepositoryRef
                        addLong("createdAt", node.createdAt)
                        // Unlike the other nested fields, createdBy is opened only when principal
                        // is non-null, so a null principal leaves the key out rather than writing
                        // an empty object.
                        node.principal?.let({ principal ->
                            field("createdBy").obj {
                                principal.details?.let({ details ->
                                    field("details").obj {
                                        val serializedObjectVal = details
                                        val subclassType = details::class
                                        val subclassTypeQName = subclassType.simpleName!!
                                        addString("className", subclassTypeQName)
                                        // className is added first, then the registry writes the
                                        // details using their runtime subclass, so that subclass's
                                        // own serializer supplies the remaining members.
                                        registry.serialize(serializedObjectVal, subclassType, this)
                                    }
                                })
                                addString("name", principal.name)
                            }
                        })
                        addLong("diskSize", node.version)
                        // globalRefs and projectRefs are written as arrays of fullId strings, in
                        // list order.
                        array("globalRefs") {
                            node.globalRefs.forEach({ addString(it.fullId) })
                        }
                        addString("id", node.id)
                        array("projectRefs") {
                            node.projectRefs.forEach({ addString(it.fullId) })
                        }
                        field("type").obj {
                            node.type?.let({ type ->
                                serializePackageType(type, this, registry)
                            })
                        }
                    }
                    "SPackageRepositoryWebhookEvent" -> {
                        val node = `val` as SPackageRepositoryWebhookEvent
                        // The action is written as its enum constant name directly as the field
                        // value, not inside a nested object.
                        field("action").run {
                            node.action?.let({ addString(it.name) })
                        }
                        field("packageInfo").obj {
                            node.packageInfo?.let({ writePackageVersionRef(it, this) })
                        }
                        field("projectKey").obj {
                            node.projectKey?.let({ projectKey ->
                                addString("key", projectKey.key)
                            })
                        }
                        addString("repository", node.repository)
                        field("repositoryType").obj {
                            node.repositoryType?.let({ repositoryType ->
                                serializePackageType(repositoryType, this, registry)
                            })
                        }
                    }
                    "DiskUsageChange" -> {
                        val node = `val` as PackagesRepositoryClientEvent.DiskUsageChange
                        // Written under diskUsageChange, matching the key that deserialize reads
                        // with asLong.
                        addLong("diskUsageChange", node.bytes)
                    }
                    "M2PackageDeletedDetails" -> {
                        val node = `val` as M2PackageDeletedDetails
                        field("pkg").obj {
                            node.pkg?.let({ writePackageVersionInfo(it, this, registry) })
                        }
                    }
                    "PackagePinChanged" -> {
                        val node = `val` as PackagesRepositoryClientEvent.PackagePinChanged
                        field("packageVersion").obj {
                            node.packageVersion?.let({ writePackageVersionRef(it, this) })
                        }
                        addBoolean(node.pinned, "pinned")
                    }
                    "PackageNotification" -> {
                        val node = `val` as PackageNotification
                        addBoolean(false, "archived")
                        addString("arenaId", node.arenaId)
                        addString("id", node.id)
                        addString("name", node.title)
                        node.isMuted?.let({ addBoolean(it, "preRelease") })
                        addString("repository", node.repository.fullId)
                        addBoolean(node.isRead, "stable")
                        addBoolean(node.isHidden, "vulnerabilities")
                    }
                    "PackageDelete" -> {
                        val node = `val` as PackagesRepositoryClientEvent.PackageDelete
                        field("packageVersion").obj {
                            node.packageVersion?.let({ writePackageVersionRef(it, this) })
                        }
                    }
                    "ProjectPackageRepositoryConnectionsRecord" -> {
                        val node = `val` as ProjectPackageRepositoryConnectionsRecord
                        addBoolean(false, "archived")
                        addString("arenaId", node.arenaId)
                        array("connections") {
                            // Each connection becomes its own object element of the array, filled
                            // by serializePackageRepositoryConnection.
                            node.connections.forEach({
                                value().obj {
                                    serializePackageRepositoryConnection(it, this, registry)
                                }
                            })
                        }
                        addString("id", node.id)
                    }
                    else -> throw IllegalArgumentException("type $classType is not registered")
                }
            }
        }
        // The local serialize is passed by reference under the same list, so each listed name is
        // registered for both reading and writing.
        registry.registerSerializerAll(registeredClasses, ::serialize)
    }
}
