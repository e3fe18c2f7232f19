package circlet.packages.npm.api.impl

import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageOrigin
import circlet.packages.npm.ES_NpmRegistrySettings
import circlet.packages.npm.NpmPackageType
import circlet.packages.npm.NpmPackageVersionDetails
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.obj

class ApiClassesDeserializer(val registry: ExtendableSerializationRegistry) {

    fun registerJvmSpecific() {
        // "ES_NpmRegistrySettings" appears twice, so that type name is handed to both
        // registrations twice; every name here needs a branch in each when below.
        val abstractClasses = listOf("ES_PackageRepositorySettings", "ES_NpmRegistrySettings", "ES_NpmRegistrySettings",
            "NpmPackageType", "NpmPackageVersionDetails"
        )
        // Deserializers for these type names; an unknown name reaches the else branch and throws.
        registry.registerDeserializers(abstractClasses) { elem, type, ctx ->
            when (type) {
                "ES_PackageRepositorySettings" ->
                    ctx.registry.deserializeWithRegistry(elem.obj, ctx)
                "ES_NpmRegistrySettings" ->
                    parseNpmRegistrySettings(elem)
                "NpmPackageType" ->
                    NpmPackageType(
                        id = (getElement("id", elem.obj)!! as JsonValue).asText2
                    )
                "NpmPackageVersionDetails" ->
                    parseNpmPackageVersionDetails(elem, ctx)
                else -> {
                    // Reached when the registry calls back with a name that has no branch here.
                    throw IllegalArgumentException("type $type is not registered")
                }
            }
        }
        // Serializer for the same names; inside the lambda, this is the value being written and is
        // cast per branch.
        registry.registerSerializerAll(abstractClasses) { b, type, r ->
            val ser = this
            when (type) {
                "ES_NpmRegistrySettings" -> {
                    ser as ES_NpmRegistrySettings
                    // Null settings fields are left out of the output rather than written as null.
                    ser.checkVulnerabilities?.let { b.putBoolean(v = it, k = "checkVulnerabilities") }
                    ser.immutablePackageVersions?.let { b.putBoolean(v = it, k = "immutablePackageVersions") }
                    ser.retentionPolicyParams?.let { v -> b.valueContext("retentionPolicyParams").valueObject { obj ->
                        v.numberOfDaysToRetain?.let { obj.putInt(v = it.toInt(), k = "numberOfDaysToRetain") }
                        v.numberOfVersionsToRetain?.let { obj.putInt(v = it.toInt(), k = "numberOfVersionsToRetain") }
                        // Always written, unlike the nullable counts above.
                        obj.putBoolean(v = v.retainDownloadedOnce, k = "retainDownloadedOnce")
                    } }
                }
                "ES_PackageRepositorySettings" -> {
                    ser as ES_PackageRepositorySettings
                    // className goes in before the fields so a reader can pick the concrete
                    // subclass; simpleName is null for anonymous classes, and !! then throws.
                    b.putString(v = ser::class.simpleName!!, k = "className")
                    r.serialize(ser, ser::class, b)
                }
                "NpmPackageType" -> {
                    ser as NpmPackageType
                    b.putString(v = ser.id, k = "id")
                }
                "NpmPackageVersionDetails" -> {
                    ser as NpmPackageVersionDetails
                    ser.accessed?.let { v -> b.putLong("accessed", v) }
                    ser.author?.let { v -> b.valueContext("author").valueObject { obj ->
                        writePrincipal(v, obj, r)
                    } }
                    ser.authors?.let { v -> b.writeArray("authors") { arr ->
                        for (principal in v) arr.valueContext().valueObject { obj ->
                            writePrincipal(principal, obj, r)
                        }
                    } }
                    ser.comment?.let { v -> b.putString(v = v, k = "comment") }
                    // created, diskSize and downloads are always written; unlike the nullable
                    // fields, they are never omitted.
                    b.putLong(v = ser.created, k = "created")
                    // Always written, even when empty, so readers get an empty array rather than a
                    // missing key.
                    b.writeArray("dependencies") { arr ->
                        for (v in ser.dependencies) arr.valueContext().valueObject { obj ->
                            obj.putString(v = v.name, k = "name")
                            obj.putString(v = v.readableName, k = "readableName")
                            v.type?.let { obj.putString(v = it, k = "type") }
                            obj.putString(v = v.version, k = "version")
                        }
                    }
                    ser.description?.let { v -> b.putString(v = v, k = "description") }
                    b.putLong(v = ser.diskSize, k = "diskSize")
                    b.putLong(v = ser.downloads, k = "downloads")
                    b.writeArray("keywords") { arr ->
                        for (v in ser.keywords) arr.putString(v = v)
                    }
                    ser.license?.let { v -> b.putString(v = v, k = "license") }
                    ser.metadata?.let { v -> b.valueContext("metadata").valueObject { obj ->
                        obj.putString(v = v::class.simpleName!!, k = "className")
                        r.serialize(v, v::class, obj)
                    } }
                    b.putString(v = ser.name, k = "name")
                    ser.origin?.let { v -> b.valueContext("origin").valueObject { obj ->
                        obj.putString(v = v::class.simpleName!!, k = "className")
                        // Only the Build and Url subclasses write fields; any other origin writes
                        // just its className.
                        when(v) {
                            is PackageOrigin.Build -> {
                                // Build name and url are optional and omitted when null.
                                v.name?.let { obj.putString(v = it, k = "name") }
                                v.url?.let { obj.putString(v = it, k = "url") }
                            }
                            is PackageOrigin.Url -> {
                                obj.putString(v = v.url, k = "url")
                            }
                        }
                    } }
                    b.putBoolean(v = ser.pinned, k = "pinned")
                    ser.projectUrl?.let { v -> b.putString(v = v, k = "projectUrl") }
                    ser.readme?.let { v -> b.putString(v = v, k = "readme") }
                    b.putString(v = ser.repository, k = "repository")
                    ser.repositoryRevision?.let { v -> b.putString(v = v, k = "repositoryRevision") }
                    ser.repositoryUrl?.let { v -> b.putString(v = v, k = "repositoryUrl") }
                    ser.tags?.let { v -> b.writeArray("tags") { arr ->
                        for (tag in v) arr.putString(v = tag)
                    } }
                    // The type object is always written; when type is null it stays empty with no
                    // className, unlike fields that are omitted.
                    b.valueContext("type").valueObject { obj ->
                        ser.type?.let { v ->
                            obj.putString(v = v::class.simpleName!!, k = "className")
                            r.serialize(v, v::class, obj)
                        }
                    }
                    ser.unityVersion?.let { v -> b.putString(v = v, k = "unityVersion") }
                    b.putString(v = ser.version, k = "version")
                }
                else -> {
                    // Reached when the registry asks to serialize a name with no branch here.
                    throw IllegalArgumentException("type $type is not registered")
                }
            }
        }
    }
}
