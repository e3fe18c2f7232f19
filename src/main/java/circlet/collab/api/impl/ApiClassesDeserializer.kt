/*
 * Registers JSON readers and writers for eight collaboration API types with an extendable
 * serialization registry. registerJvmSpecific passes the same name list to both registrations, and
 * each registration dispatches on the type name string, throwing on an unknown name. Reading hands
 * most types to parse functions. Writing builds fields on a JSON builder, often through write
 * helpers. Polymorphic values are nested with a className field so that the registry can serialize
 * them by their runtime class.
 */
package circlet.collab.api.impl

import circlet.collab.api.DocumentAppUnfurlContext
import circlet.collab.api.TextDocumentChangeDetails
import circlet.collab.api.TextDocumentContentRestoreDetails
import circlet.collab.api.TextDocumentHistoryModelDiffFull
import circlet.collab.api.TextDocumentHistoryModelDiffSimple
import circlet.collab.api.TextDocumentHistoryModelSimple
import circlet.collab.api.TextDocumentSnapshot
import circlet.collab.api.TextDocumentVersion
import circlet.platform.api.epochMillis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.JsonBuilderContext

/**
 * Holds the registry that registerJvmSpecific adds to; nothing is registered until that method is
 * called.
 */
class ApiClassesDeserializer(val registry: ExtendableSerializationRegistry) {
    fun registerJvmSpecific() {
        // Both registrations below share this list, so a type added here needs a branch in each
        // when; otherwise its lookups fall through to the throwing else.
        val types = listOf(
            "DocumentAppUnfurlContext",
            "TextDocumentChangeDetails",
            "TextDocumentContentRestoreDetails",
            "TextDocumentHistoryModelDiffFull",
            "TextDocumentHistoryModelDiffSimple",
            "TextDocumentHistoryModelSimple",
            "TextDocumentSnapshot",
            "TextDocumentVersion"
        )

        // The lambda receives the JSON element, the registered type name and a context, which is
        // passed on to most parse functions. DocumentAppUnfurlContext is read inline: the element
        // must be an object whose documentId is a value, or the cast or !! throws.
        registry.registerDeserializers(types) { it, typeName, ctx ->
            when (typeName) {
                "TextDocumentVersion" -> parseTextDocumentVersion(it)
                "TextDocumentContentRestoreDetails" -> parseTextDocumentContentRestoreDetails(it, ctx)
                "DocumentAppUnfurlContext" -> DocumentAppUnfurlContext((getElement("documentId", it as JsonObject)!! as JsonValue).asText2())
                "TextDocumentHistoryModelDiffSimple" -> parseTextDocumentHistoryModelDiffSimple(it, ctx)
                "TextDocumentHistoryModelDiffFull" -> parseTextDocumentHistoryModelDiffFull(it, ctx)
                "TextDocumentHistoryModelSimple" -> parseTextDocumentHistoryModelSimple(it, ctx)
                "TextDocumentChangeDetails" -> parseTextDocumentChangeDetails(it, ctx)
                "TextDocumentSnapshot" -> parseTextDocumentSnapshot(it, ctx)
                else -> throw IllegalArgumentException("type $typeName is not registered")
            }
        }

        // The serialized value is the lambda's receiver
        registry.registerSerializerAll(types) { b, typeName, registry ->
            val value = this
            // Each branch casts the receiver to the type its name claims, so a value registered
            // under the wrong name fails with a ClassCastException.
            when (typeName) {
                "TextDocumentVersion" -> (value as TextDocumentVersion).writeTextDocumentVersion(b, registry)
                "TextDocumentContentRestoreDetails" -> {
                    val realType = value as TextDocumentContentRestoreDetails

                    // content is written with its simple class name so the reader can pick its
                    // concrete type; simpleName!! fails on anonymous classes.
                    realType.content?.let {
                        b.field("content").obj {
                            putString("className", it::class.simpleName!!)
                            registry.serialize(it, it::class, this)
                        }
                    }

                    // Each nullable field is written only when it is set, so a reader must treat a
                    // missing key as null.
                    realType.documentId?.let {
                        b.putString("documentId", it)
                    }

                    realType.contentId?.let {
                        b.putString("contentId", it)
                    }

                    realType.version?.let {
                        b.field("version").obj {
                            it.writeTextDocumentVersion(this, registry)
                        }
                    }

                    // Unlike the fields above, the type field is requested from the builder before
                    // the null check; writeDraftDocumentType runs only for a non-null type.
                    b.field("type").run {
                        realType.type?.let {
                            writeDraftDocumentType(it, this, registry)
                        }
                    }
                }
                "DocumentAppUnfurlContext" -> {
                    val realType = value as DocumentAppUnfurlContext
                    b.putString("documentId", realType.documentId)
                }
                "TextDocumentHistoryModelDiffSimple" -> {
                    val realType = value as TextDocumentHistoryModelDiffSimple

                    // The object block runs even when the snapshot is null and then gets no
                    // content, unlike the omitted keys of restore details.
                    b.field("baseSnapshot").obj {
                        realType.baseSnapshot?.let {
                            it.writeTextDocumentSnapshot(this, registry)
                        }
                    }

                    b.field("snapshot").obj {
                        realType.snapshot?.let {
                            it.writeTextDocumentSnapshot(this, registry)
                        }
                    }
                }
                "TextDocumentHistoryModelDiffFull" -> {
                    val realType = value as TextDocumentHistoryModelDiffFull

                    b.field("baseSnapshot").obj {
                        realType.baseSnapshot?.let {
                            it.writeTextDocumentSnapshot(this, registry)
                        }
                    }

                    b.field("snapshot").obj {
                        // Here the snapshot is read through value without a null check, so unlike
                        // the base snapshot it is written unconditionally.
                        realType.snapshot.value.let {
                            it.writeTextDocumentSnapshot(this, registry)
                        }
                    }

                    // Each transaction becomes its own object in the array, in list order, through
                    // writeTransaction.
                    b.putArray("transactions") {
                        realType.transactions.forEach { addObject { writeTransaction(it, this, registry) } }
                    }
                }
                "TextDocumentHistoryModelSimple" -> {
                    val realType = value as TextDocumentHistoryModelSimple

                    b.field("snapshot").obj {
                        realType.snapshot?.let {
                            it.writeTextDocumentSnapshot(this, registry)
                        }
                    }
                }
                "TextDocumentChangeDetails" -> {
                    val realType = value as TextDocumentChangeDetails

                    // Each author is written as an object with a name and, when present, details
                    // tagged with their simple class name, like the restore content.
                    b.putArray("authors") {
                        realType.authors.forEach { author -> addObject {
                        author.details?.let { details ->
                            field("details").obj {
                                putString("className", details::class.simpleName!!)
                                registry.serialize(details, details::class, this)
                            }
                        }
                        putString("name", author.name)
                    } }
                    }

                    b.field("changeType").run {
                        // The change type is written as the string from its name property.
                        realType.changeType.let { addString(it.name) }
                    }

                    b.putLong("resetCounter", realType.resetCounter)

                    realType.sourceDate?.let {
                        // Dates are stored as epoch milliseconds, so the reader gets a plain long.
                        b.putLong("sourceDate", it.epochMillis)
                    }

                    realType.sourceDocumentId?.let {
                        b.putString("sourceDocumentId", it)
                    }

                    b.field("type").run {
                        realType.type?.let {
                            writeDraftDocumentType(it, this, registry)
                        }
                    }

                    // The version is written as a plain long here, not as the nested object used
                    // for restore details.
                    realType.version?.let {
                        b.putLong("version", it)
                    }
                }
                "TextDocumentSnapshot" -> (value as TextDocumentSnapshot).writeTextDocumentSnapshot(b, registry)
                else -> throw IllegalArgumentException("type $typeName is not registered")
            }
        }
    }
}
