// A stand-in for the team server, which can't be had here: the documents' folders of the projects.
// Each project has one book whose root folder holds the project's documents that no subfolder holds;
// the client reads a project's books with their folder trees (KB_BookComplete: the book and its root
// DocumentFolderWithChildren, whose subfolders and documents go by ref), and the books' arena; a folder is renamed.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.time.Instant

class Folders(private val documents: DocumentArea) {
    private val api get() = documents.api
    private val json get() = api.json

    /** A project's book (KB_Book, in the "kbBook-" arena); its root folder is "<id>-root". */
    class Book(val id: String, val projectId: String, val name: String)

    val books = mutableListOf(Book("b1", "p1", "Handbook"), Book("b2", "p2", "Mobile docs"))

    /** A folder of a book under [parentId] (null: the book's root folder). */
    class Folder(val id: String, val bookId: String, var name: String, val parentId: String?, val created: Long)

    val folders = mutableListOf(Folder("f1", "b1", "Guides", null, 1_764_800_000_000))

    /** The folder that holds a document, by document id; a document not named here is in its project book's root folder. */
    val documentFolders = mutableMapOf("d1" to "f1")

    fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "KnowledgeBaseService/getBooksComplete" -> booksComplete(payload["projectKey"].asText())
        "Documents/renameFolder2" -> folders.find { it.id == payload["folderId"].asText() }?.let { f ->
            f.name = payload["name"].asText(); api.changed("doc-folder-basic-" + books.single { it.id == f.bookId }.projectId)
            TeamApi.Answer(json.createObjectNode())
        }
        else -> null
    }

    fun records(): List<ObjectNode> = books.map { book(it) } + books.flatMap { b ->
        folderIds(b).flatMap { listOf(folder(b, it), withChildren(b, it)) } + listOf(star(rootId(b))) } + folders.map { star(it.id) }

    private fun rootId(b: Book) = b.id + "-root"

    /** The book's folder ids: its root folder's, then its subfolders'. */
    private fun folderIds(b: Book) = listOf(rootId(b)) + folders.filter { it.bookId == b.id }.map { it.id }

    /** The project's books (KB_BookComplete), each with its folders and documents along as records. */
    private fun booksComplete(projectId: String): TeamApi.Answer {
        val list = json.createArrayNode()
        return TeamApi.Answer(list).apply {
            books.filter { it.projectId == projectId }.forEach { b ->
                list.addObject().put("className", "KB_BookComplete").put("book", ref(book(b))).put("rootDocFolder", "doc-folder-wc-${b.projectId}/${rootId(b)}")
                folderIds(b).forEach { records += folder(b, it); records += withChildren(b, it) }
                documents.documents.filter { it.projectId == projectId }.forEach { records += documents.record(it) }
            }
        }
    }

    private fun book(b: Book): ObjectNode = json.createObjectNode().put("className", "KB_Book").put("id", b.id).put("archived", false)
        .put("name", b.name).put("summary", "").put("sortOrder", 0).put("alias", b.id).put("project", "project/${b.projectId}").put("arenaId", "kbBook-")

    /** DocumentFolder: the book's root folder (named as the book) or one of its folders. */
    private fun folder(b: Book, id: String): ObjectNode = json.createObjectNode().apply {
        val f = folders.find { it.id == id }
        val time = Instant.ofEpochMilli(f?.created ?: 1_764_700_000_000).toString()
        put("className", "DocumentFolder"); put("id", id); put("archived", false); put("containerLinkId", "project-" + b.projectId)
        set<JsonNode>("containerInfo", container(b))
        if (f != null) put("parentFolderRef", "doc-folder-basic-${b.projectId}/${f.parentId ?: rootId(b)}")
        put("order", 0); put("revision", 1); put("name", f?.name ?: b.name); put("alias", id)
        putObject("created").put("value", time); putObject("updated").put("value", time)
        putArray("grantedRights").add("Documents.View").add("Documents.Edit")
        put("arenaId", "doc-folder-basic-" + b.projectId)
    }

    /** DocumentFolderWithChildren of the folder: its subfolders and the documents (not archived) that it holds, by ref. */
    private fun withChildren(b: Book, id: String): ObjectNode = json.createObjectNode().apply {
        val parent = folders.find { it.id == id }?.let { it.parentId ?: rootId(b) }
        put("className", "DocumentFolderWithChildren"); put("id", id); put("isArchived", false)
        put("folder", "doc-folder-basic-${b.projectId}/$id"); put("containerLinkId", "project-" + b.projectId)
        set<JsonNode>("containerInfo", container(b))
        putArray("subfolders").also { list -> folders.filter { it.bookId == b.id && (it.parentId ?: rootId(b)) == id }.forEach { list.add("doc-folder-wc-${b.projectId}/${it.id}") } }
        putArray("documents").also { list ->
            documents.documents.filter { it.projectId == b.projectId && !it.archived && (documentFolders[it.id] ?: rootId(b)) == id }.forEach { list.add("doc-basic/${it.id}") }
        }
        if (parent != null) put("parentId", parent)
        put("arenaId", "doc-folder-wc-" + b.projectId)
    }

    private fun container(b: Book): ObjectNode = json.createObjectNode().put("className", "BookContainerInfo").put("book", "kbBook-/${b.id}")
        .put("bookAlias", b.id).put("bookId", b.id).put("project", "project/${b.projectId}").also { it.putArray("grantedRights").add("Documents.View") }

    /** StarRecord of a folder, in the folders' star arena ("star" and the kind's value, 21). */
    private fun star(id: String): ObjectNode = json.createObjectNode().put("className", "StarRecord")
        .put("id", id).put("kind", "DocumentFolder").put("starred", id in api.area<HomeArea>().starred["DocumentFolder"].orEmpty()).put("arenaId", "star21")
}
