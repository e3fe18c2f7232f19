/*
 * Sealed set of places a file list can point to: a line, a discussion or the Nth of several, the
 * Nth conflict, or a whole file. Every variant's file may be null; NewLine and OldLine carry no
 * data and compare by identity.
 */
package circlet.code

sealed class FileListLocation<out T>{
    data class NthDiscussion<out T>(val file: T?, val discussionIds: List<String>, val index: Int) : FileListLocation<T>()
    data class NthConflict<out T>(val file: T?, val index: Int) : FileListLocation<T>()
    class NewLine<out T> : FileListLocation<T>()
    class OldLine<out T> : FileListLocation<T>()
    data class Line<out T>(val file: T?, val lineNumber: Int) : FileListLocation<T>()
    data class Discussion<out T>(val file: T?, val discussionId: String) : FileListLocation<T>()
    data class File<out T>(val file: T?) : FileListLocation<T>()
}
