// A stand-in for the team server, which can't be had here: the calls of documents and blogs.
// It keeps its documents and blog articles in memory (an article's comments are the messages of its channel, kept with
// the chats'), the checklists of checklist documents (Checklists.kt), and the projects' books and folders that hold
// the documents (Folders.kt).
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.time.Instant

class DocumentArea(api: TeamApi) : TeamApi.Area(api) {
    /**
     * A document of a project: a text document, whose text body has the document's id, as the client reads a text
     * body, a checklist document, whose body is the checklist [checklistId], or a file document of the type [fileType],
     * whose body is the file uploaded under the document's id (TeamServer.uploads, which serves its bytes).
     */
    class Document(val id: String, val projectId: String, var title: String, var text: String, val authorId: String, val created: Long, val checklistId: String? = null,
                   val fileType: String? = null) {
        var modified = created
        var archived = false
    }

    val documents = mutableListOf(
        Document("d1", "p1", "Onboarding guide", "Welcome to the team! Start with the handbook, then read the [launch post](/blog/launch).", "m2", 1_765_000_000_000),
        Document("d2", "p1", "Release notes", "Version 1.0 is out.", "m1", 1_765_100_000_000),
        Document("d3", "p2", "Design notes", "Dark colours first.", "m2", 1_765_200_000_000),
        Document("d4", "p1", "Launch checklist", "", "m2", 1_764_900_000_000, checklistId = "c1"),
        Document("d5", "p1", "Release checklist", "", "m1", 1_764_800_000_000, checklistId = "c2"),
    )

    /** The checklists of checklist documents (see Checklists.kt). */
    val checklists = Checklists(this)

    /** The projects' books and their folders, which hold the documents (see Folders.kt). */
    val folders = Folders(this)

    /** A blog article, by its alias (the blog's links name it so) and author; its text is markdown. */
    class Article(val id: String, val alias: String, val title: String, val content: String, val authorId: String, val created: Long)

    val articles = mutableListOf(
        Article("a1", "launch", "We have launched", "The app is out today. Thanks to everyone who tried it.", "m2", 1_765_300_000_000),
    )

    init {
        // The article's comments are the messages of its discussion channel, kept with the chats' (ChatArea).
        ChatArea.of(api.data).messages += ChatArea.Message("a1-comment1", "a1", "m1", "Congratulations to the whole team!", 1_765_310_000_000)
    }

    override fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "ProjectDocuments/projectStars" -> stars(payload["projectId"].asText())
        "ProjectDocuments/recentDocuments" -> recent(payload)
        "Documents/document" -> documents.find { it.id == payload["id"].asText() }?.let { refAnswer(record(it)) }
        "Documents/update" -> documents.find { it.id == payload["id"].asText() }?.let { d ->
            payload["title"]?.let { d.title = it.asText(); d.modified = System.currentTimeMillis(); api.changed("doc-basic") }
            refAnswer(record(d))
        }
        "Documents/archiveDocument" -> documents.find { it.id == payload["documentTid"].asText() }?.let { d ->
            d.archived = true; d.modified = System.currentTimeMillis(); api.changed("doc-basic")
            TeamApi.Answer(api.json.createObjectNode())
        }
        "Blogs/article" -> articles.find { it.id == payload["id"].asText() }?.let { refAnswer(article(it)) }
        "Blogs/articleByAlias" -> articles.find { it.alias == payload["alias"].asText() }?.let { refAnswer(article(it)) }
            ?: TeamApi.Answer(api.json.nullNode())
        "M2/channel" -> articles.find { "article:" + it.id == payload["key"]?.asText() }?.let { refAnswer(articleChannel(it)) }
        "M2/getChannelById" -> articles.find { it.id == payload["id"]?.asText() }?.let { refAnswer(articleChannel(it)) }
        "flux/M2/channelActions" -> articles.find { it.id == payload["channel"]?.asText() }?.let { api.area<Conversations>().actions() }
        "M2/applyModifications" -> articles.find { it.id == payload["channelId"]?.asText() }?.let { comment(it, payload["modifications"].toList()) }
        "CollabService/get" -> documents.find { it.id == payload["id"].asText() }?.let { TeamApi.Answer(body(it)) }
        else -> checklists.answer(path, payload) ?: folders.answer(path, payload)
    }

    override fun records(): List<ObjectNode> = documents.map { record(it) } + documents.map { star(it) } +
        articles.flatMap { listOf(article(it)) + articleExtensions(it) } + checklists.records() + folders.records()

    /** ArticleRecord, in the (single) article arena, with its author by ref. */
    private fun article(a: Article): ObjectNode = api.json.createObjectNode().apply {
        put("className", "ArticleRecord")
        put("id", a.id); put("isPinned", false); put("title", a.title)
        putObject("created").put("value", Instant.ofEpochMilli(a.created).toString())
        put("author", "People/${a.authorId}")
        putArray("aliases").addObject().put("alias", a.alias).putObject("created").put("value", Instant.ofEpochMilli(a.created).toString())
        put("arenaId", "ArticleMain")
    }

    /** Comments sent to the article's channel: each kept with the chats' messages as the member's, and read back by the client's temporary id. */
    private fun comment(a: Article, modifications: List<JsonNode>): TeamApi.Answer = TeamApi.Answer(api.json.createObjectNode()).apply {
        val chat = ChatArea.of(api.data)
        modifications.forEach {
            val m = ChatArea.Message("${a.id}-comment${chat.messages.size + 1}", a.id, api.data.me.id, it["text"].asText(), System.currentTimeMillis())
            chat.messages += m
            ref(chat.item(m).put("temporaryId", it["temporaryId"].asText()))
        }
    }

    /** The article's discussion channel (M2ChannelRecord, alone in its arena), its contact named by the key "article:<id>". */
    private fun articleChannel(a: Article): ObjectNode = api.json.createObjectNode().put("className", "M2ChannelRecord").put("id", a.id)
        .put("arenaId", "m2-record_" + a.id).put("totalMessages", ChatArea.of(api.data).messages.count { it.channelId == a.id }).put("archived", false).apply {
            putObject("contact").put("defaultName", a.title).put("key", "article:" + a.id)
            putArray("participants")
        }

    /**
     * The article's extension records, in the arenas that the client derives from the article's id: its content,
     * and its discussion (its channel, whose messages are the comments, and the reactions to the article, none yet,
     * both by ref: the client keeps no record that comes inline); and the member's contact of the channel, with the
     * contact's bridge record (the article as its contact and content info).
     */
    private fun articleExtensions(a: Article): List<ObjectNode> {
        val content = api.json.createObjectNode().put("className", "ArticleContentRecord").put("id", a.id).put("isPinned", false)
            .put("content", a.content).put("arenaId", "ArticlesContent" + a.id)
        val channel = articleChannel(a)
        val reactions = api.json.createObjectNode().put("className", "AllReactionsToItemRecord").put("id", "article-" + a.id).put("arenaId", "air")
        reactions.putArray("emojiReactions")
        val discussion = api.json.createObjectNode().put("className", "ArticleChannelRecord").put("id", a.id).put("isPinned", false)
            .put("arenaId", "ArticleChannel" + a.id)
        discussion.put("channel", "m2-record_${a.id}/${a.id}").put("reactions", "air/article-${a.id}")
        val me = api.data.me.id
        val contact = api.json.createObjectNode().put("className", "ChatContactRecord").put("id", a.id).put("arenaId", "m2-contacts$me")
            .put("archived", false).put("key", "article:" + a.id).put("channelType", "article").put("subscribedSince", 0L).put("pinned", false)
        contact.putObject("details").put("className", "Default").put("type", "article").put("name", a.title)
        val info = api.json.createObjectNode().put("className", "M2ChannelContentArticle").put("article", "ArticleMain/${a.id}")
            .put("articleContent", "ArticlesContent${a.id}/${a.id}").put("channel", "ArticleChannel${a.id}/${a.id}")
        val bridge = api.json.createObjectNode().put("className", "ChatContactBridgeRecord").put("id", a.id).put("arenaId", "m2-bridge" + a.id)
            .put("archived", false).put("contactId", a.id)
        bridge.set<JsonNode>("contactInfo", info); bridge.set<JsonNode>("contentInfo", info)
        return listOf(content, channel, reactions, discussion, contact, bridge)
    }

    /** The ids of the documents that the signed-in member starred (the home area keeps the member's stars). */
    private fun starred(): List<String> = api.area<HomeArea>().starred["Document"].orEmpty()

    /** Document, in the doc-basic arena: the title, a text body by its id (or its checklist), when it was created and changed. */
    fun record(d: Document): ObjectNode = api.json.createObjectNode().apply {
        put("className", "Document")
        put("id", d.id); put("containerLinkId", "project-" + d.projectId); put("title", d.title); put("alias", d.id)
        put("shared", false); put("bodyType", if (d.fileType != null) "FILE" else if (d.checklistId == null) "TEXT" else "CHECKLIST")
        val checklist = d.checklistId?.let(checklists::of)
        if (d.fileType != null) putObject("bodyInfo").put("className", "FileDocumentBodyInfo").put("fileDocumentId", d.id).put("contentType", d.fileType)
        else if (checklist == null) putObject("bodyInfo").put("className", "TextDocumentBodyInfo").put("textDocumentId", d.id).put("textType", "MARKDOWN")
        else putObject("bodyInfo").put("className", "ChecklistDocumentBody").put("checklistId", checklist.id).put("canConvertItemsToIssues", false)
            .put("totalItemsCount", checklist.all.size).put("doneItemsCount", checklist.all.count { it.done })
        put("archived", d.archived); put("deleted", false)
        putObject("created").put("value", Instant.ofEpochMilli(d.created).toString())
        putObject("modified").put("value", Instant.ofEpochMilli(d.modified).toString())
        putArray("grantedRights").add("Documents.View").add("Documents.Edit")
        put("arenaId", "doc-basic")
    }

    /** An answer that is a ref to [record], the record going along in the arena updates. */
    private fun refAnswer(record: ObjectNode) =
        TeamApi.Answer(api.json.nodeFactory.textNode(record["arenaId"].asText() + "/" + record["id"].asText())).apply { records += record }

    /** TextDocument: a document's text, as the collaborative editor's service gives it. */
    private fun body(d: Document): ObjectNode = api.json.createObjectNode().put("id", d.id).put("resetCounter", 0)
        .put("version", d.modified).put("type", "MARKDOWN").put("text", d.text)

    /** StarRecord of a document, in the documents' star arena ("star" and the kind's value, 20). */
    private fun star(d: Document): ObjectNode = api.json.createObjectNode().put("className", "StarRecord")
        .put("id", d.id).put("kind", "Document").put("starred", d.id in starred()).put("arenaId", "star20")

    /** DocumentsStars: the project's starred documents (the stand-in keeps no folders). */
    private fun stars(projectId: String): TeamApi.Answer {
        val payload = api.json.createObjectNode().put("className", "DocumentsStars")
        return TeamApi.Answer(payload).apply {
            payload.putArray("folders")
            payload.putArray("documents").also { list -> documents.filter { it.projectId == projectId && it.id in starred() }.forEach { list.add(ref(record(it))) } }
        }
    }

    /**
     * The project's documents (those not archived) by the author and title text asked for (the client sends its search text as
     * containsApproxDate), the last changed first, one page of {offset, batchSize} at a time.
     */
    private fun recent(payload: JsonNode): TeamApi.Answer {
        val projectId = payload["projectId"]?.get("id")?.asText()
        val author = payload["createdBy"]?.takeUnless { it.isNull }?.asText()
        val text = payload["containsApproxDate"]?.takeUnless { it.isNull }?.asText().orEmpty()
        val found = documents.filter { !it.archived && (projectId == null || it.projectId == projectId) && (author == null || it.authorId == author) &&
            it.title.contains(text, ignoreCase = true) }.sortedByDescending { it.modified }
        val offset = payload["offset"]?.asText()?.toIntOrNull() ?: 0
        val page = found.drop(offset).take(payload["batchSize"]?.asInt() ?: found.size)
        val body = api.json.createObjectNode().put("totalCount", found.size).put("next", (offset + page.size).toString())
        return TeamApi.Answer(body).apply { body.putArray("data").also { data -> page.forEach { data.add(ref(record(it))) } } }
    }
}
