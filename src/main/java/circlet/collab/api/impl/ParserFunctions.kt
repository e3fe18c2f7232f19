/*
 * Converts the collaborative-editing protocol's JSON to and from Kotlin models. Parse functions
 * read a JsonElement tree into change details, snapshots, transactions, uploads, carets and
 * commands, and write functions fill a JsonBuilderContext from snapshots, transactions, caret,
 * link and upload data. Parsers descend recursively, each reading its own keys with getElement and
 * passing nested objects or arrays to the next parser, so one call such as
 * parseCollabConnectedCommand also reads the document, its transactions and the carets. Required
 * keys are unwrapped with !!, optional ones become null, enums go through valueOf, and polymorphic
 * values are chosen by a "className" string or by the CallContext's registry. Writers fill a fresh
 * node and pass it to the callback of the parent's value or array-element context, and several
 * fields travel under other wire keys, such as stepCount as "stepsSize" and contentId as "model".
 */
package circlet.collab.api.impl

import circlet.client.api.Attachment
import circlet.client.api.AttachmentInfo
import circlet.client.api.CPrincipal
import circlet.client.api.CPrincipalDetails
import circlet.client.api.DraftDocumentType
import circlet.client.api.ResolvedMentionLink
import circlet.client.api.TextDocument
import circlet.client.api.TextDocumentContent
import circlet.client.api.collectUnfurlAttachments
import circlet.collab.api.CaretData
import circlet.collab.api.CaretPosition
import circlet.collab.api.CollabCommand
import circlet.collab.api.CollabCommandRejectionReason
import circlet.collab.api.CollabConnectedCommand
import circlet.collab.api.CollabLinks
import circlet.collab.api.CollaboratorCaret
import circlet.collab.api.CollaboratorEventType
import circlet.collab.api.RootCommandId
import circlet.collab.api.TextDocumentChangeDetails
import circlet.collab.api.TextDocumentChangeType
import circlet.collab.api.TextDocumentContentRestoreDetails
import circlet.collab.api.TextDocumentHistoryModelDiffFull
import circlet.collab.api.TextDocumentHistoryModelDiffSimple
import circlet.collab.api.TextDocumentHistoryModelSimple
import circlet.collab.api.TextDocumentSnapshot
import circlet.collab.api.TextDocumentVersion
import circlet.collab.api.TransactionData
import circlet.collab.api.UploadData
import circlet.collab.api.UploadItem
import circlet.collab.api.UploadItemBody
import circlet.collab.api.UploadItemKind
import circlet.platform.api.CallContext
import circlet.platform.api.CallContextImpl
import circlet.platform.api.toKotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArray
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValueBuilderContext
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText
import runtime.json.elements
import runtime.json.getArray
import runtime.json.getElement

/**
 * Reads one change record: "authors", "changeType", "resetCounter" and "type" are required, and a
 * missing one throws NullPointerException from !!, while sourceDocumentId, sourceDate and version
 * stay null when their key is absent.
 */
suspend fun parseTextDocumentChangeDetails(element: JsonElement, context: CallContext): TextDocumentChangeDetails {
    val result = TextDocumentChangeDetails(
        authors = parseCPrincipals(element.getElement("authors")!!, context),
        changeType = run {
            val elementValue = element.getElement("changeType")!!
            val valueObj = elementValue.asText()
            // valueOf matches only an exact enum constant name and throws IllegalArgumentException
            // for any other string, which fails the whole parse rather than one field.
            TextDocumentChangeType.valueOf(valueObj)
        },
        sourceDocumentId = element.getElement("sourceDocumentId")?.let {
            it.asText()
        },
        sourceDate = element.getElement("sourceDate")?.let {
            // The date travels as a Long and is turned into a date-time value by
            // toKotlinXDateTime.
            val value = it.asLong()
            value.toKotlinXDateTime()
        },
        resetCounter = element.getElement("resetCounter")!!.asLong(),
        version = element.getElement("version")?.let {
            it.asLong()
        },
        type = parseDraftDocumentType(element.getElement("type")!!, context)
    )
    return result
}

/**
 * Only "type" is required here; content, documentId, contentId and version are each null when
 * their key is missing, and the nested "version" object is read by parseTextDocumentVersion.
 */
suspend fun parseTextDocumentContentRestoreDetails(element: JsonElement, context: CallContext): TextDocumentContentRestoreDetails {
    val result = TextDocumentContentRestoreDetails(
        type = parseDraftDocumentType(element.getElement("type")!!, context),
        content = element.getElement("content")?.let {
            // The cast throws ClassCastException if content is present but not a JSON object;
            // the registry then picks the concrete type.
            context.registry.tryDeserializeWithRegistry(it as JsonObject, context) as TextDocumentContent?
        },
        documentId = element.getElement("documentId")?.let {
            it.asText()
        },
        contentId = element.getElement("contentId")?.let {
            it.asText()
        },
        version = element.getElement("version")?.let {
            parseTextDocumentVersion(it)
        }
    )
    return result
}

/**
 * A full diff is a base snapshot plus the transactions to apply on top of it; both keys must be
 * present, though "transactions" may be an empty array.
 */
suspend fun parseTextDocumentHistoryModelDiffFull(element: JsonElement, context: CallContext): TextDocumentHistoryModelDiffFull {
    val result = TextDocumentHistoryModelDiffFull(
        baseSnapshot = parseTextDocumentSnapshot(element.getElement("baseSnapshot")!!, context),
        transactions = parseTransactions(element.getElement("transactions")!!, context)
    )
    return result
}

/**
 * A simple diff carries two whole snapshots, "baseSnapshot" and "snapshot", and both keys are
 * required.
 */
suspend fun parseTextDocumentHistoryModelDiffSimple(element: JsonElement, context: CallContext): TextDocumentHistoryModelDiffSimple {
    val result = TextDocumentHistoryModelDiffSimple(
        baseSnapshot = parseTextDocumentSnapshot(element.getElement("baseSnapshot")!!, context),
        snapshot = parseTextDocumentSnapshot(element.getElement("snapshot")!!, context)
    )
    return result
}

suspend fun parseTextDocumentHistoryModelSimple(element: JsonElement, context: CallContext): TextDocumentHistoryModelSimple {
    val result = TextDocumentHistoryModelSimple(
        snapshot = parseTextDocumentSnapshot(element.getElement("snapshot")!!, context)
    )
    return result
}

/**
 * The document is read from "base", and "transactions" must be present even when the list is
 * empty.
 */
suspend fun parseTextDocumentSnapshot(element: JsonElement, context: CallContext): TextDocumentSnapshot {
    val result = TextDocumentSnapshot(
        document = parseTextDocument(element.getElement("base")!!, context),
        transactions = parseTransactions(element.getElement("transactions")!!, context)
    )
    return result
}

/**
 * Required Long "resetCounter" and optional Long "version", the same shape
 * writeTextDocumentVersion produces; for example {"resetCounter":2} gives resetCounter 2 and a
 * null version.
 */
fun parseTextDocumentVersion(element: JsonElement): TextDocumentVersion {
    val result = TextDocumentVersion(
        resetCounter = element.getElement("resetCounter")!!.asLong(),
        version = element.getElement("version")?.let {
            it.asLong()
        }
    )
    return result
}

/**
 * Reads "stepsSize" into stepCount, "tx" into transactionData and "zipTx" into operations, the
 * keys writeTransaction emits. id, version and resetCounter are required, and every other field is
 * null when its key is absent. parseCollabCommand also calls this on a command object, whose
 * transaction fields sit beside its "className".
 */
suspend fun parseTransaction(element: JsonElement, context: CallContext): CollabCommand.Transaction {
    val result = CollabCommand.Transaction(
        id = parseRootCommandId(element.getElement("id")!!),
        version = element.getElement("version")!!.asLong(),
        resetCounter = element.getElement("resetCounter")!!.asLong(),
        stepCount = element.getElement("stepsSize")?.let {
            it.asInt()
        },
        transactionData = element.getElement("tx")?.let {
            parseTransactionData(it, context)
        },
        operations = element.getElement("zipTx")?.let {
            it.asText()
        },
        caret = element.getElement("caret")?.let {
            parseCaretData(it)
        },
        uploads = element.getElement("uploads")?.let {
            parseUploadData(it, context)
        },
        links = element.getElement("links")?.let {
            // parseCollabLinks returns null for a missing or unknown className, so a present
            // "links" object can still leave links null.
            parseCollabLinks(it, context)
        }
    )
    return result
}

/**
 * Steps are an array of {"first","second"} objects that parseStringPairs turns into string pairs.
 */
suspend fun parseTransactionData(element: JsonElement, context: CallContext): TransactionData {
    val result = TransactionData(
        steps = parseStringPairs(element.getElement("steps")!!, context)
    )
    return result
}

/**
 * All three keys are required; each element of the "uploads" array is read by parseUploadItem.
 */
suspend fun parseUploadData(element: JsonElement, context: CallContext): UploadData {
    val result = UploadData(
        session = element.getElement("session")!!.asText(),
        profileId = element.getElement("profileId")!!.asText(),
        uploads = parseUploadItems(element.getElement("uploads")!!, context)
    )
    return result
}

/**
 * Picks the item's subclass from its "className" string, which writeUploadData fills with the
 * class's simple name; a missing or unrecognised name throws IllegalStateException instead of
 * skipping the item.
 */
suspend fun parseUploadItem(element: JsonElement): UploadItem {
    val className = element.getElement("className")?.let {
        val valueObj = it.asText()
        valueObj
    }
    val unwrapped = if (className == null) {
        throw IllegalStateException("Class name is not found")
    } else {
        className
    }
    return when (unwrapped) {
        "Finish" -> {
            // Finish carries nothing but the upload id.
            UploadItem.Finish(
                element.getElement("id")!!.asText()
            )
        }
        "Update" -> {
            // "pos" becomes uploadedBytes and "progress" becomes percent; for example
            // {"className":"Update","id":"u1","pos":512,"progress":50} gives an Update with 512
            // bytes, 50 percent and a null body.
            UploadItem.Update(
                id = element.getElement("id")!!.asText(),
                uploadedBytes = element.getElement("pos")!!.asInt(),
                percent = element.getElement("progress")!!.asInt(),
                body = element.getElement("body")?.let { bodyElement ->
                    UploadItemBody(
                        kind = run {
                            val elementValue = bodyElement.getElement("kind")!!
                            val valueObj = elementValue.asText()
                            // An unknown kind string throws IllegalArgumentException from valueOf.
                            UploadItemKind.valueOf(valueObj)
                        },
                        name = bodyElement.getElement("name")!!.asText(),
                        size = bodyElement.getElement("size")?.let {
                            // The size is carried as text, not as a number.
                            it.asText()
                        }
                    )
                }
            )
        }
        else -> throw IllegalStateException("Class name is not recognized")
    }
}

/**
 * Writes an optional nested "pos" object followed by the required "profileId" and "session". For
 * example, from=3, head=null, to=7 gives {"pos":{"from":3,"to":7},...}: a null head or to is left
 * out, and parseCaretData reads a missing key back as null.
 */
fun writeCaretData(data: CaretData, builder: JsonBuilderContext) {
    val value = data.pos
    if (value != null) {
        // Nested objects are filled on a fresh node that is then handed to the value context's callback
        val posContext = builder.valueContext("pos")
        val posNode = posContext.nodeFactory.objectNode()
        val posBuilder = JsonBuilderContext(posNode, posContext.nodeFactory, posContext.mapper)
        posBuilder.addInt(value.from, "from")
        val head = value.head
        if (head != null) {
            posBuilder.addInt(head, "head")
        }
        val to = value.to
        if (to != null) {
            posBuilder.addInt(to, "to")
        }
        posContext.callback.invoke(posNode)
    }
    builder.addString("profileId", data.profileId)
    builder.addString("session", data.session)
}

/**
 * Tags the object with the runtime class's simple name, the value parseCollabLinks switches on;
 * simpleName is null for an anonymous class, which makes the !! throw.
 */
fun writeCollabLinks(links: CollabLinks, builder: JsonBuilderContext) {
    builder.addString("className", links::class.simpleName!!)
    when (links) {
        is CollabLinks.Tx -> {
            // A null list is left out entirely, but an empty list is still written as [].
            val value = links.added
            if (value != null) {
                value.let { value ->
                    val builderInArray = builder.nodeFactory.arrayNode()
                    // The array is placed on the parent node first and then filled through its own
                    // array context.
                    builder.node.replace("added", builderInArray)
                    val builderInArrayContext = JsonArrayBuilderContext(builderInArray, builder.nodeFactory, builder.mapper)
                    value.forEach {
                        builderInArrayContext.addString(it)
                    }
                }
            }
            // The mentions list goes under "addedMentions", the key parseCollabLinks maps back to
            // mentions.
            val value_ = links.mentions
            if (value_ != null) {
                value_.let { value ->
                    val builderInArray = builder.nodeFactory.arrayNode()
                    builder.node.replace("addedMentions", builderInArray)
                    val builderInArrayContext = JsonArrayBuilderContext(builderInArray, builder.nodeFactory, builder.mapper)
                    value.forEach {
                        builderInArrayContext.addString(it)
                    }
                }
            }
            val value_2 = links.removed
            if (value_2 != null) {
                value_2.let { value ->
                    val builderInArray = builder.nodeFactory.arrayNode()
                    builder.node.replace("removed", builderInArray)
                    val builderInArrayContext = JsonArrayBuilderContext(builderInArray, builder.nodeFactory, builder.mapper)
                    value.forEach {
                        builderInArrayContext.addString(it)
                    }
                }
            }
        }
    }
}

/**
 * The document goes out under the key "base", the key parseTextDocumentSnapshot reads it from.
 */
fun TextDocumentSnapshot.writeTextDocumentSnapshot(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // The document's fields are written into baseNode under "base", while the transactions array
    // further down goes directly on __builder at the top level.
    val baseContext = __builder.valueContext("base")
    val baseNode = baseContext.nodeFactory.objectNode()
    val baseBuilder = JsonBuilderContext(baseNode, baseContext.nodeFactory, baseContext.mapper)
    this.document.let { document ->
        val attachments = document.attachments
        // Attachments are written only when the list is non-null; each one becomes an object with
        // an optional "details" entry, the key parseAttachmentInfo reads.
        if (attachments != null) {
            val attachmentsNode = baseBuilder.nodeFactory.arrayNode()
            baseBuilder.node.replace("attachments", attachmentsNode)
            val attachmentsContext = JsonArrayBuilderContext(attachmentsNode, baseBuilder.nodeFactory, baseBuilder.mapper)
            for (info in attachments) {
                val infoContext = attachmentsContext.newElement()
                val infoNode = infoContext.nodeFactory.objectNode()
                val infoBuilder = JsonBuilderContext(infoNode, infoContext.nodeFactory, infoContext.mapper)
                val attachment = info.attachment
                if (attachment != null) {
                    val detailsContext = infoBuilder.valueContext("details")
                    val detailsNode = detailsContext.nodeFactory.objectNode()
                    val detailsBuilder = JsonBuilderContext(detailsNode, detailsContext.nodeFactory, detailsContext.mapper)
                    // Writes the runtime simple class name next to the fields the registry
                    // serializes for the attachment's concrete class, so the nested object names
                    // its own type.
                    detailsBuilder.addString("className", attachment::class.simpleName!!)
                    __registry.serialize(attachment, attachment::class, detailsBuilder)
                    detailsContext.callback.invoke(detailsNode)
                }
                // An attachment info whose attachment is null still adds an empty object to the
                // array.
                infoContext.callback.invoke(infoNode)
            }
        }
        baseBuilder.addString("id", document.id)
        // Each mention link becomes a {"link","mention"} object, the shape
        // parseResolvedMentionLinks reads back.
        val mentionLinks = document.mentionLinks
        if (mentionLinks != null) {
            val mentionsNode = baseBuilder.nodeFactory.arrayNode()
            baseBuilder.node.replace("mentions", mentionsNode)
            val mentionsContext = JsonArrayBuilderContext(mentionsNode, baseBuilder.nodeFactory, baseBuilder.mapper)
            for (link in mentionLinks) {
                val linkContext = mentionsContext.newElement()
                val linkNode = linkContext.nodeFactory.objectNode()
                val linkBuilder = JsonBuilderContext(linkNode, linkContext.nodeFactory, linkContext.mapper)
                linkBuilder.addString("link", link.link)
                linkBuilder.addString("mention", link.mention)
                linkContext.callback.invoke(linkNode)
            }
        }
        val contentId = document.contentId
        if (contentId != null) {
            // contentId goes out under "model", the key parseTextDocument maps back to contentId.
            baseBuilder.addString("model", contentId)
        }
        baseBuilder.addLong("resetCounter", document.resetCounter)
        baseBuilder.addString("text", document.text)
        // The type context is created first; when type is null, writeDraftDocumentType is not
        // called and nothing is written through it.
        val typeContext = baseBuilder.valueContext("type")
        document.type?.let { type ->
            writeDraftDocumentType(type, typeContext, __registry)
        }
        // Unfurls are not stored on the document, they are collected from its attachments
        val unfurlsNode = baseBuilder.nodeFactory.arrayNode()
        // The "unfurls" array is always written, and it stays empty when no unfurls are collected.
        baseBuilder.node.replace("unfurls", unfurlsNode)
        val unfurlsContext = JsonArrayBuilderContext(unfurlsNode, baseBuilder.nodeFactory, baseBuilder.mapper)
        // collectUnfurlAttachments receives the attachments list as it is, null included.
        for (unfurl in collectUnfurlAttachments(attachments)) {
            val unfurlContext = unfurlsContext.newElement()
            val unfurlNode = unfurlContext.nodeFactory.objectNode()
            val unfurlBuilder = JsonBuilderContext(unfurlNode, unfurlContext.nodeFactory, unfurlContext.mapper)
            // Every nullable unfurl field is omitted when null, while "link", "text" and "title"
            // are always written.
            val alwaysInline = unfurl.alwaysInline
            if (alwaysInline != null) {
                unfurlBuilder.addBoolean("alwaysInline", alwaysInline)
            }
            val details = unfurl.details
            if (details != null) {
                val detailsContext = unfurlBuilder.valueContext("details")
                val detailsNode = detailsContext.nodeFactory.objectNode()
                val detailsBuilder = JsonBuilderContext(detailsNode, detailsContext.nodeFactory, detailsContext.mapper)
                // Unfurl details get the same className tagging and registry serialization as
                // attachment details.
                detailsBuilder.addString("className", details::class.simpleName!!)
                __registry.serialize(details, details::class, detailsBuilder)
                detailsContext.callback.invoke(detailsNode)
            }
            val favicon = unfurl.favicon
            if (favicon != null) {
                unfurlBuilder.addString("favicon", favicon)
            }
            val image = unfurl.image
            if (image != null) {
                unfurlBuilder.addString("image", image)
            }
            val imageHeight = unfurl.imageHeight
            if (imageHeight != null) {
                unfurlBuilder.addInt(imageHeight, "imageHeight")
            }
            val imageMime = unfurl.imageMime
            if (imageMime != null) {
                unfurlBuilder.addString("imageMime", imageMime)
            }
            val imageWidth = unfurl.imageWidth
            if (imageWidth != null) {
                unfurlBuilder.addInt(imageWidth, "imageWidth")
            }
            unfurlBuilder.addString("link", unfurl.link)
            val onlyForCustomLinks = unfurl.onlyForCustomLinks
            if (onlyForCustomLinks != null) {
                unfurlBuilder.addBoolean("onlyForCustomLinks", onlyForCustomLinks)
            }
            val sitename = unfurl.sitename
            if (sitename != null) {
                unfurlBuilder.addString("sitename", sitename)
            }
            unfurlBuilder.addString("text", unfurl.text)
            unfurlBuilder.addString("title", unfurl.title)
            val video = unfurl.video
            if (video != null) {
                unfurlBuilder.addString("video", video)
            }
            val videoHeight = unfurl.videoHeight
            if (videoHeight != null) {
                unfurlBuilder.addInt(videoHeight, "videoHeight")
            }
            val videoIFrame = unfurl.videoIFrame
            if (videoIFrame != null) {
                unfurlBuilder.addString("videoIFrame", videoIFrame)
            }
            val videoMime = unfurl.videoMime
            if (videoMime != null) {
                unfurlBuilder.addString("videoMime", videoMime)
            }
            val videoWidth = unfurl.videoWidth
            if (videoWidth != null) {
                unfurlBuilder.addInt(videoWidth, "videoWidth")
            }
            val viewTypes = unfurl.viewTypes
            if (viewTypes != null) {
                val viewTypesNode = unfurlBuilder.nodeFactory.arrayNode()
                unfurlBuilder.node.replace("viewTypes", viewTypesNode)
                val viewTypesContext = JsonArrayBuilderContext(viewTypesNode, unfurlBuilder.nodeFactory, unfurlBuilder.mapper)
                for (viewType in viewTypes) {
                    // Each view type is written as its enum constant name.
                    viewTypesContext.newElement().addString(viewType.name)
                }
            }
            unfurlContext.callback.invoke(unfurlNode)
        }
        val version = document.version
        if (version != null) {
            // The version is omitted when null, and parseTextDocument then reads it back as null.
            baseBuilder.addLong("version", version)
        }
    }
    baseContext.callback.invoke(baseNode)
    // The transactions array is always written, as [] for an empty list, and writeTransaction
    // fills one object per element.
    run {
        val transactions = this.transactions
        val builderInArray = __builder.nodeFactory.arrayNode()
        __builder.node.replace("transactions", builderInArray)
        val builderInArrayContext = JsonArrayBuilderContext(builderInArray, __builder.nodeFactory, __builder.mapper)
        for (it in transactions) {
            val transactionContext = builderInArrayContext.newElement()
            val transactionNode = transactionContext.nodeFactory.objectNode()
            writeTransaction(
                it,
                JsonBuilderContext(transactionNode, transactionContext.nodeFactory, transactionContext.mapper),
                __registry
            )
            transactionContext.callback.invoke(transactionNode)
        }
    }
}

/**
 * Uses the keys parseTransaction reads: stepCount as "stepsSize", transactionData as "tx" and
 * operations as "zipTx". Nullable members are omitted when null, while resetCounter, version and
 * the "id" object are always written.
 */
fun writeTransaction(
    transaction: CollabCommand.Transaction,
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    val value = transaction.caret
    if (value != null) {
        val caretContext = builder.valueContext("caret")
        val caretNode = caretContext.nodeFactory.objectNode()
        writeCaretData(value, JsonBuilderContext(caretNode, caretContext.nodeFactory, caretContext.mapper))
        caretContext.callback.invoke(caretNode)
    }
    val value_ = transaction.links
    if (value_ != null) {
        // writeCollabLinks adds its own "className" tag inside the nested "links" object.
        val linksContext = builder.valueContext("links")
        val linksNode = linksContext.nodeFactory.objectNode()
        writeCollabLinks(value_, JsonBuilderContext(linksNode, linksContext.nodeFactory, linksContext.mapper))
        linksContext.callback.invoke(linksNode)
    }
    builder.addLong("resetCounter", transaction.resetCounter)
    val value_2 = transaction.stepCount
    if (value_2 != null) {
        builder.addInt(value_2, "stepsSize")
    }
    val value_3 = transaction.transactionData
    if (value_3 != null) {
        val txContext = builder.valueContext("tx")
        val txNode = txContext.nodeFactory.objectNode()
        writeTransactionData(value_3, JsonBuilderContext(txNode, txContext.nodeFactory, txContext.mapper), registry)
        txContext.callback.invoke(txNode)
    }
    val value_4 = transaction.uploads
    if (value_4 != null) {
        val uploadsContext = builder.valueContext("uploads")
        val uploadsNode = uploadsContext.nodeFactory.objectNode()
        writeUploadData(value_4, JsonBuilderContext(uploadsNode, uploadsContext.nodeFactory, uploadsContext.mapper))
        uploadsContext.callback.invoke(uploadsNode)
    }
    builder.addLong("version", transaction.version)
    val value_5 = transaction.operations
    if (value_5 != null) {
        builder.addString("zipTx", value_5)
    }
    // The "id" object is always emitted, but it receives "documentId" and "id" only when commandId
    // is non-null; otherwise it stays an empty object.
    val idContext = builder.valueContext("id")
    val idNode = idContext.nodeFactory.objectNode()
    val idBuilder = JsonBuilderContext(idNode, idContext.nodeFactory, idContext.mapper)
    transaction.commandId?.let { commandId ->
        idBuilder.addString("documentId", commandId.documentId)
        idBuilder.addString("id", commandId.id)
    }
    idContext.callback.invoke(idNode)
}

/**
 * Each step pair becomes {"first":...,"second":...} inside "steps", the shape parseStringPairs
 * reads back; an empty step list still writes [].
 */
fun writeTransactionData(
    data: TransactionData,
    builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    run {
        val steps = data.steps
        val builderInArray = builder.nodeFactory.arrayNode()
        builder.node.replace("steps", builderInArray)
        val builderInArrayContext = JsonArrayBuilderContext(builderInArray, builder.nodeFactory, builder.mapper)
        for (it in steps) {
            val stepContext = builderInArrayContext.newElement()
            val stepNode = stepContext.nodeFactory.objectNode()
            val builderInObject = JsonBuilderContext(stepNode, stepContext.nodeFactory, stepContext.mapper)
            builderInObject.addString("first", it.first)
            builderInObject.addString("second", it.second)
            stepContext.callback.invoke(stepNode)
        }
    }
}

/**
 * Writes profileId, session and the uploads array. Each item is tagged with its simple class name,
 * and parseUploadItem uses that tag to choose between Finish and Update.
 */
fun writeUploadData(data: UploadData, builder: JsonBuilderContext) {
    builder.addString("profileId", data.profileId)
    builder.addString("session", data.session)
    run {
        val uploads = data.uploads
        val builderInArray = builder.nodeFactory.arrayNode()
        builder.node.replace("uploads", builderInArray)
        val builderInArrayContext = JsonArrayBuilderContext(builderInArray, builder.nodeFactory, builder.mapper)
        for (it in uploads) {
            val itemContext = builderInArrayContext.newElement()
            val itemNode = itemContext.nodeFactory.objectNode()
            val builderInObject = JsonBuilderContext(itemNode, itemContext.nodeFactory, itemContext.mapper)
            builderInObject.addString("className", it::class.simpleName!!)
            when (it) {
                is UploadItem.Finish -> {
                    // For Finish, uploadId goes under "id".
                    builderInObject.addString("id", it.uploadId)
                }
                is UploadItem.Update -> {
                    val value = it.body
                    if (value != null) {
                        val bodyContext = builderInObject.valueContext("body")
                        val bodyNode = bodyContext.nodeFactory.objectNode()
                        val bodyBuilder = JsonBuilderContext(bodyNode, bodyContext.nodeFactory, bodyContext.mapper)
                        // The kind is written by enum name under "kind"; when kind is null,
                        // nothing goes through kindContext.
                        val kindContext = bodyBuilder.valueContext("kind")
                        value.kind?.let { kind ->
                            kindContext.addString(kind.name)
                        }
                        bodyBuilder.addString("name", value.name)
                        val value_ = value.size
                        if (value_ != null) {
                            bodyBuilder.addString("size", value_)
                        }
                        bodyContext.callback.invoke(bodyNode)
                    }
                    // uploadedBytes goes under "pos", percent under "progress" and uploadId under
                    // "id", which are the keys parseUploadItem maps back; for example 512 bytes at
                    // 50 percent gives "pos":512,"progress":50.
                    builderInObject.addInt(it.uploadedBytes, "pos")
                    builderInObject.addInt(it.percent, "progress")
                    builderInObject.addString("id", it.uploadId)
                }
            }
            itemContext.callback.invoke(itemNode)
        }
    }
}

/**
 * The draft type is written as a bare string holding its enum constant name, which
 * parseDraftDocumentType reads back with valueOf.
 */
fun writeDraftDocumentType(
    type: DraftDocumentType,
    builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    builder.addString(type.name)
}

/**
 * resetCounter is always written, and version only when non-null, which matches
 * parseTextDocumentVersion.
 */
fun TextDocumentVersion.writeTextDocumentVersion(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.addLong("resetCounter", this.resetCounter)
    val value = this.version
    if (value != null) {
        __builder.addLong("version", value)
    }
}

/**
 * Takes the array's elements and parses each one by index into a mutable list, then returns the
 * list as an array, so an empty JSON array gives an empty result. Each caret element needs
 * "connectionId" and "data".
 */
suspend fun parseCollaboratorCarets(element: JsonElement, context: CallContext): Array<CollaboratorCaret> {
    val arr = element.getArray().elements()
    val n = arr.size
    val x: MutableList<CollaboratorCaret> = mutableListOf()

    for (i in 0 until n) {
        val it = arr[i]
        val elementValue = parseCollaboratorCaret(it)
        x.add(elementValue)
    }

    return x.toTypedArray()
}

/**
 * For example [{"first":"a","second":"b"}] gives one pair ("a","b"); an element missing either key
 * throws NullPointerException.
 */
suspend fun parseStringPairs(element: JsonElement, context: CallContext): Array<Pair<String, String>> {
    val arr = element.getArray().elements()
    val n = arr.size
    val x: MutableList<Pair<String, String>> = mutableListOf()

    for (i in 0 until n) {
        val it = arr[i]
        val elementValue = Pair(it.getElement("first")!!.asText(), it.getElement("second")!!.asText())
        x.add(elementValue)
    }

    return x.toTypedArray()
}

/**
 * Every element must be a text value; the array's order is kept.
 */
fun parseStringArray(element: JsonElement): Array<String> {
    val arr = element.getArray().elements()
    val n = arr.size
    val x: MutableList<String> = mutableListOf()

    for (i in 0 until n) {
        val it = arr[i]
        val elementValue = it.asText()
        x.add(elementValue)
    }

    return x.toTypedArray()
}

/**
 * One failing item, such as an unknown className, aborts the whole array.
 */
suspend fun parseUploadItems(element: JsonElement, context: CallContext): Array<UploadItem> {
    val arr = element.getArray().elements()
    val n = arr.size
    val x: MutableList<UploadItem> = mutableListOf()

    for (i in 0 until n) {
        val it = arr[i]
        val elementValue = parseUploadItem(it)
        x.add(elementValue)
    }

    return x.toTypedArray()
}

/**
 * When "details" is present it must be a JSON object, and the registry chooses the concrete
 * Attachment class; the result can be null.
 */
suspend fun parseAttachmentInfo(element: JsonElement, context: CallContext): AttachmentInfo {
    val result = AttachmentInfo(
        attachment = element.getElement("details")?.let {
            context.registry.tryDeserializeWithRegistry(it as JsonObject, context) as Attachment?
        }
    )
    return result
}

/**
 * "name" is required; the optional "details" object is resolved through the registry into a
 * CPrincipalDetails.
 */
suspend fun parseCPrincipal(element: JsonElement, context: CallContext): CPrincipal {
    val result = CPrincipal(
        name = element.getElement("name")!!.asText(),
        details = element.getElement("details")?.let {
            context.registry.tryDeserializeWithRegistry(it as JsonObject, context) as CPrincipalDetails?
        }
    )
    return result
}

/**
 * session and profileId are required and pos is optional. Inside pos, "from" is required, and the
 * constructor takes its arguments in the order from, "to", "head".
 */
suspend fun parseCaretData(element: JsonElement): CaretData {
    val result = CaretData(
        session = element.getElement("session")!!.asText(),
        profileId = element.getElement("profileId")!!.asText(),
        pos = element.getElement("pos")?.let { posElement ->
            CaretPosition(
                posElement.getElement("from")!!.asInt(),
                posElement.getElement("to")?.let {
                    it.asInt()
                },
                posElement.getElement("head")?.let {
                    it.asInt()
                }
            )
        }
    )
    return result
}

/**
 * Dispatches on "className": a missing tag throws IllegalStateException("Class name is not found")
 * and an unknown one throws "Class name is not recognized". For example
 * {"className":"Reconnect","id":{"documentId":"d1","id":"c1"}} gives a Reconnect with documentId
 * d1 and id c1.
 */
suspend fun parseCollabCommand(element: JsonElement, context: CallContextImpl): CollabCommand {
    val className = element.getElement("className")?.let {
        val valueObj = it.asText()
        valueObj
    }
    val unwrapped = if (className == null) {
        throw IllegalStateException("Class name is not found")
    } else {
        className
    }
    return when (unwrapped) {
        "Reconnect" -> {
            CollabCommand.Reconnect(
                id = parseRootCommandId(element.getElement("id")!!)
            )
        }
        "Transaction" -> {
            // The transaction's fields are read from the same element, beside its className.
            parseTransaction(element, context)
        }
        "TransactionRejected" -> {
            CollabCommand.TransactionRejected(
                id = parseRootCommandId(element.getElement("id")!!),
                reason = run {
                    val elementValue = element.getElement("reason")!!
                    val valueObj = elementValue.asText()
                    // An unknown rejection reason throws IllegalArgumentException from valueOf.
                    CollabCommandRejectionReason.valueOf(valueObj)
                }
            )
        }
        "CollaboratorEvent" -> {
            // All five fields are required, and "profileId" fills the profile property.
            CollabCommand.CollaboratorEvent(
                id = parseRootCommandId(element.getElement("id")!!),
                session = element.getElement("session")!!.asText(),
                profile = element.getElement("profileId")!!.asText(),
                type = run {
                    val elementValue = element.getElement("type")!!
                    val valueObj = elementValue.asText()
                    CollaboratorEventType.valueOf(valueObj)
                },
                connectionId = element.getElement("connectionId")!!.asText()
            )
        }
        else -> throw IllegalStateException("Class name is not recognized")
    }
}

/**
 * The transaction list is under "history", carets under "collaborators" and the document under
 * "doc" and the reset flag under "resetClient"; archived is optional, resetClient is not.
 */
suspend fun parseCollabConnectedCommand(element: JsonElement, context: CallContext): CollabConnectedCommand {
    // session is required as well; any missing required key throws NullPointerException before the
    // command is built.
    val result = CollabConnectedCommand(
        session = element.getElement("session")!!.asText(),
        history = parseTransactions(element.getElement("history")!!, context),
        collaborators = parseCollaboratorCarets(element.getElement("collaborators")!!, context),
        doc = parseTextDocument(element.getElement("doc")!!, context),
        reset = element.getElement("resetClient")!!.asBoolean(),
        archived = element.getElement("archived")?.let {
            it.asBoolean()
        }
    )
    return result
}

/**
 * Unlike parseCollabCommand and parseUploadItem, a missing or unknown "className" returns null
 * instead of throwing. Only "Tx" is recognised; each of its three lists is null when its key is
 * absent, and "addedMentions" fills mentions.
 */
suspend fun parseCollabLinks(element: JsonElement, context: CallContext): CollabLinks? {
    val className = element.getElement("className")?.let {
        val valueObj = it.asText()
        valueObj
    }
    val elementLocal = className
    return when (elementLocal) {
        "Tx" -> {
            CollabLinks.Tx(
                added = element.getElement("added")?.let {
                    parseStringArray(it)
                },
                removed = element.getElement("removed")?.let {
                    parseStringArray(it)
                },
                mentions = element.getElement("addedMentions")?.let {
                    parseStringArray(it)
                }
            )
        }
        else -> null
    }
}

/**
 * Both "connectionId" and the nested "data" caret object are required.
 */
suspend fun parseCollaboratorCaret(element: JsonElement): CollaboratorCaret {
    val result = CollaboratorCaret(
        connectionId = element.getElement("connectionId")!!.asText(),
        data = parseCaretData(element.getElement("data")!!)
    )
    return result
}

/**
 * The element itself is the enum name string, and valueOf throws IllegalArgumentException for an
 * unknown name.
 */
fun parseDraftDocumentType(element: JsonElement, context: CallContext): DraftDocumentType {
    val result = run {
        val valueObj = element.asText()
        DraftDocumentType.valueOf(valueObj)
    }
    return result
}

/**
 * The safe cast means a value that is not a JSON array yields null instead of throwing, unlike the
 * getArray-based parsers; the result is a List.
 */
suspend fun parseAttachmentInfoList(element: JsonElement, context: CallContext): List<AttachmentInfo>? {
    val result = (element as? JsonArray)?.elements()?.let { arrayLocal ->
        val n = arrayLocal.size
        val x: MutableList<AttachmentInfo> = mutableListOf()

        for (i in 0 until n) {
            val it = arrayLocal[i]
            val elementValue = parseAttachmentInfo(it, context)
            x.add(elementValue)
        }

        x
    }
    return result
}

/**
 * Uses the same safe cast, so a non-array value gives null; each element needs both "mention" and
 * "link".
 */
suspend fun parseResolvedMentionLinks(element: JsonElement, context: CallContext): List<ResolvedMentionLink>? {
    val result = (element as? JsonArray)?.elements()?.let { arrayLocal ->
        val n = arrayLocal.size
        val x: MutableList<ResolvedMentionLink> = mutableListOf()

        for (i in 0 until n) {
            val it = arrayLocal[i]
            val elementValue =
                ResolvedMentionLink(
                    mention = it.getElement("mention")!!.asText(),
                    link = it.getElement("link")!!.asText()
                )
            x.add(elementValue)
        }

        x
    }
    return result
}

/**
 * Returns a List rather than an array, with each element read by parseCPrincipal.
 */
suspend fun parseCPrincipals(element: JsonElement, context: CallContext): List<CPrincipal> {
    val arr = element.getArray().elements()
    val n = arr.size
    val x: MutableList<CPrincipal> = mutableListOf()

    for (i in 0 until n) {
        val it = arr[i]
        val elementValue = parseCPrincipal(it, context)
        x.add(elementValue)
    }

    return x
}

/**
 * Returns a List in wire order; a failure in any element aborts the whole list.
 */
suspend fun parseTransactions(element: JsonElement, context: CallContext): List<CollabCommand.Transaction> {
    val arr = element.getArray().elements()
    val n = arr.size
    val x: MutableList<CollabCommand.Transaction> = mutableListOf()

    for (i in 0 until n) {
        val it = arr[i]
        val elementValue = parseTransaction(it, context)
        x.add(elementValue)
    }

    return x
}

/**
 * Both "documentId" and "id" are required text values.
 */
fun parseRootCommandId(element: JsonElement): RootCommandId {
    val result = RootCommandId(
        documentId = element.getElement("documentId")!!.asText(),
        id = element.getElement("id")!!.asText()
    )
    return result
}

/**
 * "model" fills contentId and "mentions" fills mentionLinks, the keys writeTextDocumentSnapshot
 * emits for the base document. id, resetCounter, type and text are required. attachments and
 * mentionLinks are null both when their key is absent and when its value is not an array.
 */
suspend fun parseTextDocument(element: JsonElement, context: CallContext): TextDocument {
    val result = TextDocument(
        id = element.getElement("id")!!.asText(),
        resetCounter = element.getElement("resetCounter")!!.asLong(),
        version = element.getElement("version")?.let {
            it.asLong()
        },
        type = parseDraftDocumentType(element.getElement("type")!!, context),
        text = element.getElement("text")!!.asText(),
        contentId = element.getElement("model")?.let {
            it.asText()
        },
        attachments = element.getElement("attachments")?.let {
            parseAttachmentInfoList(it, context)
        },
        mentionLinks = element.getElement("mentions")?.let {
            parseResolvedMentionLinks(it, context)
        }
    )
    return result
}
