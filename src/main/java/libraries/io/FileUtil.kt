/*
 * Singleton holding a private SLF4J logger named after the FileUtil class.
 */
package libraries.io

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object FileUtil {
    private val logger: Logger = LoggerFactory.getLogger(FileUtil::class.java)
}
