/*
 * Abstract input stream base that also carries the CountingStream marker; subclasses supply read.
 */
package libraries.io

import java.io.InputStream

abstract class CheckedInputStream : InputStream(), CountingStream
