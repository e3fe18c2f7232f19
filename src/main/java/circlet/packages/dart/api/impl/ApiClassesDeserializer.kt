/*
 * Registers JSON deserializers and serializers on an ExtendableSerializationRegistry for the Dart
 * package API types, with one lambda per direction that dispatches on the registered type name.
 * Deserialization reads the "id" field for DartPackageType itself, hands version details and Dart
 * repository settings to parse helpers, and passes the abstract settings type back to the
 * registry. Serialization casts the value to its type and writes each field into the JSON builder
 * context. Null optional fields are left out, and polymorphic values are tagged with a className
 * before their fields. The registry handles these names only after registerJvmSpecific has run.
 */
package circlet.packages.dart.api.impl

import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageOrigin
import circlet.packages.dart.DartPackageType
import circlet.packages.dart.DartPackageVersionDetails
import circlet.packages.dart.ES_DartRepositorySettings
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText
import runtime.json.getElement

/**
 * Adds entries to the registry passed in rather than creating its own, so other code holding the
 * same registry sees these registrations.
 */
public class ApiClassesDeserializer(public val registry: ExtendableSerializationRegistry) {
    @Suppress("USELESS_CAST")
    public fun registerJvmSpecific() {
        // The same list drives both registrations below, so any name added here needs a branch in
        // both when blocks, or it falls into the else branch and throws.
        val typeNames = listOf(
            "ES_PackageRepositorySettings",
            "DartPackageType",
        "DartPackageVersionDetails",
        "ES_DartRepositorySettings",
        "ES_DartRepositorySettings"
        )
        // The lambda gets the raw JSON element, the registered type name and the deserialization
        // context, and returns the built object.
        registry.registerDeserializers(typeNames) { element, type, ctx ->
            when (type) {
                "DartPackageType" -> {
                    // The "id" field is required: the !! throws a NullPointerException if it is
                    // absent, and the casts throw if the element is not an object or the field is
                    // not a value.
                    DartPackageType( (getElement("id", element as JsonObject)!! as JsonValue).asText() )
                }
                "DartPackageVersionDetails" -> {
                    parseDartPackageVersionDetails(element, ctx)
                }
                "ES_DartRepositorySettings" -> {
                    parseDartRepositorySettings(element)
                }
                "ES_PackageRepositorySettings" -> {
                    // The abstract settings type is not parsed here but passed back to the
                    // registry. The matching serializer branch writes a className tag ahead of the
                    // subclass fields.
                    ctx.registry.deserializeWithRegistry(element as JsonObject, ctx) as Any
                }
                else -> {
                    // Reached only for a type name that was registered without a branch here.
                    throw IllegalArgumentException("type $type is not registered")
                }
            }
        }
        // Inside this lambda, this is the value being written, ctx is the JSON object builder, and
        // registry serializes nested values.
        registry.registerSerializerAll(typeNames) { ctx, type, registry ->
            when (type) {
                "DartPackageType" -> {
                    run {
                        val _type = this as DartPackageType
                        ctx.putString("id", _type.id)
                    }
                }
                "DartPackageVersionDetails" -> {
                    run {
                        val _type = this as DartPackageVersionDetails
                        // Nullable fields go through ?.let, so a null value leaves the key out
                        // instead of writing null. Non-null fields such as changelog, created and
                        // name are always written.
                        _type.accessed?.let {
                            ctx.putLong("accessed", it)
                        }
                        _type.author?.let {
                            ctx.addObject("author") {
                                // Each principal becomes a nested object written by
                                // writePrincipal, in the single author field and once per entry of
                                // authors.
                                writePrincipal(it, this, registry)
                            }
                        }
                        _type.authors?.let {
                            ctx.addArray("authors") {
                                for (item in it) {
                                    addObject {
                                        writePrincipal(item, this, registry)
                                    }
                                }
                            }
                        }
                        ctx.putString("changelog", _type.changelog)
                        _type.comment?.let {
                            ctx.putString("comment", it)
                        }
                        ctx.putLong("created", _type.created)
                        _type.dependencies?.let {
                            ctx.addArray("dependencies") {
                                for (item in it) {
                                    addObject {
                                        // Dependencies, dependency overrides, dev dependencies and
                                        // environment all use the same shape: an array with one
                                        // writeDependency object per element, in list order.
                                        writeDependency(item, this)
                                    }
                                }
                            }
                        }
                        _type.dependencyOverrides?.let {
                            ctx.addArray("dependencyOverrides") {
                                for (item in it) {
                                    addObject {
                                        writeDependency(item, this)
                                    }
                                }
                            }
                        }
                        ctx.putString("description", _type.description)
                        _type.devDependencies?.let {
                            ctx.addArray("devDependencies") {
                                for (item in it) {
                                    addObject {
                                        writeDependency(item, this)
                                    }
                                }
                            }
                        }
                        ctx.putLong("diskSize", _type.diskSize)
                        ctx.putString("documentation", _type.documentation)
                        ctx.putLong("downloads", _type.downloads)
                        _type.environment?.let {
                            ctx.addArray("environment") {
                                for (item in it) {
                                    addObject {
                                        writeDependency(item, this)
                                    }
                                }
                            }
                        }
                        ctx.putString("homePage", _type.homePage)
                        ctx.putString("issueTracker", _type.issueTracker)
                        ctx.putString("license", _type.license)
                        _type.metadata?.let {
                            ctx.addObject("metadata") {
                                // Metadata is polymorphic. The runtime class's simple name is
                                // written as className, then the registry writes that class's
                                // fields into the same object. The !! throws for a class without a
                                // simple name, such as an anonymous class.
                                this.putString("className", it::class.simpleName!!)
                                registry.serialize(
                                    it,
                                    it::class,
                                    this
                                )
                            }
                        }
                        ctx.putString("name", _type.name)
                        _type.origin?.let {
                            ctx.addObject("origin") {
                                this.putString("className", it::class.simpleName!!)
                                // Origin is written inline rather than through the registry. For
                                // example, a PackageOrigin.Url gives
                                // {"className":"Url","url":...}, while a Build writes name and url
                                // only when they are non-null.
                                when (it) {
                                    is PackageOrigin.Build -> {
                                        it.name?.let { name ->
                                            this.putString("name", name)
                                        }
                                        it.url?.let { url ->
                                            this.putString("url", url)
                                        }
                                    }
                                    is PackageOrigin.Url -> {
                                        this.putString("url", it.url)
                                    }
                                }
                            }
                        }
                        // The pinned flag is always written, so a reader sees false explicitly
                        // rather than a missing key.
                        ctx.putBoolean(_type.pinned, "pinned")
                        ctx.putString("readme", _type.readme)
                        ctx.putString("repository", _type.repository)
                        ctx.putString("repositoryUrl", _type.repositoryUrl)
                        _type.tags?.let {
                            ctx.addArray("tags") {
                                for (item in it) {
                                    addString(item)
                                }
                            }
                        }
                        // The "type" key is always added. When type is null it holds an empty
                        // object; otherwise it holds className DartPackageType plus the "id" field
                        // from the DartPackageType branch above.
                        ctx.addObject("type") {
                            _type.type?.let {
                                this.putString("className", DartPackageType::class.simpleName!!)
                                registry.serialize(
                                    it,
                                    DartPackageType::class,
                                    this
                                )
                            }
                        }
                        ctx.putString("version", _type.version)
                    }
                }
                "ES_DartRepositorySettings" -> {
                    run {
                        val _type = this as ES_DartRepositorySettings
                        // Both top-level settings fields are optional. The retention object omits
                        // null day and version counts but always writes retainDownloadedOnce.
                        _type.immutablePackageVersions?.let {
                            ctx.putBoolean(it, "immutablePackageVersions")
                        }
                        _type.retentionPolicyParams?.let {
                            ctx.addObject("retentionPolicyParams") {
                                it.numberOfDaysToRetain?.let {
                                    this.putInt(it, "numberOfDaysToRetain")
                                }
                                it.numberOfVersionsToRetain?.let {
                                    this.putInt(it, "numberOfVersionsToRetain")
                                }
                                this.putBoolean(it.retainDownloadedOnce, "retainDownloadedOnce")
                            }
                        }
                    }
                }
                "ES_PackageRepositorySettings" -> {
                    run {
                        val _type = this as ES_PackageRepositorySettings
                        // Uses the same className tagging as metadata, but the subclass fields go
                        // into ctx itself rather than into a nested object. This flat form is what
                        // the ES_PackageRepositorySettings deserializer branch receives.
                        ctx.putString("className", _type::class.simpleName!!)
                        registry.serialize(
                            _type,
                            _type::class,
                            ctx
                        )
                    }
                }
                else -> {
                    throw IllegalArgumentException("type $type is not registered")
                }
            }
        }
    }
}
