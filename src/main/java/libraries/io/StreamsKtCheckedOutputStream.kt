/*
 * CheckedOutputStream whose close, flush and both write overrides throw NullPointerException; the
 * inherited whole-array write goes through the ranged write and throws too.
 */
package libraries.io

class StreamsKtCheckedOutputStream : CheckedOutputStream() {
    override fun close() {
        throw NullPointerException()
    }

    override fun flush() {
        throw NullPointerException()
    }

    override fun write(b: Int) {
        throw NullPointerException()
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        throw NullPointerException()
    }
}
