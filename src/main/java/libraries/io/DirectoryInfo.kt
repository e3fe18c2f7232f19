/*
 * Data class pairing a total size with a files count, with equality and copy generated.
 */
package libraries.io

data class DirectoryInfo(val size: Long, val filesCount: Int) {
    companion object
}
