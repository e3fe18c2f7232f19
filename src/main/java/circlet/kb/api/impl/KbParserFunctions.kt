/*
 * Turns JSON elements from knowledge base and document API replies into client classes. Each
 * parser reads fixed keys. A required value is read with getElement(...)!!, so a missing key
 * throws, while an optional one goes through ?.let and becomes null. References are read through
 * parseRef or parseRefList with an explicit type name, and nested records through the call
 * context's registry. Composite parsers call the smaller ones, for example parseKbBasePins through
 * parseKbItems and parseDocumentCFParameters through parseDocumentCFScope. Input forms that carry
 * only ids take no call context and do not suspend.
 */
package circlet.kb.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentFolderWithChildren
import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.parseRef
import circlet.client.api.impl.parseRefBatch
import circlet.client.api.impl.parseRefList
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
import circlet.kb.KB_BookContext
import circlet.kb.KB_Folder
import circlet.kb.KB_RootFolder
import circlet.kb.KbBasePins
import circlet.kb.KbItems
import circlet.kb.KbProjectContext
import circlet.kb.api.DocumentCFFilter
import circlet.kb.api.DocumentCFInputValue
import circlet.kb.api.DocumentCFParameters
import circlet.kb.api.DocumentCFParametersInput
import circlet.kb.api.DocumentCFScope
import circlet.kb.api.DocumentCFScopeInput
import circlet.kb.api.DocumentCFValue
import circlet.kb.api.DocumentListCFInputValue
import circlet.kb.api.DocumentListCFValue
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.services.impl.parseKDateTime
import runtime.batch.Batch
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asBoolean
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.elements
import runtime.json.getElement

// Readers of the knowledge base's API classes: they read the keys that ApiClassesDeserializer
// writes, and the property name where it writes none.

private fun string(key: String, json: JsonElement): String = getElement(key, json)!!.asText2()

/**
 * An absent key gives null. A present key is always read through asText2.
 */
private fun stringOrNull(key: String, json: JsonElement): String? = getElement(key, json)?.asText2()

/**
 * A null element gives null, but an empty array gives an empty list. An element that is not an
 * array fails the cast.
 */
private fun strings(json: JsonElement?): List<String>? = (json as JsonArray?)?.elements()?.map { it.asText2() }

/**
 * An absent key gives null. A present key must deserialize through the registry as "CPrincipal",
 * because a null result from the registry throws.
 */
private suspend fun principal(key: String, json: JsonElement, context: CallContext): CPrincipal? =
    getElement(key, json)?.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! }

/**
 * The slug is read from the "alias" key. The creation and update times are required, while both
 * principals and the excerpt may be missing.
 */
suspend fun parse_KB_Article(json: JsonElement, context: CallContext): KB_Article = KB_Article(
    id = string("id", json),
    archived = getElement("archived", json)!!.asBoolean(),
    title = string("title", json),
    book = parseRef(getElement("book", json)!!, context, "KB_Book"),
    folder = parseRef(getElement("folder", json)!!, context, "KB_Folder"),
    documentId = string("documentId", json),
    documentRef = parseRef(getElement("documentRef", json)!!, context, "Document"),
    created = parseKDateTime(getElement("created", json)!!),
    createdBy = principal("createdBy", json, context),
    updated = parseKDateTime(getElement("updated", json)!!),
    updatedBy = principal("updatedBy", json, context),
    slug = string("alias", json),
    excerpt = stringOrNull("excerpt", json),
    arenaId = string("arenaId", json)
)

/**
 * sortOrder must be present and is read as a Long. A missing contexts array gives null rather than
 * an empty list.
 */
suspend fun parse_KB_Book(json: JsonElement, context: CallContext): KB_Book = KB_Book(
    id = string("id", json),
    archived = getElement("archived", json)!!.asBoolean(),
    name = string("name", json),
    summary = string("summary", json),
    sortOrder = getElement("sortOrder", json)!!.asLong(),
    owner = principal("owner", json, context),
    alias = string("alias", json),
    contexts = (getElement("contexts", json) as JsonArray?)?.elements()?.map {
        // Unlike principal, no type name is passed to the registry here. A null result for any
        // context throws.
        context.registry.deserialize<KB_BookContext>(it.asObject(), context)!!
    },
    project = getElement("project", json)?.let { parseRef<PR_Project>(it, context, "PR_Project") },
    avatar = stringOrNull("avatar", json),
    arenaId = string("arenaId", json)
)

/**
 * The parent is read from "parent" and the intro article from "cover". The subfolder and article
 * lists are required even when empty.
 */
suspend fun parse_KB_Folder(json: JsonElement, context: CallContext): KB_Folder = KB_Folder(
    id = string("id", json),
    archived = getElement("archived", json)!!.asBoolean(),
    name = string("name", json),
    parentRef = getElement("parent", json)?.let { parseRef<KB_Folder>(it, context, "KB_Folder") },
    subfolderRefs = parseRefList(getElement("subfolders", json)!!, context, "KB_Folder"),
    articleRefs = parseRefList(getElement("articles", json)!!, context, "KB_Article"),
    bookRef = parseRef(getElement("book", json)!!, context, "KB_Book"),
    introArticleRef = getElement("cover", json)?.let { parseRef<KB_Article>(it, context, "KB_Article") },
    alias = string("alias", json),
    created = parseKDateTime(getElement("created", json)!!),
    createdBy = principal("createdBy", json, context),
    updated = parseKDateTime(getElement("updated", json)!!),
    updatedBy = principal("updatedBy", json, context),
    description = stringOrNull("description", json),
    arenaId = string("arenaId", json)
)

/**
 * Both refs are required, and the root is typed as a folder with children.
 */
suspend fun parseKbBookComplete(json: JsonElement, context: CallContext): KB_BookComplete = KB_BookComplete(
    book = parseRef(getElement("book", json)!!, context, "KB_Book"),
    rootDocFolder = parseRef<DocumentFolderWithChildren>(getElement("rootDocFolder", json)!!, context, "DocumentFolderWithChildren")
)

/**
 * The folder ref and id are both required.
 */
suspend fun parseKbRootFolder(json: JsonElement, context: CallContext): KB_RootFolder = KB_RootFolder(
    rootFolder = parseRef(getElement("rootFolder", json)!!, context, "KB_Folder"),
    id = string("id", json)
)

/**
 * Both lists are required. Folders are read as "DocumentFolder" refs and documents as "Document"
 * refs.
 */
suspend fun parseKbItems(json: JsonElement, context: CallContext): KbItems = KbItems(
    folders = parseRefList(getElement("folders", json)!!, context, "DocumentFolder"),
    documents = parseRefList(getElement("documents", json)!!, context, "Document")
)

/**
 * The same item parser reads both the stars and the common pins objects, and each key must be
 * present.
 */
suspend fun parseKbBasePins(json: JsonElement, context: CallContext): KbBasePins = KbBasePins(
    stars = parseKbItems(getElement("stars", json)!!, context),
    commonPins = parseKbItems(getElement("commonPins", json)!!, context)
)

/**
 * The whole context is one required project ref.
 */
suspend fun parseKbProjectContext(json: JsonElement, context: CallContext): KbProjectContext =
    KbProjectContext(parseRef(getElement("project", json)!!, context, "PR_Project"))

/**
 * Every field is optional, so an empty object gives an info with all five values null.
 */
suspend fun parseBookContainerInfo(json: JsonElement, context: CallContext): BookContainerInfo = BookContainerInfo(
    book = getElement("book", json)?.let { parseRef<KB_Book>(it, context, "KB_Book") },
    bookAlias = stringOrNull("bookAlias", json),
    bookId = stringOrNull("bookId", json),
    project = getElement("project", json)?.let { parseRef<PR_Project>(it, context, "PR_Project") },
    grantedRights = strings(getElement("grantedRights", json))
)

/**
 * Folders are read from "documentFolders" and the author from "authorRef". The subscore is
 * required and read as a Long.
 */
suspend fun parseDocumentHitDetails(json: JsonElement, context: CallContext): DocumentHitDetails = DocumentHitDetails(
    id = string("id", json),
    documentRef = parseRef(getElement("documentRef", json)!!, context, "Document"),
    folderRefs = getElement("documentFolders", json)?.let { parseRefList<DocumentFolder>(it, context, "DocumentFolder") },
    memberProfileRef = getElement("authorRef", json)?.let { parseRef<TD_MemberProfile>(it, context, "TD_MemberProfile") },
    subscore = getElement("subscore", json)!!.asLong()
)

/**
 * The subfolder refs come from the "parentFolders" key, and both lists of refs are optional.
 */
suspend fun parseFolderHitDetails(json: JsonElement, context: CallContext): FolderHitDetails = FolderHitDetails(
    folderRef = parseRef(getElement("folderRef", json)!!, context, "DocumentFolder"),
    subfolderRefs = getElement("parentFolders", json)?.let { parseRefList<DocumentFolder>(it, context, "DocumentFolder") },
    memberProfileRef = getElement("authorRef", json)?.let { parseRef<TD_MemberProfile>(it, context, "TD_MemberProfile") }
)

/**
 * A missing "starred" key gives null, not false.
 */
suspend fun parseGoToEverythingDocumentDetails(json: JsonElement, context: CallContext): GoToEverythingDocumentDetails =
    GoToEverythingDocumentDetails(
        documentRef = parseRef(getElement("documentRef", json)!!, context, "Document"),
        starred = getElement("starred", json)?.asBoolean()
    )

/**
 * As with documents, an absent starred flag stays null.
 */
suspend fun parseGoToEverythingFolderDetails(json: JsonElement, context: CallContext): GoToEverythingFolderDetails =
    GoToEverythingFolderDetails(
        folderRef = parseRef(getElement("folderRef", json)!!, context, "DocumentFolder"),
        starred = getElement("starred", json)?.asBoolean()
    )

/**
 * The documents list is required, while the project and folders may be missing.
 */
suspend fun parseDocumentCustomSubscriptionFilter(json: JsonElement, context: CallContext): DocumentCustomSubscriptionFilter =
    DocumentCustomSubscriptionFilter(
        project = getElement("project", json)?.let { parseRef<PR_Project>(it, context, "PR_Project") },
        folders = getElement("folders", json)?.let { parseRefList<DocumentFolder>(it, context, "DocumentFolder") },
        documents = parseRefList(getElement("documents", json)!!, context, "Document")
    )

// The input form holds ids only, so the call context is not read.
@Suppress("UNUSED_PARAMETER")
fun parseDocumentCustomSubscriptionFilterIn(json: JsonElement, context: CallContext): DocumentCustomSubscriptionFilterIn =
    DocumentCustomSubscriptionFilterIn(
        project = stringOrNull("project", json),
        folders = strings(getElement("folders", json)),
        documents = strings(getElement("documents", json))!!
    )

/**
 * Same shape as the document filter but without a documents list, so both fields are optional.
 */
suspend fun parseDocumentFolderCustomSubscriptionFilter(json: JsonElement, context: CallContext): DocumentFolderCustomSubscriptionFilter =
    DocumentFolderCustomSubscriptionFilter(
        project = getElement("project", json)?.let { parseRef<PR_Project>(it, context, "PR_Project") },
        folders = getElement("folders", json)?.let { parseRefList<DocumentFolder>(it, context, "DocumentFolder") }
    )

/**
 * The input form holds the project and folder ids as plain strings, so no call context is needed.
 */
fun parseDocumentFolderCustomSubscriptionFilterIn(json: JsonElement): DocumentFolderCustomSubscriptionFilterIn =
    DocumentFolderCustomSubscriptionFilterIn(
        project = stringOrNull("project", json),
        folders = strings(getElement("folders", json))
    )

/**
 * A missing "documentId" gives a value whose id is null.
 */
fun parseDocumentCFInputValue(json: JsonElement): DocumentCFInputValue =
    DocumentCFInputValue(stringOrNull("documentId", json))

/**
 * "values" must be an array, and a missing key fails the cast. Each entry is read as a document
 * input value.
 */
@Suppress("UNUSED_PARAMETER")
fun parseDocumentCFFilter(json: JsonElement, context: CallContext): DocumentCFFilter =
    DocumentCFFilter((getElement("values", json) as JsonArray).elements().map { parseDocumentCFInputValue(it) })

/**
 * Dispatches on "className", and only "Project" is known. For example, {"className": "Project",
 * "project": …} gives a Project scope, while any other name throws IllegalArgumentException naming
 * it.
 */
suspend fun parseDocumentCFScope(json: JsonElement, context: CallContext): DocumentCFScope =
    when (val className = string("className", json)) {
        "Project" -> DocumentCFScope.Project(parseRef(getElement("project", json)!!, context, "PR_Project"))
        else -> throw IllegalArgumentException("unknown DocumentCFScope $className")
    }

/**
 * The input form reads the project as a plain "projectId" string, the key
 * serializeDocumentCFScopeInput writes.
 */
fun parseDocumentCFScopeInput(json: JsonElement): DocumentCFScopeInput =
    when (val className = string("className", json)) {
        "Project" -> DocumentCFScopeInput.Project(string("projectId", json))
        else -> throw IllegalArgumentException("unknown DocumentCFScopeInput $className")
    }

/**
 * The scope is nested under the required "documentScope" key.
 */
suspend fun parseDocumentCFParameters(json: JsonElement, context: CallContext): DocumentCFParameters =
    DocumentCFParameters(parseDocumentCFScope(getElement("documentScope", json)!!, context))

/**
 * Mirrors parseDocumentCFParameters with the input scope form.
 */
fun parseDocumentCFParametersInput(json: JsonElement): DocumentCFParametersInput =
    DocumentCFParametersInput(parseDocumentCFScopeInput(getElement("documentScope", json)!!))

/**
 * A missing document gives a value holding null.
 */
suspend fun parseDocumentCFValue(json: JsonElement, context: CallContext): DocumentCFValue =
    DocumentCFValue(getElement("document", json)?.let { parseRef<Document>(it, context, "Document") })

/**
 * The documents list is required, and its absence throws through the !! on the strings result.
 */
fun parseDocumentListCFInputValue(json: JsonElement): DocumentListCFInputValue =
    DocumentListCFInputValue(strings(getElement("documents", json))!!)

/**
 * A required list of document refs, read with the call context.
 */
suspend fun parseDocumentListCFValue(json: JsonElement, context: CallContext): DocumentListCFValue =
    DocumentListCFValue(parseRefList(getElement("documents", json)!!, context, "Document"))

/**
 * The root folders reply: a list of folder refs, the form KnowledgeBaseServiceProxy.getRootFolders reads.
 */
suspend fun parseRootFolders(json: JsonElement, context: CallContext): List<Ref<DocumentFolder>> =
    parseRefList(json, context, "DocumentFolder")

/**
 * A page of documents, the form KnowledgeBaseServiceProxy.fetchBookBatch reads from filterDocuments.
 */
suspend fun parseDocumentBatch(json: JsonElement, context: CallContext): Batch<Ref<Document>> =
    parseRefBatch(json, context, "Document")

/**
 * A page of books, read as refs like the documents page.
 */
suspend fun parseBookBatch(json: JsonElement, context: CallContext): Batch<Ref<KB_Book>> =
    parseRefBatch(json, context, "KB_Book")
