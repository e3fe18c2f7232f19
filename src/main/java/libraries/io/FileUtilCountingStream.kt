/*
 * Input stream tagged with CountingStream; its available, close, read and skip overrides each
 * throw NullPointerException, and the inherited whole-array read routes into the ranged read, so
 * it throws too.
 */
package libraries.io

import java.io.InputStream

class FileUtilCountingStream : InputStream(), CountingStream {
    override fun available(): Int {
        throw NullPointerException()
    }

    override fun close() {
        throw NullPointerException()
    }

    override fun read(): Int {
        throw NullPointerException()
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        throw NullPointerException()
    }

    override fun skip(n: Long): Long {
        throw NullPointerException()
    }
}
