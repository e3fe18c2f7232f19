/*
 * Registers JSON readers and writers in an extendable serialization registry for a fixed list of
 * package-settings and npm package type names. One call to registerJvmSpecific installs both
 * directions under the same names. Reading dispatches on the type name, either to parse helpers or
 * back into the registry. Writing puts each field into a JSON builder by hand, leaving out null
 * optional fields, and tags polymorphic values with a "className" entry before handing them to the
 * registry's reflective serializer. Any other type name raises IllegalArgumentException.
 */
package circlet.packages.npm.api.impl

import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageOrigin
import circlet.packages.npm.ES_NpmRegistrySettings
import circlet.packages.npm.NpmPackageType
import circlet.packages.npm.NpmPackageVersionDetails
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement

/**
 * The registry passed in is changed in place, and nothing is registered until registerJvmSpecific
 * runs.
 */
class ApiClassesDeserializer(val registry: ExtendableSerializationRegistry) {

    fun registerJvmSpecific() {
        // One list feeds both registrations, so the same names get a reader and a writer.
        val abstractClasses = listOf("ES_PackageRepositorySettings", "ES_NpmRegistrySettings", "ES_NpmRegistrySettings",
            "NpmPackageType", "NpmPackageVersionDetails"
        )
        // ES_PackageRepositorySettings is cast to JsonObject and handed back to the registry, so a
        // non-object element throws ClassCastException. For NpmPackageType, a missing "id" makes
        // the !! throw NullPointerException.
        registry.registerDeserializers(abstractClasses) { elem, type, ctx ->
            when (type) {
                "ES_PackageRepositorySettings" ->
                    ctx.registry.deserializeWithRegistry(elem as JsonObject, ctx)
                "ES_NpmRegistrySettings" ->
                    parseNpmRegistrySettings(elem)
                "NpmPackageType" ->
                    NpmPackageType(
                        id = (getElement("id", elem)!! as JsonValue).asText2()
                    )
                "NpmPackageVersionDetails" ->
                    parseNpmPackageVersionDetails(elem, ctx)
                else -> {
                    throw IllegalArgumentException("type $type is not registered")
                }
            }
        }
        // Inside this lambda the receiver is the value being written, b is the target JSON
        // builder, and r is the registry serializer used for nested delegation.
        registry.registerSerializerAll(abstractClasses) { b, type, r ->
            val ser = this
            when (type) {
                "ES_NpmRegistrySettings" -> {
                    // Each branch casts the receiver, so a value of another class registered under
                    // this name throws ClassCastException.
                    ser as ES_NpmRegistrySettings
                    ser.checkVulnerabilities?.let { b.putBoolean("checkVulnerabilities", it) }
                    ser.immutablePackageVersions?.let { b.putBoolean("immutablePackageVersions", it) }
                    // Retention params become a nested object: both counts appear only when set,
                    // while retainDownloadedOnce is always written.
                    ser.retentionPolicyParams?.let { v -> b.valueContext("retentionPolicyParams").valueObject { val obj = this
                        v.numberOfDaysToRetain?.let { obj.putInt("numberOfDaysToRetain", it) }
                        v.numberOfVersionsToRetain?.let { obj.putInt("numberOfVersionsToRetain", it) }
                        obj.putBoolean("retainDownloadedOnce", v.retainDownloadedOnce)
                    } }
                }
                "ES_PackageRepositorySettings" -> {
                    ser as ES_PackageRepositorySettings
                    // Stores the concrete subclass's simple name next to its reflectively
                    // serialized fields; an anonymous subclass has no simple name, so the !! would
                    // throw.
                    b.putString("className", ser::class.simpleName!!)
                    r.serialize(ser, ser::class, b)
                }
                "NpmPackageType" -> {
                    ser as NpmPackageType
                    b.putString("id", ser.id)
                }
                "NpmPackageVersionDetails" -> {
                    ser as NpmPackageVersionDetails
                    // Null optional fields are omitted entirely rather than written as JSON null.
                    ser.accessed?.let { v -> b.putLong("accessed", v) }
                    ser.author?.let { v -> b.valueContext("author").valueObject { val obj = this
                        writePrincipal(v, obj, r)
                    } }
                    // Each author is written as its own object through writePrincipal, in the same
                    // shape as the single author field.
                    ser.authors?.let { v -> b.putArray("authors") { val arr = this
                        for (principal in v) arr.newElement().valueObject { val obj = this
                            writePrincipal(principal, obj, r)
                        }
                    } }
                    ser.comment?.let { v -> b.putString("comment", v) }
                    b.putLong("created", ser.created)
                    // Dependencies and keywords are always written, so an empty list becomes an
                    // empty array.
                    b.putArray("dependencies") { val arr = this
                        for (v in ser.dependencies) arr.newElement().valueObject { val obj = this
                            obj.putString("name", v.name)
                            obj.putString("readableName", v.readableName)
                            v.type?.let { obj.putString("type", it) }
                            obj.putString("version", v.version)
                        }
                    }
                    ser.description?.let { v -> b.putString("description", v) }
                    b.putLong("diskSize", ser.diskSize)
                    b.putLong("downloads", ser.downloads)
                    b.putArray("keywords") { val arr = this
                        for (v in ser.keywords) arr.addString(v)
                    }
                    ser.license?.let { v -> b.putString("license", v) }
                    ser.metadata?.let { v -> b.valueContext("metadata").valueObject { val obj = this
                        obj.putString("className", v::class.simpleName!!)
                        r.serialize(v, v::class, obj)
                    } }
                    b.putString("name", ser.name)
                    // Origin carries its subclass name. Build writes name and url only when
                    // present, while Url always writes its url.
                    ser.origin?.let { v -> b.valueContext("origin").valueObject { val obj = this
                        obj.putString("className", v::class.simpleName!!)
                        when(v) {
                            is PackageOrigin.Build -> {
                                v.name?.let { obj.putString("name", it) }
                                v.url?.let { obj.putString("url", it) }
                            }
                            is PackageOrigin.Url -> {
                                obj.putString("url", v.url)
                            }
                        }
                    } }
                    b.putBoolean("pinned", ser.pinned)
                    ser.projectUrl?.let { v -> b.putString("projectUrl", v) }
                    ser.readme?.let { v -> b.putString("readme", v) }
                    b.putString("repository", ser.repository)
                    ser.repositoryRevision?.let { v -> b.putString("repositoryRevision", v) }
                    ser.repositoryUrl?.let { v -> b.putString("repositoryUrl", v) }
                    ser.tags?.let { v -> b.putArray("tags") { val arr = this
                        for (tag in v) arr.addString(tag)
                    } }
                    // Unlike the other optional fields, the "type" object is always written: when
                    // ser.type is null it stays empty, giving {} rather than no key.
                    b.valueContext("type").valueObject { val obj = this
                        ser.type?.let { v ->
                            obj.putString("className", v::class.simpleName!!)
                            r.serialize(v, v::class, obj)
                        }
                    }
                    ser.unityVersion?.let { v -> b.putString("unityVersion", v) }
                    b.putString("version", ser.version)
                }
                else -> {
                    // Reached only for a name that has no branch here.
                    throw IllegalArgumentException("type $type is not registered")
                }
            }
        }
    }
}
