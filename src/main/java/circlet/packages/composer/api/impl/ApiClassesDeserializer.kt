/*
 * Registers two-way JSON handling for five Composer and package-settings type ids in an
 * ExtendableSerializationRegistry. Reading dispatches on the type id to a parse step or back into
 * the registry. Writing runs with the instance as the lambda receiver and fills the context's
 * object node field by field, skipping most nullable fields when they are null. Nested objects are
 * built in a fresh JsonBuilderContext and attached through the sink of a keyed valueContext, while
 * arrays are attached to the parent node before they are filled. Polymorphic values write their
 * runtime simple name under "className" and then hand off to registry.serialize.
 */
package circlet.packages.composer.api.impl

import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageOrigin
import circlet.packages.composer.ComposerPackageType
import circlet.packages.composer.ComposerPackageVersionDetails
import circlet.packages.composer.ComposerVcsConnection
import circlet.packages.composer.ES_ComposerRepositorySettings
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.JsonNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement

/**
 * Holds the registry that registerJvmSpecific adds entries to; the class itself keeps no other
 * state.
 */
public class ApiClassesDeserializer(public val registry: ExtendableSerializationRegistry) {
    public fun registerJvmSpecific() {
        // One list feeds both registrations, so each id gets a deserializer and a serializer;
        // "ES_ComposerRepositorySettings" appears twice in it.
        val listIds = listOf("ES_PackageRepositorySettings",
            "ComposerPackageType", "ComposerPackageVersionDetails", "ComposerVcsConnection", "ES_ComposerRepositorySettings",
            "ES_ComposerRepositorySettings")
        // The element is read according to the type id. For "ComposerPackageType", a non-object
        // element or a missing "id" throws. An "ES_PackageRepositorySettings" object goes back
        // through the registry held by ctx. An unlisted id throws IllegalArgumentException.
        registry.registerDeserializers(listIds, { el, type, ctx ->
            when (type) {
                "ComposerPackageType" -> ComposerPackageType((getElement("id", el as JsonObject)!! as JsonValue).asText2())
                "ComposerVcsConnection" -> parseComposerVcsConnection(el, ctx)
                "ES_ComposerRepositorySettings" -> parseComposerRepositorySettings(el)
                "ES_PackageRepositorySettings" -> ExtendableSerializationRegistry.deserializeWithRegistry(ctx.registry, el as JsonObject, ctx)
                "ComposerPackageVersionDetails" -> parseComposerPackageVersionDetails(el, ctx)
                else -> throw IllegalArgumentException("type $type is not registered")
            } })
        // The instance arrives as `this` and is cast according to the type id; ctx.node is the
        // object node receiving the fields.
        registry.registerSerializerAll(listIds, { ctx: JsonBuilderContext, type: String, registry: ExtendableSerializationRegistry ->
            val nodeFactory = ctx.nodeFactory
            val objectSink = ctx.node
            val mapper = ctx.mapper
            when (type) {
                "ComposerVcsConnection" -> {
                    val instance1 = this as ComposerVcsConnection
                    // The array node is set on the parent under its key before any element is
                    // added, so an empty list still yields "packageRepositoryBranchSpecs": [].
                    val arrCtx1 = JsonArrayBuilderContext(nodeFactory.arrayNode().also { objectSink.set<JsonNode>("packageRepositoryBranchSpecs", it) }, nodeFactory, mapper)
                    for (el in instance1.packageRepositoryBranchSpecs) {
                        arrCtx1.addString(el)
                    }
                    // putBoolean, putInt and putLong take the value first and the key second,
                    // while putString takes the key first.
                    ctx.putBoolean(instance1.vcsRepositoryDetached, "vcsRepositoryDetached")
                    ctx.putString("vcsRepositoryName", instance1.vcsRepositoryName)
                    // "vcsRepositoryProjectKey" is always written as an object. When the key is
                    // null, the object stays empty, e.g. {"vcsRepositoryProjectKey": {}}, rather
                    // than being left out.
                    val objCtx1 = ctx.valueContext("vcsRepositoryProjectKey")
                    val objCtx2 = JsonBuilderContext(objCtx1.factory.objectNode(), objCtx1.factory, objCtx1.mapper)
                    val instance2 = instance1.vcsRepositoryProjectKey
                    if (instance2 != null) {
                        objCtx2.putString("key", instance2.key)
                    }
                    // Sinking the finished child node is what attaches it under the key that
                    // valueContext was opened with.
                    objCtx1.sink(objCtx2.node)
                }
                "ES_ComposerRepositorySettings" -> {
                    val instance1 = this as ES_ComposerRepositorySettings
                    // A null immutablePackageVersions leaves the field out entirely, not written
                    // as false.
                    val value = instance1.immutablePackageVersions
                    if (value != null) {
                        ctx.putBoolean(value, "immutablePackageVersions")
                    }
                    val value1 = instance1.retentionPolicyParams
                    // The nested object is built only when the params exist. Both counts are
                    // optional, but retainDownloadedOnce is always written, e.g.
                    // {"numberOfDaysToRetain": 30, "retainDownloadedOnce": false}.
                    if (value1 != null) {
                        val objCtx1 = ctx.valueContext("retentionPolicyParams")
                        val objCtx2 = JsonBuilderContext(objCtx1.factory.objectNode(), objCtx1.factory, objCtx1.mapper)
                        val value2 = value1.numberOfDaysToRetain
                        if (value2 != null) {
                            objCtx2.putInt(value2, "numberOfDaysToRetain")
                        }
                        val value3 = value1.numberOfVersionsToRetain
                        if (value3 != null) {
                            objCtx2.putInt(value3, "numberOfVersionsToRetain")
                        }
                        objCtx2.putBoolean(value1.retainDownloadedOnce, "retainDownloadedOnce")
                        objCtx1.sink(objCtx2.node)
                    }
                }
                "ES_PackageRepositorySettings" -> {
                    val instance1 = this as ES_PackageRepositorySettings
                    // The simple name of the runtime class is written before the fields; the `!!`
                    // throws for classes without a simple name, such as anonymous objects.
                    ctx.putString("className", instance1::class.simpleName!!)
                    // Serialization uses the runtime class, not the declared type, so subclass
                    // fields land in this same object beside "className".
                    registry.serialize(instance1, instance1::class, ctx)
                }
                "ComposerPackageType" -> {
                    val instance1 = this as ComposerPackageType
                    ctx.putString("id", instance1.id)
                }
                "ComposerPackageVersionDetails" -> {
                    val instance1 = this as ComposerPackageVersionDetails
                    // The fields are written in alphabetical key order, and each optional field is
                    // written only when it is non-null.
                    val value = instance1.accessed
                    if (value != null) {
                        ctx.putLong("accessed", value)
                    }
                    val value1 = instance1.author
                    if (value1 != null) {
                        val objCtx1 = ctx.valueContext("author")
                        val objCtx2 = JsonBuilderContext(objCtx1.factory.objectNode(), objCtx1.factory, objCtx1.mapper)
                        // The author object is filled by writePrincipal in its own context and
                        // then attached under "author".
                        writePrincipal(value1, objCtx2, registry)
                        objCtx1.sink(objCtx2.node)
                    }
                    val value2 = instance1.authors
                    if (value2 != null) {
                        // Each author becomes its own object element. newElement supplies the
                        // slot, and the sink places the finished object in the array.
                        val arrCtx1 = JsonArrayBuilderContext(nodeFactory.arrayNode().also { objectSink.set<JsonNode>("authors", it) }, nodeFactory, mapper)
                        for (el in value2) {
                            val objCtx2 = arrCtx1.newElement()
                            val objCtx3 = JsonBuilderContext(objCtx2.factory.objectNode(), objCtx2.factory, objCtx2.mapper)
                            writePrincipal(el, objCtx3, registry)
                            objCtx2.sink(objCtx3.node)
                        }
                    }
                    val comment = instance1.comment
                    if (comment != null) {
                        ctx.putString("comment", comment)
                    }
                    ctx.putLong("created", instance1.created)
                    // Dependencies are always written, as an empty array when there are none; each
                    // entry carries name, type and version strings.
                    val arrCtx1 = JsonArrayBuilderContext(ctx.nodeFactory.arrayNode().also { ctx.node.set<JsonNode>("dependencies", it) }, ctx.nodeFactory, ctx.mapper)
                    for (el in instance1.dependencies) {
                        val objCtx2 = arrCtx1.newElement()
                        val objCtx3 = JsonBuilderContext(objCtx2.factory.objectNode(), objCtx2.factory, objCtx2.mapper)
                        objCtx3.putString("name", el.name)
                        objCtx3.putString("type", el.type)
                        objCtx3.putString("version", el.version)
                        objCtx2.sink(objCtx3.node)
                    }
                    val description = instance1.description
                    if (description != null) {
                        ctx.putString("description", description)
                    }
                    // diskSize, downloads and created are written unconditionally as longs.
                    ctx.putLong("diskSize", instance1.diskSize)
                    ctx.putLong("downloads", instance1.downloads)
                    val homepage = instance1.homepage
                    if (homepage != null) {
                        ctx.putString("homepage", homepage)
                    }
                    val value3 = instance1.keywords
                    if (value3 != null) {
                        val arrCtx1 = JsonArrayBuilderContext(ctx.nodeFactory.arrayNode().also { ctx.node.set<JsonNode>("keywords", it) }, ctx.nodeFactory, ctx.mapper)
                        for (el in value3) {
                            arrCtx1.addString(el)
                        }
                    }
                    val license = instance1.license
                    if (license != null) {
                        ctx.putString("license", license)
                    }
                    val value4 = instance1.metadata
                    if (value4 != null) {
                        val objCtx1 = ctx.valueContext("metadata")
                        val objCtx2 = JsonBuilderContext(objCtx1.factory.objectNode(), objCtx1.factory, objCtx1.mapper)
                        // Metadata is polymorphic: it is tagged with its simple class name and
                        // then serialized by the registry using its runtime class.
                        objCtx2.putString("className", value4::class.simpleName!!)
                        registry.serialize(value4, value4::class, objCtx2)
                        objCtx1.sink(objCtx2.node)
                    }
                    ctx.putString("name", instance1.name)
                    val value5 = instance1.origin
                    if (value5 != null) {
                        val objCtx1 = ctx.valueContext("origin")
                        val objCtx2 = JsonBuilderContext(objCtx1.factory.objectNode(), objCtx1.factory, objCtx1.mapper)
                        // The className tag is written before the branch, so an origin subclass
                        // not matched below still produces an object holding only "className".
                        objCtx2.putString("className", value5::class.simpleName!!)
                        when(value5) {
                            is PackageOrigin.Build -> {
                                val value6 = value5.name
                                if (value6 != null) {
                                    objCtx2.putString("name", value6)
                                }
                                val value7 = value5.url
                                if (value7 != null) {
                                    objCtx2.putString("url", value7)
                                }
                            }

                            is PackageOrigin.Url -> {
                                // Here url is written unconditionally, unlike in the Build branch.
                                objCtx2.putString("url", value5.url)
                            }

                        }
                        objCtx1.sink(objCtx2.node)
                    }
                    // pinned is always written, even when false.
                    ctx.putBoolean(instance1.pinned, "pinned")
                    val projectUrl = instance1.projectUrl
                    if (projectUrl != null) {
                        ctx.putString("projectUrl", projectUrl)
                    }
                    val readme = instance1.readme
                    if (readme != null) {
                        ctx.putString("readme", readme)
                    }
                    ctx.putString("repository", instance1.repository)
                    val repositoryRevision = instance1.repositoryRevision
                    if (repositoryRevision != null) {
                        ctx.putString("repositoryRevision", repositoryRevision)
                    }
                    val repositoryUrl = instance1.repositoryUrl
                    if (repositoryUrl != null) {
                        ctx.putString("repositoryUrl", repositoryUrl)
                    }
                    val value8 = instance1.tags
                    if (value8 != null) {
                        val arrCtx1 = JsonArrayBuilderContext(ctx.nodeFactory.arrayNode().also { ctx.node.set<JsonNode>("tags", it) }, ctx.nodeFactory, ctx.mapper)
                        for (el in value8) {
                            arrCtx1.addString(el)
                        }
                    }
                    // "type" is always written as an object. A null type gives {}, and otherwise
                    // the object holds className plus the registry-serialized fields.
                    val objCtx1 = ctx.valueContext("type")
                    val objCtx2 = JsonBuilderContext(objCtx1.factory.objectNode(), objCtx1.factory, objCtx1.mapper)
                    val value9 = instance1.type
                    if (value9 != null) {
                        objCtx2.putString("className", value9::class.simpleName!!)
                        registry.serialize(value9, value9::class, objCtx2)
                    }
                    objCtx1.sink(objCtx2.node)
                    // version and name are required strings and are written without null checks.
                    ctx.putString("version", instance1.version)
                }
                else -> throw IllegalArgumentException("type $type is not registered")
            }

        })
    }

}
