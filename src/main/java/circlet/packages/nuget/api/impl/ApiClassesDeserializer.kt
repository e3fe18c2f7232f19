/*
 * Registers JSON deserializers and serializers for the NuGet package API types with an extendable
 * serialization registry. One call to registerJvmSpecific installs one dispatcher lambda for
 * reading and one for writing, both keyed by the same list of type-name strings. Each lambda
 * switches on the type name and either calls a parse or write helper or builds the JSON inline.
 * Polymorphic nested values get a "className" property holding the runtime class's simple name
 * before the registry writes the rest of their fields. An unrecognised type name throws
 * IllegalArgumentException in both directions.
 */
package circlet.packages.nuget.api.impl

import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageOrigin
import circlet.packages.nuget.ES_NuGetFeedSettings
import circlet.packages.nuget.NuGetDependency
import circlet.packages.nuget.NuGetPackageType
import circlet.packages.nuget.NuGetPackageVersionDetails
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText
import runtime.json.getElement

/**
 * @property registry registry of serializers that will be populated by the class
 */
class ApiClassesDeserializer(val registry: ExtendableSerializationRegistry) {
    internal fun registerJvmSpecific() {
        // Both registrations below use this one list, so a name added here needs a branch in each
        // when block, or its reads and writes reach the throwing else branch.
        val types = listOf(
            "ES_PackageRepositorySettings",
            "ES_NuGetFeedSettings",
            "ES_NuGetFeedSettings",
            "NuGetDependency",
            "NuGetPackageType",
            "NuGetPackageVersionDetails"
        )
        // The lambda gets the raw JSON, the requested type name and the registry, and returns the
        // built object for that name.
        registry.registerDeserializers(types) { json, type, registry ->
            when (type) {
                "ES_PackageRepositorySettings" -> {
                    // The abstract settings type is resolved through the registry's own lookup,
                    // and the cast throws ClassCastException if the JSON is not an object.
                    ExtendableSerializationRegistry.deserializeWithRegistry(registry.registry, json as JsonObject, registry)
                }
                "ES_NuGetFeedSettings" -> {
                    parseFeedSettings(json)
                }
                "NuGetDependency" -> {
                    parseNuGetDependency(json)
                }
                "NuGetPackageType" -> {
                    // A missing "id" makes the !! throw NullPointerException, and a non-value "id"
                    // (for example a nested object) fails the cast.
                    NuGetPackageType((getElement("id", json as JsonObject)!! as JsonValue).asText())
                }
                "NuGetPackageVersionDetails" -> {
                    // The registry is passed on so that the helper can deserialize nested values.
                    parseNuGetPackageVersionDetails(json, registry)
                }
                else -> throw IllegalArgumentException("type $type is not registered")
            }
        }
        // the receiver of the lambda is the value being serialized
        registry.registerSerializerAll(types) { builder, type, registry ->
            when (type) {
                "ES_PackageRepositorySettings" -> {
                    // The simple name is written first and the registry then adds the object's own
                    // fields to the same builder; !! throws for an anonymous class, whose
                    // simpleName is null.
                    val value = this as ES_PackageRepositorySettings
                    builder.putString("className", value::class.simpleName!!)
                    registry.serialize(value, value::class, builder)
                }
                "ES_NuGetFeedSettings" -> {
                    val value = this as ES_NuGetFeedSettings
                    // putBoolean takes the value before the key, the reverse of putString; a null
                    // setting leaves the key out rather than writing null.
                    value.checkVulnerabilities?.let { check -> builder.putBoolean(check, "checkVulnerabilities") }
                    value.immutablePackageVersions?.let { check -> builder.putBoolean(check, "immutablePackageVersions") }
                    value.retentionPolicyParams?.let { check ->
                        val field = builder.field("retentionPolicyParams")
                        // A nested object is built as a detached node, filled through its own
                        // JsonBuilderContext, and handed to the field with sink once filled; the
                        // same pattern recurs for author, metadata, origin and type.
                        val node = field.factory.objectNode()
                        val params = JsonBuilderContext(node, field.factory, field.mapper)
                        check.numberOfDaysToRetain?.let { params.putInt(it, "numberOfDaysToRetain") }
                        check.numberOfVersionsToRetain?.let { params.putInt(it, "numberOfVersionsToRetain") }
                        // retainDownloadedOnce is always written, while the day and version limits
                        // appear only when set, so {"retainDownloadedOnce":false} is a valid
                        // minimal result.
                        params.putBoolean(check.retainDownloadedOnce, "retainDownloadedOnce")
                        field.sink(node)
                    }
                }
                "NuGetDependency" -> {
                    val value = this as NuGetDependency
                    writeNuGetDependency(value, builder, registry)
                }
                "NuGetPackageType" -> {
                    val value = this as NuGetPackageType
                    builder.putString("id", value.id)
                }
                "NuGetPackageVersionDetails" -> {
                    val value = this as NuGetPackageVersionDetails
                    // Keys are written in alphabetical order, and nullable properties are skipped
                    // when null instead of being written as JSON null.
                    value.accessed?.let { check -> builder.putLong("accessed", check) }
                    value.author?.let { check ->
                        val field = builder.field("author")
                        val node = field.factory.objectNode()
                        writePrincipal(check, JsonBuilderContext(node, field.factory, field.mapper), registry)
                        field.sink(node)
                    }
                    value.authors?.let { authors ->
                        val array = JsonArrayBuilderContext(builder.node.putArray("authors"), builder.factory, builder.mapper)
                        for (principal in authors) {
                            val element = array.addValue()
                            val node = element.factory.objectNode()
                            writePrincipal(principal, JsonBuilderContext(node, element.factory, element.mapper), registry)
                            element.sink(node)
                        }
                    }
                    value.comment?.let { check -> builder.putString("comment", check) }
                    builder.putLong("created", value.created)
                    // Unlike authors, dependencies is always written, so a package with no
                    // dependencies still gets "dependencies":[].
                    val dependencies = JsonArrayBuilderContext(builder.node.putArray("dependencies"), builder.factory, builder.mapper)
                    for (dependency in value.dependencies) {
                        val element = dependencies.addValue()
                        val node = element.factory.objectNode()
                        writeNuGetDependency(dependency, JsonBuilderContext(node, element.factory, element.mapper), registry)
                        element.sink(node)
                    }
                    value.description?.let { check -> builder.putString("description", check) }
                    builder.putLong("diskSize", value.diskSize)
                    builder.putLong("downloads", value.downloads)
                    value.icon?.let { check -> builder.putString("icon", check) }
                    value.license?.let { check -> builder.putString("license", check) }
                    value.licenseUrl?.let { check -> builder.putString("licenseUrl", check) }
                    value.metadata?.let { v ->
                        val field = builder.field("metadata")
                        val node = field.factory.objectNode()
                        val metadata = JsonBuilderContext(node, field.factory, field.mapper)
                        // Metadata carries its className, so the concrete class name sits beside
                        // the fields the registry writes.
                        metadata.putString("className", v::class.simpleName!!)
                        registry.serialize(v, v::class, metadata)
                        field.sink(node)
                    }
                    builder.putString("name", value.name)
                    value.origin?.let { v ->
                        val field = builder.field("origin")
                        val node = field.factory.objectNode()
                        val origin = JsonBuilderContext(node, field.factory, field.mapper)
                        origin.putString("className", v::class.simpleName!!)
                        // Url always writes its url, while Build writes name and url only when
                        // each is non-null, so a Build with neither gives just
                        // {"className":"Build"}.
                        when (v) {
                            is PackageOrigin.Url -> {
                                origin.putString("url", v.url)
                            }
                            is PackageOrigin.Build -> {
                                v.name?.let { check -> origin.putString("name", check) }
                                v.url?.let { check -> origin.putString("url", check) }
                            }
                        }
                        field.sink(node)
                    }
                    builder.putBoolean(value.pinned, "pinned")
                    value.projectUrl?.let { check -> builder.putString("projectUrl", check) }
                    builder.putString("repository", value.repository)
                    value.tags?.let { tags ->
                        val array = JsonArrayBuilderContext(builder.node.putArray("tags"), builder.factory, builder.mapper)
                        for (tag in tags) {
                            array.addString(tag)
                        }
                    }
                    value.title?.let { check -> builder.putString("title", check) }
                    // The "type" key is always emitted: when value.type is null the node stays
                    // empty and the output is "type":{}.
                    val typeField = builder.field("type")
                    val typeNode = typeField.factory.objectNode()
                    val typeBuilder = JsonBuilderContext(typeNode, typeField.factory, typeField.mapper)
                    value.type?.let { v ->
                        typeBuilder.putString("className", v::class.simpleName!!)
                        registry.serialize(v, v::class, typeBuilder)
                    }
                    typeField.sink(typeNode)
                    // Both the verbatim and the normalized version strings are written
                    // unconditionally as the last two keys.
                    builder.putString("verbatimVersion", value.verbatimVersion)
                    builder.putString("version", value.version)
                }
                else -> throw IllegalArgumentException("type $type is not registered")
            }
        }
    }
}
