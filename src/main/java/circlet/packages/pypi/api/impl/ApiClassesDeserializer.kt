/*
 * Registers hand-written JSON handling for a fixed list of Python package index class names with
 * an ExtendableSerializationRegistry. Deserialization picks a branch by class name: it reads a
 * node directly, calls a conversion helper, or hands the object back to the registry.
 * Serialization casts the lambda receiver to the named type and writes its fields through a
 * JsonBuilderContext. Nested values are built as fresh Jackson ObjectNode or ArrayNode instances
 * from the parent context's node factory and mapper, then attached to the parent. Nothing is
 * registered until registerJvmSpecific is called, and any name outside the list throws
 * IllegalArgumentException in both directions.
 */
package circlet.packages.pypi.api.impl

import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageOrigin
import circlet.packages.pypi.ES_PythonPackageIndexSettings
import circlet.packages.pypi.PythonPackageType
import circlet.packages.pypi.PythonPackageVersionDetails
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonValue
import runtime.json.asObject
import runtime.json.asString
import runtime.json.getElement

/**
 * Holds the target registry; the class keeps no other state, so calling registerJvmSpecific again
 * simply registers the same handlers again.
 */
class ApiClassesDeserializer(val registry: ExtendableSerializationRegistry) {
    fun registerJvmSpecific() {
        // The same list goes to both registrations below, so every name that gets a deserializer
        // also reaches a serializer branch.
        val cl = """ES_PackageRepositorySettings|ES_PythonPackageIndexSettings|ES_PythonPackageIndexSettings|PythonPackageType|PythonPackageVersionDetails""".split("|")
        // The lambda gets the JSON value p, the requested class name and a context whose registry
        // is used for delegation; the when must return the built object.
        registry.registerDeserializers(cl) { p, className, ctx -> when(className) {
            "ES_PythonPackageIndexSettings" -> p.deserializePythonPackageIndexSettings()
            "PythonPackageType" -> {
                // Missing "id" fails on the non-null assertion, and a non-scalar "id" fails the
                // cast to JsonValue, so malformed input throws instead of producing a
                // PythonPackageType with no id.
                val id = (getElement("id", p.asObject())!! as JsonValue).asString()

                PythonPackageType(id)
            }
            "ES_PackageRepositorySettings" -> ExtendableSerializationRegistry.deserializeWithRegistry(ctx.registry, p.asObject(), ctx)
            "PythonPackageVersionDetails" -> p.deserializePythonPackageVersionDetails(ctx)
            else -> throw IllegalArgumentException("type $className is not registered")
        } }
        // the entity being serialized is the lambda receiver
        registry.registerSerializerAll(cl) { ctx, className, classSerializer ->
            when(className) {
                "PythonPackageType" -> {
                    // The registry routes by className, so this cast only fails if an entity is
                    // registered under a name that does not match its type.
                    val v = this as PythonPackageType


                    run {
                        // Writes only "id", the single field the deserializer reads back.
                        ctx.putString("id", v.id)
                    }
                    // Each branch ends in Unit so all branches of the when have the same type.
                    Unit
                }
                "ES_PackageRepositorySettings" -> {
                    val v = this as ES_PackageRepositorySettings

                    run {
                        // Uses the runtime class, so a subclass instance is labelled with its own
                        // name; simpleName is asserted non-null and would throw for a class
                        // without one, such as an anonymous object.
                        ctx.putString("className", v::class.simpleName!!)
                        // Writes the remaining fields after "className" into the same context.
                        classSerializer.serialize(v, v::class, ctx)
                    }
                    Unit
                }
                "ES_PythonPackageIndexSettings" -> {
                    val v = this as ES_PythonPackageIndexSettings

                    run {
                        // Null optional fields are left out entirely rather than written as JSON
                        // null; note putBoolean takes the value first and the key second, the
                        // reverse of putString.
                        if (v.immutablePackageVersions != null) {
                            ctx.putBoolean((v.immutablePackageVersions)!!, "immutablePackageVersions")
                        } 
                        if (v.retentionPolicyParams != null) {
                            val params = (v.retentionPolicyParams)!!
                            // valueContext reserves the "retentionPolicyParams" slot; the object
                            // only appears in the output once it is passed to the consumer after
                            // its fields are filled.
                            val valueCtx = ctx.valueContext("retentionPolicyParams")
                            val factory = valueCtx.nodeFactory
                            val paramsNode = ObjectNode(factory)
                            val objCtx = JsonBuilderContext(paramsNode, factory, valueCtx.mapper)
                            if (params.numberOfDaysToRetain != null) {
                                objCtx.putInt((params.numberOfDaysToRetain)!!, "numberOfDaysToRetain")
                            } 
                            if (params.numberOfVersionsToRetain != null) {
                                objCtx.putInt((params.numberOfVersionsToRetain)!!, "numberOfVersionsToRetain")
                            } 
                            // retainDownloadedOnce is written on every call, while both retain
                            // counts are written only when set; for example, days 30 with no
                            // version count gives
                            // {"numberOfDaysToRetain":30,"retainDownloadedOnce":…}.
                            objCtx.putBoolean(params.retainDownloadedOnce, "retainDownloadedOnce")
                            valueCtx.consumer(paramsNode)
                        } 
                    }
                    Unit
                }
                "PythonPackageVersionDetails" -> {
                    val v = this as PythonPackageVersionDetails

                    run {
                        if (v.accessed != null) {
                            ctx.putLong("accessed", (v.accessed)!!)
                        } 
                        if (v.author != null) {
                            val author = (v.author)!!
                            val valueCtx = ctx.valueContext("author")
                            val factory = valueCtx.nodeFactory
                            val authorNode = ObjectNode(factory)
                            // The author is written as a nested object by serializePrincipal into
                            // its own builder context, then attached under "author".
                            serializePrincipal(author, JsonBuilderContext(authorNode, factory, valueCtx.mapper), classSerializer)
                            valueCtx.consumer(authorNode)
                        } 
                        if (v.authorEmail != null) {
                            ctx.putString("authorEmail", (v.authorEmail)!!)
                        } 
                        if (v.authorFromPackageDetails != null) {
                            ctx.putString("authorFromPackageDetails", (v.authorFromPackageDetails)!!)
                        } 
                        // Array-valued fields below set an ArrayNode straight onto the root node,
                        // so the mapper, root and factory are read once here and shared by every
                        // array.
                        val mapper = ctx.mapper
                        val root = ctx.node
                        val nodeFactory = ctx.nodeFactory
                        if (v.authors != null) {
                            val authors = (v.authors)!!
                            val arr = ArrayNode(nodeFactory)
                            // The array is attached before it is filled; Jackson stores the node
                            // reference, so elements added afterwards still appear in the output.
                            root.set<JsonNode>("authors", arr)
                            val aarr = JsonArrayBuilderContext(arr, nodeFactory, mapper)
                            // Each principal gets its own element slot and object node, keeping
                            // array order equal to the list order.
                            for (principal in authors) {
                                val valueCtx = aarr.newElement()
                                val factory = valueCtx.nodeFactory
                                val principalNode = ObjectNode(factory)
                                serializePrincipal(principal, JsonBuilderContext(principalNode, factory, valueCtx.mapper), classSerializer)
                                valueCtx.consumer(principalNode)
                            }
                        } 
                        // classifiers, keywords, files, projectUrls and requiresDist are always
                        // written, as an empty array when the list is empty, whereas the nullable
                        // authors and tags are omitted when null.
                        run {
                            val arr = ArrayNode(nodeFactory)
                            root.set<JsonNode>("classifiers", arr)
                            val aarr = JsonArrayBuilderContext(arr, nodeFactory, mapper)
                            for (item in v.classifiers) {
                                aarr.addString(item)
                            }
                        }
                        if (v.comment != null) {
                            ctx.putString("comment", (v.comment)!!)
                        } 
                        // created, diskSize and downloads are non-null Longs and are always
                        // written.
                        ctx.putLong("created", v.created)
                        if (v.description != null) {
                            ctx.putString("description", (v.description)!!)
                        } 
                        if (v.descriptionContentType != null) {
                            ctx.putString("descriptionContentType", (v.descriptionContentType)!!)
                        } 
                        ctx.putLong("diskSize", v.diskSize)
                        ctx.putLong("downloads", v.downloads)
                        run {
                            val arr = ArrayNode(nodeFactory)
                            root.set<JsonNode>("files", arr)
                            val aarr = JsonArrayBuilderContext(arr, nodeFactory, mapper)
                            // Each file becomes an object holding a "checksums" array followed by
                            // "created", "length" and "name".
                            for (file in v.files) {
                                val fileCtx = aarr.newElement()
                                val fileFactory = fileCtx.nodeFactory
                                val fileNode = ObjectNode(fileFactory)
                                val fileObj = JsonBuilderContext(fileNode, fileFactory, fileCtx.mapper)
                                val checksumsFactory = fileObj.nodeFactory
                                val checksumsArr = ArrayNode(checksumsFactory)
                                fileObj.node.set<JsonNode>("checksums", checksumsArr)
                                val checksumsCtx = JsonArrayBuilderContext(checksumsArr, checksumsFactory, fileObj.mapper)
                                // Each checksum becomes {"algorithm":…, "value":…} in list order;
                                // a file with no checksums still gets "checksums": [].
                                for (checksum in file.checksums) {
                                    val checksumCtx = checksumsCtx.newElement()
                                    val checksumFactory = checksumCtx.nodeFactory
                                    val checksumNode = ObjectNode(checksumFactory)
                                    val checksumObj = JsonBuilderContext(checksumNode, checksumFactory, checksumCtx.mapper)
                                    checksumObj.putString("algorithm", checksum.algorithm)
                                    checksumObj.putString("value", checksum.value)
                                    checksumCtx.consumer(checksumNode)
                                }
                                // JSON keys differ from the property names here: uploaded is
                                // written as "created" and size as "length".
                                fileObj.putLong("created", file.uploaded)
                                fileObj.putLong("length", file.size)
                                fileObj.putString("name", file.name)
                                fileCtx.consumer(fileNode)
                            }
                        }
                        if (v.homePage != null) {
                            ctx.putString("homePage", (v.homePage)!!)
                        } 
                        run {
                            val arr = ArrayNode(nodeFactory)
                            root.set<JsonNode>("keywords", arr)
                            val aarr = JsonArrayBuilderContext(arr, nodeFactory, mapper)
                            for (item in v.keywords) {
                                aarr.addString(item)
                            }
                        }
                        if (v.license != null) {
                            ctx.putString("license", (v.license)!!)
                        } 
                        if (v.maintainer != null) {
                            ctx.putString("maintainer", (v.maintainer)!!)
                        } 
                        if (v.maintainerEmail != null) {
                            ctx.putString("maintainerEmail", (v.maintainerEmail)!!)
                        } 
                        if (v.metadata != null) {
                            val metadata = (v.metadata)!!
                            val valueCtx = ctx.valueContext("metadata")
                            val factory = valueCtx.nodeFactory
                            val metadataNode = ObjectNode(factory)
                            val objCtx = JsonBuilderContext(metadataNode, factory, valueCtx.mapper)
                            // Like ES_PackageRepositorySettings, metadata records its runtime
                            // class name and leaves the fields to the generic classSerializer.
                            objCtx.putString("className", metadata::class.simpleName!!)
                            classSerializer.serialize(metadata, metadata::class, objCtx)
                            valueCtx.consumer(metadataNode)
                        } 
                        ctx.putString("name", v.name)
                        ctx.putString("notNormalizedName", v.notNormalizedName)
                        if (v.origin != null) {
                            val origin = (v.origin)!!
                            val valueCtx = ctx.valueContext("origin")
                            val factory = valueCtx.nodeFactory
                            val originNode = ObjectNode(factory)
                            val objCtx = JsonBuilderContext(originNode, factory, valueCtx.mapper)
                            // "className" is what separates the two origin shapes, since both can
                            // carry a "url".
                            objCtx.putString("className", origin::class.simpleName!!)
                            when (origin) {
                                is PackageOrigin.Build -> {
                                    if (origin.name != null) {
                                        objCtx.putString("name", (origin.name)!!)
                                    } 
                                    if (origin.url != null) {
                                        objCtx.putString("url", (origin.url)!!)
                                    } 
                                }
                                is PackageOrigin.Url -> {
                                    // A Url origin always writes "url", because that property is
                                    // non-null.
                                    objCtx.putString("url", origin.url)
                                }
                            }
                            valueCtx.consumer(originNode)
                        } 
                        // pinned is always written, with the value-first putBoolean argument
                        // order.
                        ctx.putBoolean(v.pinned, "pinned")
                        if (v.platform != null) {
                            ctx.putString("platform", (v.platform)!!)
                        } 
                        run {
                            val arr = ArrayNode(nodeFactory)
                            root.set<JsonNode>("projectUrls", arr)
                            val aarr = JsonArrayBuilderContext(arr, nodeFactory, mapper)
                            for (url in v.projectUrls) {
                                val urlCtx = aarr.newElement()
                                val urlFactory = urlCtx.nodeFactory
                                val urlNode = ObjectNode(urlFactory)
                                val urlObj = JsonBuilderContext(urlNode, urlFactory, urlCtx.mapper)
                                // Project URLs are renamed on output: url becomes "href" and label
                                // becomes "title".
                                urlObj.putString("href", url.url)
                                urlObj.putString("title", url.label)
                                urlCtx.consumer(urlNode)
                            }
                        }
                        ctx.putString("repository", v.repository)
                        run {
                            val arr = ArrayNode(nodeFactory)
                            root.set<JsonNode>("requiresDist", arr)
                            val aarr = JsonArrayBuilderContext(arr, nodeFactory, mapper)
                            for (item in v.requiresDist) {
                                aarr.addString(item)
                            }
                        }
                        if (v.requiresPython != null) {
                            ctx.putString("requiresPython", (v.requiresPython)!!)
                        } 
                        if (v.summary != null) {
                            ctx.putString("summary", (v.summary)!!)
                        } 
                        // Unlike the other string lists, tags has no key at all when null, but an
                        // empty list still gives "tags": [].
                        if (v.tags != null) {
                            val tags = (v.tags)!!
                            val arr = ArrayNode(nodeFactory)
                            root.set<JsonNode>("tags", arr)
                            val aarr = JsonArrayBuilderContext(arr, nodeFactory, mapper)
                            for (item in tags) {
                                aarr.addString(item)
                            }
                        } 
                        run {
                            // "type" is always present: a null type produces an empty object {},
                            // not an omitted key or JSON null.
                            val valueCtx = ctx.valueContext("type")
                            val factory = valueCtx.nodeFactory
                            val typeNode = ObjectNode(factory)
                            val objCtx = JsonBuilderContext(typeNode, factory, valueCtx.mapper)
                            val type = v.type
                            if (type != null) {
                                // The class name comes from the declared class PythonPackageType,
                                // not the runtime class, and the fields come from classSerializer.
                                objCtx.putString("className", PythonPackageType::class.simpleName!!)
                                classSerializer.serialize(type, PythonPackageType::class, objCtx)
                            } 
                            valueCtx.consumer(typeNode)
                        }
                        // version is the last field written, after every nested object and array
                        // has been attached.
                        ctx.putString("version", v.version)
                    }
                    Unit
                }
                else -> throw IllegalArgumentException("type $className is not registered")
            }
        }
    }

}
