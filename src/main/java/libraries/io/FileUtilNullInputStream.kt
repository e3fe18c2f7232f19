/*
 * Empty input stream; read always returns -1, so inherited array reads end at once.
 */
package libraries.io

class FileUtilNullInputStream : CheckedInputStream() {
    override fun read(): Int {
        return -1
    }
}
