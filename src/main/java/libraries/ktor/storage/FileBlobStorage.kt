/*
 * Implements BlobStorage over the file system: appendBlob and putBlob each check the blob's path
 * with ArrayNodeAccess.checkPath, then open its channel, run copyChannel on it and close it
 * through use. The companion holds the class logger plus path predicates and actions named for
 * deletion. Two private builders return flow bodies that check a path between trace logs, and
 * nothing in them runs until a collector invokes the body.
 */
package libraries.ktor.storage

import androidx.core.view.accessibility.a_2

import util.ArrayNodeAccess

import java.nio.file.Files
import java.nio.file.Path

import kotlin.io.use

import kotlinx.coroutines.flow.FlowCollector

import libraries.io.storage.Blob
import libraries.io.storage.BlobStorage
import libraries.ktor.channels.copyChannel

import org.slf4j.LoggerFactory

class FileBlobStorage:BlobStorage {
    companion object {
        val logger = LoggerFactory.getLogger(FileBlobStorage::class.java)
        /**
         * Accepts every path unconditionally.
         */
        val deleteFilesPredicate:(Path)->Boolean = { true }
        /**
         * Null paths are skipped, and only paths that are not regular files reach a_2.t.
         */
        val deleteFilesAction: (Path?) -> Unit = {
            it?.let {
                // regular files are left alone here, anything else is removed
                if (!Files.isRegularFile(it)) {
                    // A Throwable from a_2.t is logged with the path instead of rethrown, so it
                    // never escapes the lambda.
                    try {
                        a_2.t(it)
                    }
                    catch(ex:Throwable) {
                        logger.l("Failed to delete file $it", ex)
                    }
                }
            }
        }
        /**
         * Builds a predicate that is true, after logging a warning, only when j0 holds for the
         * file name with the given prefix and false as arguments.
         */
        fun deletePrefixedPathPredicate(prefix: String):(Path)->Boolean = {
            if (it.fileName.toString().j0(prefix, false)) {
                logger.warn("clear all {}/{}", null, null)
                true
            } else {
                false
            }
        }
        val deletePrefixedPathAction:(Path)->Unit = {
            logger.warn("clear all {}/{}", null, null)
            null
        }
        val deleteSpecificPathAction:(Path)->Unit = {
            logger.warn("clear all {}/{}", null, null)
            null
        }
        /**
         * Does nothing for any path.
         */
        val deletePathAndEmptyParentsAction:(Path)->Unit = {
        }
        val deleteSpecificPathAction2:(Path)->Unit = {
            logger.warn("clear all {}/{}", null, null)
            null
        }
    }

    override suspend fun appendBlob(blob: Blob) {
        // The path is checked before the channel is opened, so a rejected path never opens one.
        ArrayNodeAccess.checkPath(blob.getPath())
        // use closes the channel even when copyChannel throws.
        blob.openChannel().use {
            it.copyChannel()
        }
    }
    override suspend fun putBlob(blob: Blob) {
        ArrayNodeAccess.checkPath(blob.getPath())
        blob.openChannel().use {
            it.copyChannel()
        }
    }

    /**
     * Returns the body without running it; the check and both trace logs happen only once a
     * collector executes it.
     */
    private fun listChildrenFlow(path:String):suspend FlowCollector<Any?>.() -> Unit {
        return {
            logger.trace("listFiles({}) <- {}", null, path)
            ArrayNodeAccess.checkPath(path)
            logger.trace("listFiles({}) -> Completed", path)
        }
    }

    private fun listFilesFlow(path:String):suspend FlowCollector<Any?>.() -> Unit {
        return {
            logger.trace("listFiles({}) <- {}", null, path)
            ArrayNodeAccess.checkPath(path)
            logger.trace("listFiles({}) -> Completed", path)
        }
    }
}
