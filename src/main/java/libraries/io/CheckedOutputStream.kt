/*
 * Abstract output stream base tagged with the CountingStream marker; subclasses supply write.
 */
package libraries.io

import java.io.OutputStream

abstract class CheckedOutputStream : OutputStream(), CountingStream
