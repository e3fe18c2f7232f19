/*
 * Holds a file's lines plus an optional line ending, markdown widgets, folds and scope ranges, and
 * offers shared placeholders for text and large files.
 */
package circlet.client.api

class FileContent(
    val fileType: GitFileType,
    val lineEnding: LineEnding?,
    override val lines: List<CodeLine>,
    val mdWidgets: List<CodeMDWidget>?,
    val folds: List<CodeFold>?,
    val scopeRanges: List<CodeScopeRange>?
) : CodeLinesProvider {
    /**
     * JvmName renames this to codeLines on the JVM, so it doesn't clash with the getLines getter
     * generated for the lines property.
     */
    @JvmName("codeLines")
    fun getLines(): List<CodeLine> {
        return lines
    }

    /**
     * Both placeholders have no lines and null extras and differ only in file type.
     */
    companion object {
        val TextFile: FileContent = FileContent(GitFileType.TEXT, null, emptyList(), null, null, null)
        val LargeFile: FileContent = FileContent(GitFileType.LARGE, null, emptyList(), null, null, null)
    }
}
