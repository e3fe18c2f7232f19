/*
 * CheckedInputStream whose available, close and both read overrides throw NullPointerException;
 * skip and the whole-array read reach these through InputStream and throw too.
 */
package libraries.io

class StreamsKtCheckedInputStream : CheckedInputStream() {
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
}
