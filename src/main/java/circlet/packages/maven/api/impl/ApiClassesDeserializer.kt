/*
 * Installs, on the supplied registry, one deserializer and one serializer lambda that convert
 * Maven package API classes to and from JSON by switching on a type-name string. Nothing is
 * installed until registerJvmSpecific is called. Both lambdas take the same supportedClasses list,
 * so a name added there needs a branch in both when blocks, or it ends in the
 * IllegalArgumentException fallback. The base settings types are written as their concrete class
 * name plus a generic ctx.serialize call. The Maven types are written field by field, with null
 * optional fields left out.
 */
package circlet.packages.maven.api.impl

import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageOrigin
import circlet.client.api.packages.PackageRepositoryConnectionSettings
import circlet.packages.maven.ES_MavenRepositorySettings
import circlet.packages.maven.MavenPackageType
import circlet.packages.maven.MavenPackageVersionDetails
import circlet.packages.maven.MavenRepositoryConnectionSettings
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.asJsonObject

/**
 * The registry is supplied by the caller, and every registration goes into it.
 */
class ApiClassesDeserializer(val registry: ExtendableSerializationRegistry) {
    /**
     * Both the deserializer and the serializer registrations run on every call, so calling this
     * twice registers both lambdas twice with the registry.
     */
    fun registerJvmSpecific() {
        // The type names these lambdas answer for. Each name is matched as a plain string against
        // the when branches below.
        val supportedClasses = listOf(
            "ES_PackageRepositorySettings",
            "PackageRepositoryConnectionSettings",
            "ES_MavenRepositorySettings",
            "ES_MavenRepositorySettings",
            "MavenPackageType",
            "MavenPackageVersionDetails",
            "MavenRepositoryConnectionSettings"
        )
        // Reading dispatches on the type name. The two base settings types go back through the
        // registry's generic path, and MavenPackageType is rebuilt from its "id" field, which
        // throws if that field is absent. The others go to the parse_ helpers.
        registry.registerDeserializers(supportedClasses) { json, type, ctx ->
            when (type) {
                "ES_PackageRepositorySettings", "PackageRepositoryConnectionSettings" -> ctx.registry.deserializeWithRegistry(json.asJsonObject(), ctx)
                "MavenPackageType" -> MavenPackageType(json.getElement("id")!!.asText2())
                "ES_MavenRepositorySettings" -> parse_ES_MavenRepositorySettings(json)

                "MavenRepositoryConnectionSettings" -> parse_MavenRepositoryConnectionSettings(json)

                "MavenPackageVersionDetails" -> parse_MavenPackageVersionDetails(json, ctx)
                else -> throw IllegalArgumentException("type $type is not registered")
            }
        }

        registry.registerSerializerAll(supportedClasses) { json, type, ctx ->
            // the serialized object is the receiver of this lambda
            val instance = this
            // Each branch first casts the receiver to the class named by type, so a mismatched
            // type string fails with a ClassCastException before anything is written.
            when (type) {
                "PackageRepositoryConnectionSettings" -> {
                    instance as PackageRepositoryConnectionSettings
                    // Writes the runtime class's simple name before its fields. A subclass of the
                    // abstract settings type is then stored under its own name, not the base name.
                    json.putString("className", instance::class.simpleName!!)
                    ctx.serialize(instance, instance::class, json)
                }
                "ES_PackageRepositorySettings" -> {
                    instance as ES_PackageRepositorySettings
                    json.putString("className", instance::class.simpleName!!)
                    ctx.serialize(instance, instance::class, json)
                }
                "MavenPackageType" -> {
                    instance as MavenPackageType
                    // Only the id is written, and it is exactly the field the deserializer reads
                    // back with getElement("id").
                    json.putString("id", instance.id)
                }
                "ES_MavenRepositorySettings" -> {
                    instance as ES_MavenRepositorySettings
                    // putBoolean and putNumber take the value first and the key second, unlike
                    // putString and putLong. Keep that order when adding fields.
                    instance.checkVulnerabilities?.let {
                        json.putBoolean(it, "checkVulnerabilities")
                    }
                    // enableSnapshots is always written, unlike the two optional flags around it,
                    // which are omitted when null.
                    json.putBoolean(instance.enableSnapshots, "enableSnapshots")
                    instance.immutablePackageVersions?.let {
                        json.putBoolean(it, "immutablePackageVersions")
                    }
                    // The retention object appears only when params exist. Inside it, the two
                    // counts are optional, but retainDownloadedOnce is always present.
                    instance.retentionPolicyParams?.let { params ->
                        json.putObject("retentionPolicyParams") { val obj = this
                            params.numberOfDaysToRetain?.let {
                                obj.putNumber(it, "numberOfDaysToRetain")
                            }
                            params.numberOfVersionsToRetain?.let {
                                obj.putNumber(it, "numberOfVersionsToRetain")
                            }
                            obj.putBoolean(params.retainDownloadedOnce, "retainDownloadedOnce")
                        }
                    }
                }

                "MavenRepositoryConnectionSettings" -> {
                    instance as MavenRepositoryConnectionSettings
                    // With no staging profile, no key is written at all. An object with both id
                    // and name appears only when a profile is set.
                    instance.nexusStagingProfile?.let { profile ->
                        json.putObject("nexusStagingProfile") { val obj = this
                            obj.putString("id", profile.id)
                            obj.putString("name", profile.name)
                        }
                    }
                }

                "MavenPackageVersionDetails" -> {
                    instance as MavenPackageVersionDetails
                    instance.accessed?.let {
                        json.putLong("accessed", it)
                    }
                    instance.author?.let { author ->
                        json.putObject("author") { val obj = this
                            // Both the single author and each entry of authors are written through
                            // the same serializePrincipal call into a fresh object.
                            serializePrincipal(author, obj, ctx)
                        }
                    }
                    instance.authors?.let { authors ->
                        json.putArray("authors") { val arr = this
                            authors.forEach {
                                arr.addObject { val obj = this
                                    serializePrincipal(it, obj, ctx)
                                }
                            }
                        }
                    }
                    instance.comment?.let {
                        json.putString("comment", it)
                    }
                    // The required fields (created, diskSize, downloads, name, pinned, repository,
                    // version) are always written. Optional ones appear only when non-null, so
                    // readers must treat a missing key as null.
                    json.putLong("created", instance.created)
                    // The dependencies array is always written, even when empty, giving
                    // "dependencies": []. Within each entry, only version may be left out.
                    json.putArray("dependencies") { val arr = this
                        instance.dependencies.forEach { dependency ->
                            arr.addObject { val obj = this
                                obj.putString("artifact", dependency.artifact)
                                obj.putString("group", dependency.group)
                                obj.putString("readableName", dependency.readableName)
                                obj.putString("scope", dependency.scope)
                                dependency.version?.let {
                                    obj.putString("version", it)
                                }
                            }
                        }
                    }
                    instance.description?.let {
                        json.putString("description", it)
                    }
                    json.putLong("diskSize", instance.diskSize)
                    json.putLong("downloads", instance.downloads)
                    json.putArray("files") { val arr = this
                        instance.files.forEach { file ->
                            arr.addObject { val obj = this
                                // Each file entry nests a checksums array of algorithm/value
                                // pairs. The inner arr and obj shadow the outer ones, so each
                                // write targets the innermost builder.
                                obj.putArray("checksums") { val arr = this
                                    file.checksums.forEach { checksum ->
                                        arr.addObject { val obj = this
                                            obj.putString("algorithm", checksum.algorithm)
                                            obj.putString("value", checksum.value)
                                        }
                                    }
                                }
                                obj.putLong("created", file.created)
                                obj.putLong("length", file.length)
                                obj.putString("name", file.name)
                            }
                        }
                    }
                    // kotlinPlatforms is omitted entirely when null. When present, each platform
                    // carries its name and a flat string array of targets.
                    instance.kotlinPlatforms?.let {
                        json.putArray("kotlinPlatforms") { val arr = this
                            it.forEach { platform ->
                                arr.addObject { val obj = this
                                    obj.putString("name", platform.name)
                                    obj.putArray("targets") { val arr = this
                                        platform.targets.forEach { target ->
                                            arr.add(target)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    json.putArray("licenses") { val arr = this
                        instance.licenses.forEach { license ->
                            arr.add(license)
                        }
                    }
                    instance.metadata?.let { metadata ->
                        json.putObject("metadata") { val obj = this
                            // Metadata is polymorphic, so its class name is written next to the
                            // fields that ctx.serialize adds into the same object.
                            obj.putString("className", metadata::class.simpleName!!)
                            ctx.serialize(metadata, metadata::class, obj)
                        }
                    }
                    json.putString("name", instance.name)
                    instance.origin?.let { origin ->
                        json.putObject("origin") { val obj = this
                            obj.putString("className", origin::class.simpleName!!)
                            // Origin also records its class name. A Build origin writes name and
                            // url only when present, while a Url origin always writes url.
                            when (origin) {
                                is PackageOrigin.Build -> {
                                    origin.name?.let {
                                        obj.putString("name", it)
                                    }
                                    origin.url?.let {
                                        obj.putString("url", it)
                                    }
                                }

                                is PackageOrigin.Url -> {
                                    obj.putString("url", origin.url)
                                }
                            }
                        }
                    }
                    instance.packageName?.let {
                        json.putString("packageName", it)
                    }
                    instance.packaging?.let {
                        json.putString("packaging", it)
                    }
                    // When a parent is present, it always writes all three coordinates: artifact,
                    // group and version.
                    instance.parent?.let { parent ->
                        json.putObject("parent") { val obj = this
                            obj.putString("artifact", parent.artifact)
                            obj.putString("group", parent.group)
                            obj.putString("version", parent.version)
                        }
                    }
                    instance.pathPrefix?.let {
                        json.putString("pathPrefix", it)
                    }
                    json.putBoolean(instance.pinned, "pinned")
                    json.putString("repository", instance.repository)
                    instance.scmUrl?.let {
                        json.putString("scmUrl", it)
                    }
                    instance.tags?.let { tags ->
                        json.putArray("tags") { val arr = this
                            tags.forEach { tag ->
                                arr.add(tag)
                            }
                        }
                    }
                    // The "type" key is written even when the type is null. For example, a null
                    // type produces "type": {}, and a set type produces an object with className
                    // plus its serialized fields.
                    json.putObject("type") { val obj = this
                        instance.type?.let { packageType ->
                            obj.putString("className", packageType::class.simpleName!!)
                            ctx.serialize(packageType, packageType::class, obj)
                        }
                    }
                    instance.url?.let {
                        json.putString("url", it)
                    }
                    json.putString("version", instance.version)
                }
                else -> throw IllegalArgumentException("type $type is not registered")
            }
        }
    }
}
