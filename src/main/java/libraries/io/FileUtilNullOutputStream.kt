/*
 * Output stream whose write overrides do nothing, so every written byte is discarded.
 */
package libraries.io

class FileUtilNullOutputStream : CheckedOutputStream() {
    override fun write(b: Int) {}

    override fun write(b: ByteArray, off: Int, len: Int) {}
}
