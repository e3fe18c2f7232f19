// Stand-in for io.paperdb (the served paperdb 2.7.2 is built on Kryo 4; see Paper): the error that Book throws.
package io.paperdb;

public class PaperDbException extends RuntimeException {
    public PaperDbException(String message) {
        super(message);
    }

    public PaperDbException(String message, Throwable cause) {
        super(message, cause);
    }
}
