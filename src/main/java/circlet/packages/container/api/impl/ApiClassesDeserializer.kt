/*
 * Installs JSON readers and writers for container package API classes into an
 * ExtendableSerializationRegistry, choosing the handler by the class's simple name. Calling
 * registerJvmSpecific registers both directions for one shared list of names. Reading hands each
 * name to a parse helper, or builds the value inline. Writing fills a JsonBuilderContext field by
 * field, nesting objects through field(...) and consumer and arrays through
 * JsonArrayBuilderContext. Polymorphic values are written with a "className" entry beside their
 * own fields, which identifies the concrete type.
 */
package circlet.packages.container.api.impl

import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageOrigin
import circlet.packages.container.ContainerPackageType
import circlet.packages.container.ContainerPackageVersionDetails
import circlet.packages.container.ES_ContainerRegistrySettings
import circlet.packages.container.model.ContainerHelmChart
import circlet.packages.container.model.ContainerImage
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.JsonNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText
import runtime.json.get

/**
 * Holds the registry that registerJvmSpecific fills; nothing is registered until that method runs.
 */
class ApiClassesDeserializer(val registry: ExtendableSerializationRegistry) {

    fun registerJvmSpecific() {
        // Simple class names that key both registrations, so each listed type gets a reader and a
        // writer from the same list.
        val deserializerTypes = listOf(
            "ES_PackageRepositorySettings",
            "ContainerPackageType",
            "ContainerPackageVersionDetails",
            "ES_ContainerRegistrySettings",
            "ES_ContainerRegistrySettings",
            "ContainerHelmChart",
            "ContainerImage"
        )

        // The reader receives the raw element, the class name being decoded and the call context,
        // and branches on the name alone.
        registry.registerDeserializers(deserializerTypes) { jsonElement: JsonElement, className: String, context: CallContext ->
            when (className) {
                "ContainerHelmChart" -> parseHelmChart(jsonElement, context)
                "ContainerImage" -> parseContainerImage(jsonElement, context)
                "ContainerPackageType" -> {
                    // Rebuilds the type from its "id" text, so {"id":"x"} gives
                    // ContainerPackageType("x"); a non-object element or a missing "id" throws
                    // instead of yielding null.
                    ContainerPackageType(
                        (get("id", jsonElement as JsonObject)!! as JsonValue).asText()
                    )
                }
                "ContainerPackageVersionDetails" -> parsePackageVersionDetails(jsonElement, context)
                "ES_ContainerRegistrySettings" -> parseContainerRegistrySettings(jsonElement)
                "ES_PackageRepositorySettings" -> ExtendableSerializationRegistry.deserializeWithRegistry(context.registry, jsonElement as JsonObject, context)
                else -> {
                    // A name that is registered but matched by no branch fails loudly here.
                    throw IllegalArgumentException("type $className is not registered")
                }
            }
        }
        // Inside the writer, `this` is the object being written; each branch casts it by
        // className, so an instance that does not match its name throws ClassCastException.
        registry.registerSerializerAll(deserializerTypes) { ser: JsonBuilderContext, className: String, registry: ExtendableSerializationRegistry ->
            when (className) {
                "ContainerHelmChart" -> (this as ContainerHelmChart).let { typedInstance ->
                    serializeHelmChart(typedInstance, ser, registry)

                }
                "ContainerImage" -> (this as ContainerImage).let { typedInstance ->
                    serializeContainerImage(typedInstance, ser, registry)

                }
                "ContainerPackageType" -> (this as ContainerPackageType).let { typedInstance ->
                    ser.putString("id", typedInstance.id)
                }
                "ContainerPackageVersionDetails" -> (this as ContainerPackageVersionDetails).let { typedInstance ->
                    typedInstance.accessed?.let {
                        // Nullable fields are left out entirely when null rather than written as
                        // JSON null; created, diskSize and downloads are always written.
                        ser.putLong("accessed", it)
                    }
                    typedInstance.author?.let {
                        // Nested objects follow one pattern: make a fresh object node, fill it
                        // through a builder that shares the parent's factory and mapper, then hand
                        // it to the field's consumer.
                        with(ser.field("author")) {
                            val node = factory.objectNode()
                            serializePrincipal(it, JsonBuilderContext(node, factory, mapper), registry)
                            consumer(node)
                        }
                    }
                    typedInstance.authors?.let {
                        // The array node is attached under "authors" before it is filled;
                        // Jackson's set keeps a reference to the node, so the items added
                        // afterwards still appear in the output.
                        val node = ser.factory.arrayNode()
                        ser.node.set<JsonNode>("authors", node)
                        with(JsonArrayBuilderContext(node, ser.factory, ser.mapper)) {
                            it.forEach {
                                // Each author gets its own object node, which is passed to the
                                // consumer of a new element slot.
                                with(element()) {
                                    val itemNode = factory.objectNode()
                                    serializePrincipal(it, JsonBuilderContext(itemNode, factory, mapper), registry)
                                    consumer(itemNode)
                                }
                            }
                        }
                    }
                    typedInstance.chart?.let {
                        with(ser.field("chart")) {
                            val node = factory.objectNode()
                            serializeHelmChart(it, JsonBuilderContext(node, factory, mapper), registry)
                            consumer(node)
                        }
                    }
                    typedInstance.comment?.let {
                        ser.putString("comment", it)
                    }
                    ser.putLong("created", typedInstance.created)
                    ser.putLong("diskSize", typedInstance.diskSize)
                    ser.putLong("downloads", typedInstance.downloads)
                    typedInstance.image?.let {
                        with(ser.field("image")) {
                            val node = factory.objectNode()
                            serializeContainerImage(it, JsonBuilderContext(node, factory, mapper), registry)
                            consumer(node)
                        }
                    }
                    ser.putString("manifestType", typedInstance.manifestType)
                    ser.putString("mediaType", typedInstance.mediaType)
                    // Metadata is polymorphic: the simple class name is written first, then the
                    // registry writes that class's fields into the same object. simpleName is null
                    // for anonymous classes, so the !! throws for them.
                    typedInstance.metadata?.let {
                        with(ser.field("metadata")) {
                            val node = factory.objectNode()
                            val builder = JsonBuilderContext(node, factory, mapper)
                            builder.putString("className", it::class.simpleName!!)
                            registry.serialize(it, it::class, builder)
                            consumer(node)
                        }
                    }
                    ser.putString("name", typedInstance.name)
                    typedInstance.origin?.let {
                        with(ser.field("origin")) {
                            val node = factory.objectNode()
                            val builder = JsonBuilderContext(node, factory, mapper)
                            builder.putString("className", it::class.simpleName!!)
                            // A Build origin writes name and url only when they are present, while
                            // a Url origin always writes its url. Both sit beside "className".
                            when (it) {
                                is PackageOrigin.Build -> {
                                    it.name?.let { name -> builder.putString("name", name) }
                                    it.url?.let { url -> builder.putString("url", url) }
                                }
                                is PackageOrigin.Url -> builder.putString("url", it.url)
                            }
                            consumer(node)
                        }
                    }
                    typedInstance.pinned.let {
                        // putBoolean and putInt take the value first and the key second, the
                        // reverse of putString.
                        ser.putBoolean(it, "pinned")
                    }
                    ser.putString("repository", typedInstance.repository)
                    ser.putInt(typedInstance.schemaVersion, "schemaVersion")

                    // Subject becomes a small object with exactly two string fields, name and
                    // version.
                    typedInstance.subject?.let {
                        with(ser.field("subject")) {
                            val node = factory.objectNode()
                            val builder = JsonBuilderContext(node, factory, mapper)
                            builder.putString("name", it.name)
                            builder.putString("version", it.version)
                            consumer(node)
                        }
                    }
                    typedInstance.tags?.let {
                        val node = ser.factory.arrayNode()
                        ser.node.set<JsonNode>("tags", node)
                        with(JsonArrayBuilderContext(node, ser.factory, ser.mapper)) {
                            it.forEach {
                                // Tags are written as a flat array of strings in list order.
                                add(it)
                            }
                        }
                    }
                    // The "type" object is always written, even when it stays empty
                    with(ser.field("type")) {
                        val node = factory.objectNode()
                        val builder = JsonBuilderContext(node, factory, mapper)
                        // When type is null, no className is written, so the output is "type": {}.
                        typedInstance.type?.let {
                            builder.putString("className", it::class.simpleName!!)
                            registry.serialize(it, it::class, builder)
                        }
                        consumer(node)
                    }
                    // Version is written last, after the type object.
                    ser.putString("version", typedInstance.version)
                }
                "ES_ContainerRegistrySettings" -> (this as ES_ContainerRegistrySettings).let { typedInstance ->
                    typedInstance.immutablePackageVersions?.let {
                        // immutablePackageVersions is omitted when null, while immutableTags is
                        // always written.
                        ser.putBoolean(it, "immutablePackageVersions")
                    }
                    ser.putBoolean(typedInstance.immutableTags, "immutableTags")
                    typedInstance.retentionPolicyParams?.let {
                        with(ser.field("retentionPolicyParams")) {
                            val node = factory.objectNode()
                            val builder = JsonBuilderContext(node, factory, mapper)
                            // Both retention limits are optional and left out when null, but
                            // retainDownloadedOnce is always written. For example, days 30 and
                            // versions null give
                            // {"numberOfDaysToRetain":30,"retainDownloadedOnce":...}.
                            it.numberOfDaysToRetain?.let { days ->
                                builder.putInt(days, "numberOfDaysToRetain")
                            }
                            it.numberOfVersionsToRetain?.let { versions ->
                                builder.putInt(versions, "numberOfVersionsToRetain")
                            }
                            builder.putBoolean(it.retainDownloadedOnce, "retainDownloadedOnce")
                            consumer(node)
                        }

                    }

                }
                "ES_PackageRepositorySettings" -> (this as ES_PackageRepositorySettings).let { typedInstance ->
                    ser.putString("className", typedInstance::class.simpleName!!)
                    // The className entry and the settings' own fields go into the same object
                    // rather than a nested one. This flat shape is the one the reader passes whole
                    // to deserializeWithRegistry.
                    registry.serialize(typedInstance, typedInstance::class, ser)
                }
                else -> {
                    // As on the reading side, a listed name with no branch throws
                    // IllegalArgumentException.
                    throw IllegalArgumentException("type $className is not registered")
                }
            }
        }
    }
}
