package circlet.android.ui.codeblock

/**
 * A runnable task that makes [view] render the chunk of [chunks] that follows [chunkIndex]
 *
 * @param onDone The callback passed on to the rendering of the next chunk
 */
class ChunkRenderTask(
    private val view: CodeBlockTableView,
    private val chunkIndex: Int,
    private val chunks: List<CodeLine>,
    private val startLine: Int,
    private val lineNumbers: LineNumberParams,
    private val columns: Int,
    private val onDone: () -> Unit
) : Runnable {
    override fun run() {
        // The next index is chunkIndex + 1, so each task renders one chunk further than the index
        // it was given.
        view.addRowsChunk(chunkIndex + 1, chunks, startLine, lineNumbers, columns, onDone)
    }
}
