/*
 * Assembles the JSON body for the findBoards call on the Boards service and sends it, with
 * FindBoardsResultElement parsing the reply. The body carries a project, batch info, a list of
 * board names or IDs and an optional deleted-boards switch. Project and batchInfo follow one
 * pattern: open a field, build an empty child object, fill it only when the argument is non-null,
 * then pass it to the field's sink.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.planning.Boards
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

// Builds the request body for Boards.findBoards and performs the call.
internal class FindBoardsResult(
    val proxy: BoardsProxy,
    val withDeleted: Boolean?,
    val projectIdentifier: ProjectIdentifier?,
    val batchInfo: BatchInfo?,
    val boardNames: List<String>
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val nf = CommonHelpers.newNodeFactory(Unit, 0)
        val root = ObjectNode(nf)
        val receiver = JsonBuilderContext(root, nf, objectMapper)
        val projectField = receiver.field("project")
        val projectNf = projectField.nodeFactory
        val projectNode = CommonHelpers.newObjectNode(projectNf, projectNf)
        val projectContext = JsonBuilderContext(projectNode, projectNf, projectField.mapper)
        if (projectIdentifier != null) {
            serializeProjectIdentifier(projectIdentifier, projectContext, proxy.service.serializationRegistry)
        }
        projectField.sink.invoke(projectNode)
        val batchInfoField = receiver.field("batchInfo")
        val batchInfoNf = batchInfoField.nodeFactory
        val batchInfoNode = CommonHelpers.newObjectNode(batchInfoNf, batchInfoNf)
        val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoNf, batchInfoField.mapper)
        // As with project, a null batchInfo still yields a child node passed to the sink, just
        // without serialized contents.
        if (batchInfo != null) {
            serializeBatchInfo(batchInfo, batchInfoContext, proxy.service.serializationRegistry)
        }
        batchInfoField.sink.invoke(batchInfoNode)
        val boardsNf = receiver.nodeFactory
        val boardsNode = CommonHelpers.newArrayNode(boardsNf, boardsNf)
        // The array is attached to the root before it is filled, so strings added through
        // boardsContext go into the attached node. An empty boardNames list yields an empty array
        // rather than a missing key.
        receiver.sink.replace("boardsNamesOrIds", boardsNode)
        val boardsContext = JsonArrayBuilderContext(boardsNode, boardsNf, receiver.mapper)
        for (boardName in boardNames) {
            boardsContext.addString(boardName)
        }
        if (withDeleted != null) {
            // Searching with deleted boards requires the server to support this flag.
            requireApiFlag(Boards.Flags.SearchBoardWithDeleted, proxy.service)
            // The flag check runs first, so the boolean is written only after requireApiFlag
            // returns. A null withDeleted skips both steps.
            receiver.putBoolean(withDeleted, "withDeleted")
        }
        val payload = CommonHelpers.checkNotNullAndWrap(root, "node", root)
        val service = proxy.service
        return service.callNotNullDefaults("Boards", "findBoards", payload, true, FindBoardsResultElement())
    }
}
