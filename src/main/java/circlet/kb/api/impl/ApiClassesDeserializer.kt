/*
 * Connects the knowledge-base API classes to a shared serialization registry so they can be turned
 * into JSON and read back by class simple name. One method registers both directions, and both use
 * the same name list. Deserialization sends each name to a parse helper, builds a fixed instance,
 * or hands the object back to the registry. Serialization casts the receiver to the named class
 * and writes its fields into a builder. Reference fields go out as bare ids, and most optional
 * fields are left out when null. Polymorphic values first write a "className" key and then let the
 * registry write the concrete subtype.
 */
package circlet.kb.api.impl

import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.type.documentTag
import circlet.client.api.subscriptions.DocumentCustomSubscriptionFilter
import circlet.client.api.subscriptions.DocumentCustomSubscriptionFilterIn
import circlet.client.api.subscriptions.DocumentFolderCustomSubscriptionFilter
import circlet.client.api.subscriptions.DocumentFolderCustomSubscriptionFilterIn
import circlet.kb.BookContainerInfo
import circlet.kb.DocumentHitDetails
import circlet.kb.FolderHitDetails
import circlet.kb.GoToEverythingDocumentDetails
import circlet.kb.GoToEverythingFolderDetails
import circlet.kb.KB_Article
import circlet.kb.KB_Book
import circlet.kb.KB_BookComplete
import circlet.kb.KB_Folder
import circlet.kb.KB_RootFolder
import circlet.kb.KbBasePins
import circlet.kb.KbItems
import circlet.kb.KbNoneContext
import circlet.kb.KbProjectContext
import circlet.kb.api.DocumentCFFilter
import circlet.kb.api.DocumentCFInputValue
import circlet.kb.api.DocumentCFParameters
import circlet.kb.api.DocumentCFParametersInput
import circlet.kb.api.DocumentCFScope
import circlet.kb.api.DocumentCFScopeInput
import circlet.kb.api.DocumentCFType
import circlet.kb.api.DocumentCFValue
import circlet.kb.api.DocumentListCFInputValue
import circlet.kb.api.DocumentListCFType
import circlet.kb.api.DocumentListCFValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonObject

/**
 * Registers JSON (de)serializers for knowledge-base API classes in the shared registry, keyed by
 * class simple name; nothing is registered until registerClasses is called.
 */
public class ApiClassesDeserializer(public final val registry: ExtendableSerializationRegistry) {

    /**
     * Must run once before the registry is asked to read or write any of these classes. Both
     * registrations below take the same list, so the two directions cover exactly the same names.
     * To add a class, put its simple name in the list and add a branch to both when blocks; a
     * listed name with no branch falls to the else and throws IllegalArgumentException.
     */
    public fun registerClasses() {
        // Each entry must match the class's simple name exactly, because the registry hands it
        // back as the name used by both when blocks.
        val classes = listOf(
            "CFType", "CFValue", "DocumentCustomSubscriptionFilter",
            "DocumentCustomSubscriptionFilterIn", "DocumentFolderCustomSubscriptionFilter",
            "DocumentFolderCustomSubscriptionFilterIn", "BookContainerInfo", "DocumentHitDetails",
            "FolderHitDetails", "GoToEverythingDocumentDetails", "GoToEverythingFolderDetails", "KB_Article",
            "KB_Book", "KB_BookComplete", "KB_Folder", "KB_RootFolder", "KbBasePins", "KbItems", "KbNoneContext",
            "KbProjectContext", "DocumentCFFilter", "DocumentCFInputValue", "DocumentCFParameters",
            "DocumentCFParametersInput", "DocumentCFScope", "DocumentCFScopeInput", "DocumentCFType",
            "DocumentCFValue", "DocumentListCFInputValue", "DocumentListCFType", "DocumentListCFValue"
        )

        // Every name in the list gets this same lambda, and the when chooses the work. CFType and
        // CFValue are not parsed here: the JSON must be an object, or the cast throws. It goes
        // back through the registry's generic deserialize, and a null result fails on the !!.
        // KbNoneContext, DocumentCFType and DocumentListCFType ignore the JSON and return a new
        // instance. The parse helpers for the Input variants and for
        // DocumentFolderCustomSubscriptionFilterIn take no context.
        registry.registerDeserializers(classes) { json, name, ctx ->
            when (name) {
                "CFType" -> ctx.registry.deserialize<Any>(json as JsonObject, ctx)!!
                "CFValue" -> ctx.registry.deserialize<Any>(json as JsonObject, ctx)!!
                "DocumentCustomSubscriptionFilter" -> parseDocumentCustomSubscriptionFilter(json, ctx)
                "DocumentCustomSubscriptionFilterIn" -> parseDocumentCustomSubscriptionFilterIn(json, ctx)
                "DocumentFolderCustomSubscriptionFilter" -> parseDocumentFolderCustomSubscriptionFilter(json, ctx)
                "DocumentFolderCustomSubscriptionFilterIn" -> parseDocumentFolderCustomSubscriptionFilterIn(json)
                "BookContainerInfo" -> parseBookContainerInfo(json, ctx)
                "DocumentHitDetails" -> parseDocumentHitDetails(json, ctx)
                "FolderHitDetails" -> parseFolderHitDetails(json, ctx)
                "GoToEverythingDocumentDetails" -> parseGoToEverythingDocumentDetails(json, ctx)
                "GoToEverythingFolderDetails" -> parseGoToEverythingFolderDetails(json, ctx)
                "KB_Article" -> parse_KB_Article(json, ctx)
                "KB_Book" -> parse_KB_Book(json, ctx)
                "KB_BookComplete" -> parseKbBookComplete(json, ctx)
                "KB_Folder" -> parse_KB_Folder(json, ctx)
                "KB_RootFolder" -> parseKbRootFolder(json, ctx)
                "KbBasePins" -> parseKbBasePins(json, ctx)
                "KbItems" -> parseKbItems(json, ctx)
                "KbNoneContext" -> KbNoneContext()
                "KbProjectContext" -> parseKbProjectContext(json, ctx)
                "DocumentCFFilter" -> parseDocumentCFFilter(json, ctx)
                "DocumentCFInputValue" -> parseDocumentCFInputValue(json)
                "DocumentCFParameters" -> parseDocumentCFParameters(json, ctx)
                "DocumentCFParametersInput" -> parseDocumentCFParametersInput(json)
                "DocumentCFScope" -> parseDocumentCFScope(json, ctx)
                "DocumentCFScopeInput" -> parseDocumentCFScopeInput(json)
                "DocumentCFType" -> DocumentCFType()
                "DocumentCFValue" -> parseDocumentCFValue(json, ctx)
                "DocumentListCFInputValue" -> parseDocumentListCFInputValue(json)
                "DocumentListCFType" -> DocumentListCFType()
                "DocumentListCFValue" -> parseDocumentListCFValue(json, ctx)
                else -> throw IllegalArgumentException("type $name is not registered")
            }
        }

        // Inside this lambda, this is the object being serialized, and name chooses which cast and
        // field layout to apply. Note the argument order: putBoolean and putNullable take the
        // value before the key, while putString and putNumber take the key first.
        registry.registerSerializerAll(classes) { __builder, name, __registry ->
            when (name) {
                "CFType" -> {
                    // CFType stands for many concrete types. The simple name of the runtime class
                    // is written first, and then the registry serializes the object as that
                    // runtime class. For example, a DocumentCFType value gets
                    // "className":"DocumentCFType" and then the fields from the DocumentCFType
                    // branch below.
                    val type = this as CFType
                    // The !! throws for a class with no simple name, such as an anonymous object,
                    // so only named subclasses can be written this way.
                    __builder.putString("className", type::class.simpleName!!)
                    __registry.serialize(type, type::class, __builder)
                }
                "CFValue" -> {
                    // Same pattern as CFType: write the runtime class name, then let the registry
                    // write the concrete value's own fields.
                    val cfValue = this as CFValue
                    __builder.putString("className", cfValue::class.simpleName!!)
                    __registry.serialize(cfValue, cfValue::class, __builder)
                }
                "DocumentCustomSubscriptionFilter" -> {
                    // This is the resolved-reference form, so documents, folders and project are
                    // written as their ids only. documents is always written, even as an empty
                    // array. folders and project are left out entirely when null.
                    val filter = this as DocumentCustomSubscriptionFilter
                    __builder.array("documents") {
                        for (document in filter.documents) {
                            add(document.id)
                        }
                    }
                    val folders = filter.folders
                    if (folders != null) {
                        __builder.array("folders") {
                            for (folder in folders) {
                                add(folder.id)
                            }
                        }
                    }
                    val project = filter.project
                    if (project != null) {
                        __builder.putString("project", project.id)
                    }
                }
                "DocumentCustomSubscriptionFilterIn" -> {
                    // This is the input form, which already holds plain id strings, so they are
                    // written as they are. It produces the same JSON keys as the resolved form
                    // above.
                    val filter = this as DocumentCustomSubscriptionFilterIn
                    __builder.array("documents") {
                        for (document in filter.documents) {
                            add(document)
                        }
                    }
                    val folders = filter.folders
                    if (folders != null) {
                        __builder.array("folders") {
                            for (folder in folders) {
                                add(folder)
                            }
                        }
                    }
                    val project = filter.project
                    if (project != null) {
                        __builder.putString("project", project)
                    }
                }
                "DocumentFolderCustomSubscriptionFilter" -> {
                    // Unlike the document filter, this has no documents key. A filter with both
                    // fields null serializes to an empty object.
                    val filter = this as DocumentFolderCustomSubscriptionFilter
                    val folders = filter.folders
                    if (folders != null) {
                        __builder.array("folders") {
                            for (folder in folders) {
                                add(folder.id)
                            }
                        }
                    }
                    val project = filter.project
                    if (project != null) {
                        __builder.putString("project", project.id)
                    }
                }
                "DocumentFolderCustomSubscriptionFilterIn" -> {
                    // Writes the plain id strings from the input form. The key layout matches the
                    // resolved folder filter above.
                    val filter = this as DocumentFolderCustomSubscriptionFilterIn
                    val folders = filter.folders
                    if (folders != null) {
                        __builder.array("folders") {
                            for (folder in folders) {
                                add(folder)
                            }
                        }
                    }
                    val project = filter.project
                    if (project != null) {
                        __builder.putString("project", project)
                    }
                }
                "BookContainerInfo" -> {
                    // Every field is optional here. book is written as its id, while bookAlias and
                    // bookId are written as strings only when present.
                    val info = this as BookContainerInfo
                    val book = info.book
                    if (book != null) {
                        __builder.putString("book", book.id)
                    }
                    val bookAlias = info.bookAlias
                    if (bookAlias != null) {
                        __builder.putString("bookAlias", bookAlias)
                    }
                    val bookId = info.bookId
                    if (bookId != null) {
                        __builder.putString("bookId", bookId)
                    }
                    // typeId is written under the key containerType. It goes through putNullable
                    // instead of the skip-if-null check used for the neighbouring fields.
                    __builder.putNullable(info.typeId, "containerType")
                    val grantedRights = info.grantedRights
                    if (grantedRights != null) {
                        __builder.array("grantedRights") {
                            for (right in grantedRights) {
                                add(right)
                            }
                        }
                    }
                    val project = info.project
                    if (project != null) {
                        __builder.putString("project", project.id)
                    }
                }
                "DocumentHitDetails" -> {
                    // JSON keys differ from the Kotlin property names here: memberProfileRef
                    // becomes authorRef, and folderRefs becomes documentFolders. Keep those keys
                    // if you rename the properties.
                    val details = this as DocumentHitDetails
                    val authorRef = details.memberProfileRef
                    if (authorRef != null) {
                        __builder.putString("authorRef", authorRef.id)
                    }
                    val documentFolders = details.folderRefs
                    if (documentFolders != null) {
                        __builder.array("documentFolders") {
                            for (folder in documentFolders) {
                                add(folder.id)
                            }
                        }
                    }
                    // documentRef and id are not null checked and are always present. subscore is
                    // written as a number.
                    __builder.putString("documentRef", details.documentRef.id)
                    __builder.putString("id", details.id)
                    __builder.putNumber("subscore", details.subscore)
                }
                "FolderHitDetails" -> {
                    // memberProfileRef is written as authorRef, folderRef is always written, and
                    // the optional subfolderRefs list is written as ids.
                    val details = this as FolderHitDetails
                    val authorRef = details.memberProfileRef
                    if (authorRef != null) {
                        __builder.putString("authorRef", authorRef.id)
                    }
                    __builder.putString("folderRef", details.folderRef.id)
                    val parentFolders = details.subfolderRefs
                    if (parentFolders != null) {
                        __builder.array("parentFolders") {
                            for (folder in parentFolders) {
                                add(folder.id)
                            }
                        }
                    }
                }
                "GoToEverythingDocumentDetails" -> {
                    // starred is left out when null. A document that was neither starred nor
                    // unstarred yields only documentRef.
                    val details = this as GoToEverythingDocumentDetails
                    __builder.putString("documentRef", details.documentRef.id)
                    val starred = details.starred
                    if (starred != null) {
                        __builder.putBoolean(starred, "starred")
                    }
                }
                "GoToEverythingFolderDetails" -> {
                    // Mirrors the document variant, but with folderRef in place of documentRef.
                    val details = this as GoToEverythingFolderDetails
                    __builder.putString("folderRef", details.folderRef.id)
                    val starred = details.starred
                    if (starred != null) {
                        __builder.putBoolean(starred, "starred")
                    }
                }
                "KB_Article" -> {
                    // slug is written under the key alias. book, documentRef and folder are
                    // written as ids and are never null checked.
                    val article = this as KB_Article
                    __builder.putString("alias", article.slug)
                    __builder.putBoolean(article.archived, "archived")
                    __builder.putString("arenaId", article.arenaId)
                    __builder.putString("book", article.book.id)
                    // The created object is always written and is just {} when created is null.
                    // createdBy, by contrast, is left out completely when null, so readers see two
                    // different shapes for a missing value.
                    __builder.field("created").obj {
                        val created = article.created
                        if (created != null) {
                            putString("value", created.value)
                        }
                    }
                    // Principals go through the shared serializeCPrincipal helper, nested inside
                    // their own object.
                    val createdBy = article.createdBy
                    if (createdBy != null) {
                        __builder.field("createdBy").obj {
                            serializeCPrincipal(createdBy, this, __registry)
                        }
                    }
                    __builder.putString("documentId", article.documentId)
                    __builder.putString("documentRef", article.documentRef.id)
                    __builder.putString("folder", article.folder.id)
                    __builder.putString("id", article.id)
                    // temporaryId appears only when set. title and the updated object follow it,
                    // and the updated object is written even when empty.
                    val temporaryId = article.temporaryId
                    if (temporaryId != null) {
                        __builder.putString("temporaryId", temporaryId)
                    }
                    __builder.putString("title", article.title)
                    __builder.field("updated").obj {
                        val updated = article.updated
                        if (updated != null) {
                            putString("value", updated.value)
                        }
                    }
                    val updatedBy = article.updatedBy
                    if (updatedBy != null) {
                        __builder.field("updatedBy").obj {
                            serializeCPrincipal(updatedBy, this, __registry)
                        }
                    }
                }
                "KB_Book" -> {
                    // Scalar fields are always written. contexts, project, temporaryId, owner and
                    // avatar are left out when null.
                    val book = this as KB_Book
                    __builder.putString("alias", book.alias)
                    __builder.putBoolean(book.archived, "archived")
                    __builder.putString("arenaId", book.arenaId)
                    // Each context is polymorphic, so it is wrapped in its own object inside the
                    // array.
                    val contexts = book.contexts
                    if (contexts != null) {
                        __builder.array("contexts") {
                            for (bookContext in contexts) {
                                item().obj {
                                    // The runtime simple name goes first, and then the registry
                                    // adds the context's own fields. A KbNoneContext adds nothing,
                                    // so it comes out as {"className":"KbNoneContext"}. A
                                    // KbProjectContext comes out as className plus project id.
                                    putString("className", bookContext::class.simpleName!!)
                                    __registry.serialize(bookContext, bookContext::class, this)
                                }
                            }
                        }
                    }
                    __builder.putString("id", book.id)
                    __builder.putString("name", book.name)
                    val project = book.project
                    if (project != null) {
                        __builder.putString("project", project.id)
                    }
                    __builder.putString("summary", book.summary)
                    val temporaryId = book.temporaryId
                    if (temporaryId != null) {
                        __builder.putString("temporaryId", temporaryId)
                    }
                    // sortOrder is written as a number.
                    __builder.putNumber("sortOrder", book.sortOrder)
                    val owner = book.owner
                    if (owner != null) {
                        __builder.field("owner").obj {
                            serializeCPrincipal(owner, this, __registry)
                        }
                    }
                    val avatar = book.avatar
                    if (avatar != null) {
                        __builder.putString("avatar", avatar)
                    }
                }
                "KB_BookComplete" -> {
                    // Both references are required and are written as ids only.
                    val complete = this as KB_BookComplete
                    __builder.putString("book", complete.book.id)
                    __builder.putString("rootDocFolder", complete.rootDocFolder.id)
                }
                "KB_Folder" -> {
                    // articles and subfolders are always written as id arrays, even when empty.
                    // documentsCount and subfoldersCount are the article and subfolder counts.
                    val folder = this as KB_Folder
                    __builder.putString("alias", folder.alias)
                    __builder.putBoolean(folder.archived, "archived")
                    __builder.putString("arenaId", folder.arenaId)
                    __builder.array("articles") {
                        for (article in folder.articleRefs) {
                            add(article.id)
                        }
                    }
                    __builder.putString("book", folder.bookRef.id)
                    // introArticleRef is written as cover, and parentRef is written as parent
                    // further down. Both are left out when null, as for a folder with no parent.
                    val cover = folder.introArticleRef
                    if (cover != null) {
                        __builder.putString("cover", cover.id)
                    }
                    __builder.field("created").obj {
                        val created = folder.created
                        if (created != null) {
                            putString("value", created.value)
                        }
                    }
                    val createdBy = folder.createdBy
                    if (createdBy != null) {
                        __builder.field("createdBy").obj {
                            serializeCPrincipal(createdBy, this, __registry)
                        }
                    }
                    __builder.putNumber("documentsCount", folder.articleCount)
                    __builder.putString("id", folder.id)
                    __builder.putString("name", folder.name)
                    val parent = folder.parentRef
                    if (parent != null) {
                        __builder.putString("parent", parent.id)
                    }
                    __builder.array("subfolders") {
                        for (subfolder in folder.subfolderRefs) {
                            add(subfolder.id)
                        }
                    }
                    __builder.putNumber("subfoldersCount", folder.subfolderCount)
                    val temporaryId = folder.temporaryId
                    if (temporaryId != null) {
                        __builder.putString("temporaryId", temporaryId)
                    }
                    __builder.field("updated").obj {
                        val updated = folder.updated
                        if (updated != null) {
                            putString("value", updated.value)
                        }
                    }
                    val updatedBy = folder.updatedBy
                    if (updatedBy != null) {
                        __builder.field("updatedBy").obj {
                            serializeCPrincipal(updatedBy, this, __registry)
                        }
                    }
                }
                "KB_RootFolder" -> {
                    // archived is always written as the constant false and is not read from the
                    // object. rootFolder is written as the id of the referenced folder.
                    val folder = this as KB_RootFolder
                    __builder.putBoolean(false, "archived")
                    __builder.putString("arenaId", folder.arenaId)
                    __builder.putString("id", folder.id)
                    __builder.putString("rootFolder", folder.rootFolder.id)
                }
                "KbBasePins" -> {
                    // Both commonPins and stars objects are always written. Each is empty when its
                    // value is null, and otherwise filled by serializeKbItems.
                    val pins = this as KbBasePins
                    __builder.field("commonPins").obj {
                        val commonPins = pins.commonPins
                        if (commonPins != null) {
                            serializeKbItems(commonPins, this, __registry)
                        }
                    }
                    __builder.field("stars").obj {
                        val stars = pins.stars
                        if (stars != null) {
                            serializeKbItems(stars, this, __registry)
                        }
                    }
                }
                "KbItems" -> {
                    // Uses the same helper as the pin fields above, so a standalone KbItems and a
                    // nested one have identical layouts.
                    serializeKbItems(this as KbItems, __builder, __registry)
                }
                "KbNoneContext" -> {
                    // Only the cast runs, so it throws ClassCastException on a wrong receiver, and
                    // nothing is written.
                    this as KbNoneContext
                }
                "KbProjectContext" -> {
                    // The only field is the project id.
                    __builder.putString("project", (this as KbProjectContext).project.id)
                }
                "DocumentCFFilter" -> {
                    val filter = this as DocumentCFFilter
                    // Each filter value becomes its own object in the values array. It is written
                    // by the same helper as the DocumentCFInputValue branch, so nested and
                    // top-level input values match.
                    __builder.array("values") {
                        for (filterValue in filter.values) {
                            val inputValue = filterValue
                            item().obj {
                                serializeDocumentCFInputValue(inputValue, this, __registry)
                            }
                        }
                    }
                }
                "DocumentCFInputValue" -> {
                    serializeDocumentCFInputValue(this as DocumentCFInputValue, __builder, __registry)
                }
                "DocumentCFParameters" -> {
                    // The documentScope object is always written and is empty when the scope is
                    // null.
                    val parameters = this as DocumentCFParameters
                    __builder.field("documentScope").obj {
                        val documentScope = parameters.documentScope
                        if (documentScope != null) {
                            serializeDocumentCFScope(documentScope, this, __registry)
                        }
                    }
                }
                "DocumentCFParametersInput" -> {
                    // This matches the layout of DocumentCFParameters, but writes the input form
                    // of the scope.
                    val input = this as DocumentCFParametersInput
                    __builder.field("documentScope").obj {
                        val documentScope = input.documentScope
                        if (documentScope != null) {
                            serializeDocumentCFScopeInput(documentScope, this, __registry)
                        }
                    }
                }
                "DocumentCFScope" -> {
                    // Both scope branches delegate to helpers, which the parameter branches above
                    // reuse for their nested documentScope.
                    serializeDocumentCFScope(this as DocumentCFScope, __builder, __registry)
                }
                "DocumentCFScopeInput" -> {
                    serializeDocumentCFScopeInput(this as DocumentCFScopeInput, __builder, __registry)
                }
                "DocumentCFType" -> {
                    // Typed as CFType so that name and tag are read through that type. name is
                    // written as displayName.
                    val type: CFType = this as DocumentCFType
                    __builder.putString("displayName", type.name)
                    // The tag object is always present and holds tag.value under name. It is {}
                    // when tag is null.
                    __builder.field("tag").obj {
                        val tag = type.tag
                        if (tag != null) {
                            putString("name", tag.value)
                        }
                    }
                }
                "DocumentCFValue" -> {
                    // document is written as its id and is left out when null. isEmpty is copied
                    // from the value's own property.
                    val cfValue = this as DocumentCFValue
                    val document = cfValue.document
                    if (document != null) {
                        __builder.putString("document", document.id)
                    }
                    __builder.putBoolean(cfValue.isEmpty, "isEmpty")
                    __builder.field("tag").obj {
                        val tag = cfValue.tag
                        if (tag != null) {
                            putString("name", tag.value)
                        }
                    }
                }
                "DocumentListCFInputValue" -> {
                    // The tag here comes from the top-level documentTag and not from the instance.
                    // isEmpty is computed from the list rather than stored, so documents ["a","b"]
                    // give isEmpty false, and an empty list gives an empty array with isEmpty
                    // true.
                    val inputValue = this as DocumentListCFInputValue
                    val documents = inputValue.documents
                    __builder.array("documents") {
                        for (document in documents) {
                            add(document)
                        }
                    }
                    __builder.putBoolean(documents.isEmpty(), "isEmpty")
                    __builder.field("tag").obj {
                        val tag = documentTag
                        if (tag != null) {
                            putString("name", tag.value)
                        }
                    }
                }
                "DocumentListCFType" -> {
                    // Same layout as DocumentCFType: the type's name as displayName plus a tag
                    // object.
                    val type: CFType = this as DocumentListCFType
                    __builder.putString("displayName", type.name)
                    __builder.field("tag").obj {
                        val tag = type.tag
                        if (tag != null) {
                            putString("name", tag.value)
                        }
                    }
                }
                "DocumentListCFValue" -> {
                    // Resolved documents are written as ids. isEmpty is copied from the value's
                    // property, not computed from the array as in the input branch.
                    val listValue = this as DocumentListCFValue
                    __builder.array("documents") {
                        for (document in listValue.documents) {
                            add(document.id)
                        }
                    }
                    __builder.putBoolean(listValue.isEmpty, "isEmpty")
                    __builder.field("tag").obj {
                        val tag = listValue.tag
                        if (tag != null) {
                            putString("name", tag.value)
                        }
                    }
                }
                else -> throw IllegalArgumentException("type $name is not registered")
            }
        }
    }
}
