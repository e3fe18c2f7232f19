/*
 * Uploads a blob to a container registry by starting an upload session, then sending the content
 * in one request or in 50 MiB chunks. Each chunk is read from one shared source channel into its
 * own temporary file and sent with its byte range. A final uploadBlob call with the digest and
 * empty content completes the upload. Any exception cancels the session and is rethrown.
 */
package circlet.packages.container.registry.client.impl

import circlet.packages.container.registry.RepositoryBlobInfo
import circlet.packages.container.registry.RepositoryBlobUpload
import circlet.packages.container.registry.RepositoryBlobUploads
import circlet.packages.container.registry.model.Digest

import java.io.RandomAccessFile
import kotlin.io.path.createTempFile

import libraries.io.blobs.ChannelRequestContent
import libraries.io.blobs.RequestContent
import libraries.io.channels.open
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import libraries.ktor.channels.copyChannel

class ClientRepositoryBlobUploads : RepositoryBlobUploads {

    /**
     * The session is started before the size check, so both paths and the failure handler act on
     * the same upload.
     */
    override suspend fun upload(digest: Digest, content: RequestContent): RepositoryBlobInfo {
        val upload = start()
        return try {
            // The threshold is 52,428,800 bytes. A 49 MiB blob goes as one part, and exactly 50
            // MiB or more takes the chunked path.
            if (content.size < 50 * 1024 * 1024L) {
                if (logger.isTrace())
                    logger.trace("Size of blob $digest is small, uploading as single part")

                upload.uploadBlob(digest, content)
            } else {
                if (logger.isTrace())
                    logger.trace("Size of blob $digest is big, uploading by chunks")

                uploadByParts(upload, digest, content)
            }
        } catch (e: Exception) {
            // cancels the started upload before rethrowing
            upload.cancel()
            if (logger.isInfo())
                logger.info("Failed to upload blob $digest, upload cancelled", e)

            throw e
        }
    }

    private suspend fun start(): RepositoryBlobUpload =
        executeRequest(ClientRepositoryBlobUploadsStartRequest.INSTANCE, ClientRepositoryBlobUploadsStart3())

    private suspend fun uploadByParts(
        upload: RepositoryBlobUpload,
        digest: Digest,
        content: RequestContent
    ): RepositoryBlobInfo {
        val contentSize = content.size
        val chunkSize = 50 * 1024 * 1024L
        var offset = 0L
        var remaining = contentSize

        // One channel feeds all chunks, so each copy continues where the previous one stopped. The
        // outer finally closes it even when a chunk fails.
        val channel = content.openChannel()
        try {
        while (remaining > 0L) {
            // each chunk is buffered in a temporary file and sent from there
            val chunk = createTempFile()
            try {
                // The value returned by copyChannel, capped by chunkSize, is taken as the chunk
                // length. The use block closes the file channel before the file is reopened for
                // sending.
                val written = RandomAccessFile(chunk.toFile(), "rw")
                    .apply { setLength(0L) }
                    .channel
                    .position(0L)
                    .use { ch ->
                        copyChannel(channel, ch, chunkSize)
                    }
                // For a 120 MiB blob where each copy fills its chunk, parts start at offsets 0, 50
                // MiB and 100 MiB, and the last one holds 20 MiB.
                upload.uploadChannel(ChannelRequestContent(
                    written,
                    offset..(offset + written),
                    content.contentType,
                    content.metadata
                ) {
                    chunk.open()
                })
                offset += written
                remaining -= written
            } finally {
                // The temporary file is deleted whether or not the chunk upload succeeded.
                chunk.toFile().delete()
            }
            if (logger.isTrace())
                logger.trace("Uploading blob $digest: $offset/${content.size} bytes")
        }
        } finally {
            channel.close()
        }
        if (logger.isTrace())
            logger.trace("Uploading blob $digest: completed")

        return upload.uploadBlob(digest, RequestContent.Empty)
    }

    companion object {
        private val logger: KLogger = KLoggers.logger(ClientRepositoryBlobUploadsSpecialLogger1)
    }
}
