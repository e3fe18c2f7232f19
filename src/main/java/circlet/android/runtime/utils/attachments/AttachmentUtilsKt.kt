/*
 * Turns picked local files into authenticated upload requests and turns attachment records into
 * items the UI can show. uploadFile and uploadImage both go through uploadContent. It resolves the
 * display name and MIME type, gets a stream from a caller-supplied lambda (usually
 * prepareMediaContent, which for images can rotate and downscale through compressImage and builds
 * a tiny base64 preview), wraps the stream as OutgoingContent and posts it with sendUploadRequest.
 * The onUpload callback there pushes UploadProgress into a MutableProperty that the caller shares
 * with the UI. The list extensions map upload state or server attachments to
 * AttachmentWithStatusAndData variants, and openImageGallery navigates to a one-image gallery.
 */
package circlet.android.runtime.utils.attachments

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

import androidx.fragment.app.FragmentActivity

import circlet.android.runtime.AndroidHttpClientEngineFactory
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.runInBackground
import circlet.android.runtime.toAndroidUiSource
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.ChatFragmentDirections
import circlet.android.ui.imageGallery.GalleryImage
import circlet.android.ui.imageGallery.GalleryImageList
import circlet.client.api.Attachment
import circlet.client.api.FileAttachment
import circlet.client.api.ImageAttachment
import circlet.client.api.VideoAttachment
import circlet.common.media.SpaceMediaType

import io.ktor.client.HttpClient
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.content.OutgoingContent
import io.ktor.http.encodeURLParameter
import io.ktor.http.isSuccess
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.jvm.javaio.toByteReadChannel

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import libraries.coroutines.extra.Lifetime
import libraries.io.formatDataSize
import libraries.io.random.Random
import libraries.klogging.KLoggers

import runtime.Base64
import runtime.imageFileFormats
import runtime.videoFileFormats
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.throttle

/**
 * One logger, keyed on the AttachmentUploads class, serves every function here, including the
 * top-level ones.
 */
private val logger = KLoggers.logger(AttachmentUploads::class)

/**
 * Builds one UI item per upload entry, keeping input order. Each entry gets its own progress
 * property, fed from its throttled source for as long as lt lives.
 */
fun List<AttachmentWithStatus>.convertToAttachmentsWithStatusAndData(
    lt: Lifetime,
    imageLoader: ImageLoader
): ArrayList<AttachmentWithStatusAndData> {
    val result = ArrayList<AttachmentWithStatusAndData>()
    this.forEach {
        // Starts at zero so the UI has a value to show before the first throttled update arrives.
        val progressProperty = PropertyImpl(UploadProgress(0, 0, 0))
        // limit the rate of progress updates reaching the ui layer
        it.uploadProgress.throttle(50, backgroundContext)
            .advise(lt) { _ -> progressProperty.value = it.uploadProgress.value }

        // The item id is the local URI string from getUriString, so the same file maps to the same
        // id across rebuilds.
        val data = when (it.status) {
            AttachmentStatus.UPLOADING -> AttachmentWithStatusAndData.Uploading(
                id = it.getUriString(),
                type = it.attachment.type,
                lifetime = lt,
                imageLoader = imageLoader,
                attachment = it.attachment,
                uploadProgress = progressProperty.toAndroidUiSource()
            )

            AttachmentStatus.FAILED_TO_LOAD -> AttachmentWithStatusAndData.FailedToUpload(
                id = it.getUriString(),
                type = it.attachment.type,
                lifetime = lt,
                imageLoader = imageLoader,
                attachment = it.attachment
            )

            AttachmentStatus.UPLOADED -> AttachmentWithStatusAndData.Uploading(
                id = it.getUriString(),
                type = it.attachment.type,
                lifetime = lt,
                imageLoader = imageLoader,
                attachment = it.attachment,
                uploadProgress = progressProperty.toAndroidUiSource()
            )
        }
        result.add(data)
    }
    return result
}

/**
 * Maps attachments already stored on the server into display items. Any attachment type other than
 * file, image or video is dropped, so the result can be shorter than the input. Only files and
 * videos get a formatted size.
 */
fun List<Attachment>.attachmentsFromServer(
    lt: Lifetime,
    imageLoader: ImageLoader,
    previewMap: Map<Attachment, String>
): ArrayList<AttachmentWithStatusAndData> {
    val result = ArrayList<AttachmentWithStatusAndData>()

    this.forEach {
        // The preview string stored for this exact attachment becomes temporaryId. It is null when
        // the map has no entry.
        val contentPreview = previewMap[it]
        val data = when (it) {
            is FileAttachment -> AttachmentWithStatusAndData.StoredInServer(
                id = it.id,
                temporaryId = contentPreview,
                type = UploadingAttachmentType.FILE,
                lifetime = lt,
                imageLoader = imageLoader,
                attachment = it,
                displayName = it.filename,
                fileSize = it.sizeBytes.formatDataSize()
            )

            is ImageAttachment -> AttachmentWithStatusAndData.StoredInServer(
                id = it.id,
                temporaryId = contentPreview,
                type = UploadingAttachmentType.IMAGE,
                lifetime = lt,
                imageLoader = imageLoader,
                attachment = it,
                displayName = it.name,
                fileSize = null
            )

            is VideoAttachment -> AttachmentWithStatusAndData.StoredInServer(
                id = it.id,
                temporaryId = contentPreview,
                type = UploadingAttachmentType.VIDEO,
                lifetime = lt,
                imageLoader = imageLoader,
                attachment = it,
                displayName = it.name,
                fileSize = it.sizeBytes.formatDataSize()
            )

            else -> null
        }

        // Skips the null produced for unsupported attachment types.
        data?.let { res -> result.add(res) }
    }
    return result
}

/**
 * Returns a preview, an open stream and a length, or null when the URI has no path. Images get
 * their EXIF rotation, an optional JPEG recompression and an 8x8 base64 PNG preview. Decoding
 * writes the image size into the caller's options, which is how uploadImage learns the width and
 * height. Videos write their metadata size into the same options, and any other type only opens a
 * stream.
 */
fun prepareMediaContent(
    context: Context,
    file: Uri,
    options: BitmapFactory.Options,
    resolver: ContentResolver,
    contentType: ContentType,
    compress: Boolean
): MediaContent? {
    // A var because a successful compression swaps in the temp file's URI, and the rest of the
    // image branch must read that file. The video and other branches keep using the original file.
    var fileUri = file
    val path = fileUri.path ?: return null
    val localFile = File(path)
    return when (contentType.contentType) {
        "image" -> {
            // When the path names a real file on disk, EXIF is read from it directly. Otherwise,
            // as with content URIs, it is read through a descriptor from the resolver, and a
            // missing descriptor means 0 degrees.
            val rotationAngle = if (localFile.exists()) {
                getExifRotationDegrees(ExifInterface(path))
            } else {
                resolver.openFileDescriptor(fileUri, "r")
                    ?.use { getExifRotationDegrees(ExifInterface(it.fileDescriptor)) } ?: 0
            }
            logger.debug { "Using compression on image: $compress, rotation angle: $rotationAngle" }
            if (compress) {
                // Targets a longest side under 720 px at JPEG quality 70. If compression returns
                // null, fileUri stays the original and the upload goes ahead uncompressed.
                compressImage(context, resolver, fileUri, rotationAngle.toFloat(), 720, 70)?.let {
                    fileUri = Uri.fromFile(it)
                }
            }
            logger.debug { "Extracting image content" }
            // If the URI has no path, this let yields null and the whole function returns null.
            fileUri.path?.let { filePath ->
                var preview: String? = null
                // Fills options.outWidth and outHeight as a side effect. The bitmap is null when
                // the path cannot be decoded, which leaves preview null but still uploads the
                // stream.
                val bitmap = BitmapFactory.decodeFile(filePath, options)
                val inputStream = resolver.openInputStream(fileUri)
                if (bitmap != null) {
                    // The image is shrunk to 8x8 so the base64 preview stays tiny. PNG is
                    // lossless, so the 50 passed as quality has no effect.
                    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 8, 8, true)
                    val stream = ByteArrayOutputStream()
                    stream.use {
                        scaledBitmap.compress(Bitmap.CompressFormat.PNG, 50, stream)
                        val byteArray = stream.toByteArray()
                        val encoded = Base64.provider.encode(byteArray)
                        preview = encoded
                    }
                }
                // The stream is returned open. uploadContent owns it from here and closes it in
                // its finally block.
                MediaContent(preview, inputStream, getContentLength(resolver, fileUri))
            }
        }
        "video" -> {
            if (localFile.exists()) {
                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(localFile.absolutePath)

                // Mirrors the image branch: the caller's options receive the video's pixel size.
                options.outWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toInt()
                options.outHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toInt()
                retriever.release()

                // Reads from the original file URI, because videos are never recompressed.
                val inputStream = resolver.openInputStream(file)
                MediaContent(null, inputStream, getContentLength(resolver, file))
            } else {
                val inputStream = resolver.openInputStream(file)
                MediaContent(null, inputStream, getContentLength(resolver, file))
            }
        }
        else -> {
            val inputStream = resolver.openInputStream(file)
            MediaContent(null, inputStream, getContentLength(resolver, file))
        }
    }
}

/**
 * Makes two passes over the URI: a bounds-only decode to choose a power-of-two inSampleSize, then
 * a real decode at that size. The result is rotated upright and written as a JPEG into the cache
 * directory. Any exception, including a failed decode, is logged and gives null, so callers fall
 * back to the original file.
 */
private fun compressImage(
    context: Context,
    resolver: ContentResolver,
    uri: Uri,
    rotationAngle: Float,
    maxSize: Int,
    quality: Int
): File? {
    return try {
        // read only the bounds of a 6x downsampled image to pick the scaling
        val boundsOptions = BitmapFactory.Options()
        boundsOptions.inJustDecodeBounds = true
        // Because of the sample size, the bounds come back about one sixth of the real size, so
        // largestSide multiplies them back to full-size units. For example, 4000 px comes back as
        // 666, and largestSide is 3996.
        boundsOptions.inSampleSize = 6
        val boundsStream = resolver.openInputStream(uri)
        BitmapFactory.decodeStream(boundsStream, null, boundsOptions)
        boundsStream?.close()
        logger.debug {
            "Compressing file. Initial resolution: width = ${boundsOptions.outWidth * 6}, height = ${boundsOptions.outHeight * 6}"
        }
        val largestSide = maxOf(boundsOptions.outWidth, boundsOptions.outHeight) * 6
        var scale = 1
        // Doubles until the scaled side drops below maxSize. For example, with largestSide 3996
        // and maxSize 720 the loop goes 3996, 1998, 999, then stops at 499 with scale 8. A largest
        // side of 0 leaves scale at 1.
        while (largestSide / scale >= maxSize) {
            scale *= 2
        }
        logger.debug { "Compressing file. Selected scaling: $scale, compression quality: $quality" }
        val scaledOptions = BitmapFactory.Options()
        scaledOptions.inSampleSize = scale
        val scaledStream = resolver.openInputStream(uri)
        // If the decode returns null, the !! throws, and the catch below turns that into a null
        // result.
        var bitmap = BitmapFactory.decodeStream(scaledStream, null, scaledOptions)!!
        scaledStream?.close()
        logger.debug {
            "Compressing file. Final resolution: width = ${scaledOptions.outWidth}, height = ${scaledOptions.outHeight}"
        }
        if (rotationAngle != 0f) {
            val matrix = Matrix()
            matrix.postRotate(rotationAngle)
            // Bakes the rotation into the pixels. The JPEG written below carries no orientation
            // tag, so viewers would otherwise show it sideways.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
        val cacheDir = context.cacheDir
        // The name uses a random hex prefix, so concurrent compressions do not collide in the
        // cache directory.
        val compressedFile = File.createTempFile(Random.randomHex(20), "tmp", cacheDir)
        compressedFile.createNewFile()
        FileOutputStream(compressedFile).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
        }
        compressedFile
    } catch (e: Exception) {
        logger.error("can't compress image", e)
        null
    }
}

/**
 * Serves as the stable id for local upload items and as the gallery id for local images.
 */
fun AttachmentWithStatus.getUriString(): String = attachment.uri.toString()

/**
 * Builds a single-image gallery list and navigates to it. Local items (failed or uploading) are
 * shown from their URI. Server items are downloaded by id, and only when they are images.
 * isTeamImage is true only for the server case.
 */
fun AttachmentWithStatusAndData.openImageGallery(fragment: BaseFragment<*, *>) {
    val galleryList: GalleryImageList
    val isTeamImage: Boolean
    val name = when (this) {
        is AttachmentWithStatusAndData.FailedToUpload -> {
            isTeamImage = false
            galleryList = GalleryImageList.Local(
                listOf(
                    GalleryImage.Local(
                        id = attachment.uri.toString(),
                        uri = attachment.uri
                    )
                )
            )
            attachment.displayName
        }
        is AttachmentWithStatusAndData.Uploading -> {
            isTeamImage = false
            galleryList = GalleryImageList.Local(
                listOf(
                    GalleryImage.Local(
                        id = attachment.uri.toString(),
                        uri = attachment.uri
                    )
                )
            )
            attachment.displayName
        }
        is AttachmentWithStatusAndData.StoredInServer -> {
            // A server attachment that is not an image returns without navigating.
            val image = attachment as? ImageAttachment ?: return
            galleryList = GalleryImageList.Downloadable(
                listOf(
                    GalleryImage.Downloadable(
                        width = image.width,
                        height = image.height,
                        id = image.id,
                        name = image.name
                    )
                )
            )
            isTeamImage = true
            displayName
        }
    }

    // Does nothing when the fragment has no navigation controller.
    fragment.findNavController()?.let {
        it.navigateSafe(
            ChatFragmentDirections.actionToImageGallery(
                imagesList = galleryList,
                // fallback title for a local image
                title = name ?: fragment.requireContext().getString(2131952331),
                domain = "",
                customerName = null,
                isTeamImage = isTeamImage
            )
        )
    }
}

/**
 * Maps a MIME string to a Ktor ContentType. Known image and video subtypes get their exact type,
 * while other image/ or video/ subtypes get the wildcard. For example, "image/webp" gives
 * ContentType.Image.Any, and "audio/mpeg" or null gives null.
 */
fun getContentTypeFromMime(mime: String?): ContentType? {
    if (mime == null) return null
    return if (mime.startsWith("image/")) {
        when (mime) {
            "image/jpeg" -> ContentType.Image.JPEG
            "image/gif" -> ContentType.Image.GIF
            "image/png" -> ContentType.Image.PNG
            "image/svg+xml" -> ContentType.Image.SVG
            "image/x-icon" -> ContentType.Image.XIcon
            else -> ContentType.Image.Any
        }
    } else if (mime.startsWith("video/")) {
        when (mime) {
            "video/mpeg" -> ContentType.Video.MPEG
            "video/mp4" -> ContentType.Video.MP4
            "video/ogg" -> ContentType.Video.OGG
            "video/quicktime" -> ContentType.Video.QuickTime
            else -> ContentType.Video.Any
        }
    } else {
        null
    }
}

/**
 * Shared upload path. It returns null when the content lambda yields no stream, when the request
 * throws (including a missing token) or when the server answers with a non-2xx status. On success,
 * the response body text is the new attachment id.
 */
private suspend fun AttachmentUploads.uploadContent(
    context: Context,
    uri: Uri,
    progressProperty: MutableProperty<UploadProgress>,
    getContent: (ContentType) -> InputStream?,
    fallbackContentType: ContentType
): UploadResult? {
    val resolver = context.contentResolver
    val endpoint = server
    val displayName = getDisplayName(resolver, uri)
    val mime = resolver.getType(uri)
    // The fallback applies when the MIME type is unknown or is neither image nor video. uploadFile
    // passes Any, and uploadImage passes the type its caller chose.
    val type = getContentTypeFromMime(mime) ?: fallbackContentType
    // The lambda runs exactly once here. For images this call also records the preview and fills
    // the options read later by uploadImage.
    val stream = getContent(type) ?: return null
    // The size reported in UploadResult is the byte count available() gives on the freshly opened
    // stream.
    val length = stream.available().toLong()


    val outputContentStream = stream.getOutputContent(type)

    val spaceMediaType = when {
        // The media kind is sent only on an exact MIME match against the known video or image
        // formats. Otherwise the query parameter is omitted.
        mime != null && videoFileFormats.map { it.mimeType }.contains(mime) -> SpaceMediaType.CHAT_VIDEO_ATTACHMENT
        mime != null && imageFileFormats.map { it.mimeType }.contains(mime) -> SpaceMediaType.CHAT_IMAGE_ATTACHMENT
        else -> null
    }

    val uploadPath = buildString {
        // The display name is percent-encoded so spaces and symbols in file names keep the query
        // string valid.
        append("$endpoint/uploads?name=${displayName.encodeURLParameter()}")
        spaceMediaType?.let { append("&spaceMediaType=${it.key}") }
    }

    val response = try {
        val httpClient = AndroidHttpClientEngineFactory.httpClient
        // A missing token makes the !! throw, and the catch below turns that into a null response.
        val token = client.tokenSource.fetchTokenInfo()!!.accessToken
        sendUploadRequest(httpClient, uploadPath, outputContentStream, token, progressProperty)
    } catch (error: Exception) {
        logger.error(error)
        null
    } finally {
        // Runs whether the request succeeds or fails, releasing the stream that
        // prepareMediaContent left open.
        stream.close()
    }

    if (response == null || !response.status.isSuccess()) {
        logger.warn { "upload file failed: $response" }
        return null
    }
    return UploadResult(size = length, id = response.bodyAsText(), fileName = displayName)
}

/**
 * Uploads any file without image compression, using ContentType.Any when the MIME type gives
 * nothing better, and adapts the shared result into a file result.
 */
suspend fun AttachmentUploads.uploadFile(
    context: Context,
    uri: Uri,
    progress: MutableProperty<UploadProgress>
): FileAttachmentUploadResult? {
    val result = uploadContent(
        context,
        uri,
        progress,
        { prepareMediaContent(context, uri, BitmapFactory.Options(), context.contentResolver, it, false)?.inputStream },
        ContentType.Any
    )
    return if (result != null) FileAttachmentUploadResult(sizeBytes = result.size, attachmentId = result.id, fileName = result.fileName) else null
}

/**
 * Uploads with compression turned on. The options object and contentPreview are shared with the
 * lambda, so both are set by the time the result is built.
 */
suspend fun AttachmentUploads.uploadImage(
    context: Context,
    uri: Uri,
    type: ContentType,
    progress: MutableProperty<UploadProgress>
): ImageAttachmentUploadResult? {
    val options = BitmapFactory.Options()
    var contentPreview: String? = null
    val result = uploadContent(
        context,
        uri,
        progress,
        { contentType ->
            val media = prepareMediaContent(context, uri, options, context.contentResolver, contentType, true)
            contentPreview = media?.preview
            media?.inputStream
        },
        type
    )
    // The width and height come from the last decode prepareMediaContent ran, so they describe the
    // compressed file when compression succeeded.
    return if (result != null) ImageAttachmentUploadResult(
        width = options.outWidth,
        height = options.outHeight,
        size = result.size,
        attachmentId = result.id,
        previewBytes = contentPreview
    ) else null
}

/**
 * Sends content as a POST with a bearer token. Progress is a percentage of the content length, so
 * 512 of 2048 bytes gives 25.
 */
private suspend fun sendUploadRequest(
    client: HttpClient,
    endpointAddress: String,
    content: OutgoingContent?,
    token: String,
    progressProperty: MutableProperty<UploadProgress>
): HttpResponse {
    return client.request {
        url(endpointAddress)
        setBody(content)
        header(HttpHeaders.Authorization, "Bearer $token")
        onUpload { bytesSentTotal, contentLength ->
            val progress = bytesSentTotal.toFloat() / contentLength * 100
            // The property is set through runInBackground rather than directly on the network
            // callback.
            runInBackground {
                progressProperty.value = UploadProgress(progress.toInt(), bytesSentTotal, contentLength)
            }
        }
        method = HttpMethod.Post
    }
}

/**
 * Converts an EXIF orientation to clockwise degrees. Mirrored or transposed orientations, and a
 * missing tag, all give 0.
 */
fun getExifRotationDegrees(ei: ExifInterface): Int {
    return when (ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        ExifInterface.ORIENTATION_NORMAL -> 0
        else -> 0
    }
}

/**
 * Prefers the MIME type from the content resolver and falls back to one guessed from the path's
 * extension.
 */
fun getContentTypeOf(activity: FragmentActivity, uri: Uri): ContentType? {
    val mime = activity.contentResolver.getType(uri)
    return getContentTypeFromMime(mime ?: getMimeTypeFromPath(uri.path))
}

/**
 * Returns the DISPLAY_NAME from the first row of the query. If the query throws, returns no cursor
 * or has no rows, it falls back to a random hex string so the upload still has a name.
 */
fun getDisplayName(resolver: ContentResolver, uri: Uri): String {
    try {
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { metaCursor ->
            if (metaCursor.moveToFirst()) {
                return metaCursor.getString(0)
            }
        }
    } catch (ex: Exception) {
        logger.error(ex)
    }
    return Random.randomHex(10)
}

/**
 * Returns null when the resolver gives no descriptor. Otherwise it returns the descriptor's
 * length, which Android reports as -1 when unknown.
 */
@Throws(IOException::class)
fun getContentLength(resolver: ContentResolver, uri: Uri): Long? {
    val descriptor = resolver.openAssetFileDescriptor(uri, "r")
    val length = descriptor?.length
    descriptor?.close()
    return length
}

/**
 * Wraps the stream as a streaming request body. The declared length is available() at the moment
 * the wrapper is created. writeTo copies the stream in DEFAULT_BUFFER_SIZE chunks until
 * readAvailable returns 0 or less, with -1 meaning end of stream.
 */
fun InputStream.getOutputContent(type: ContentType) = object : OutgoingContent.WriteChannelContent() {
    override val contentLength: Long = this@getOutputContent.available().toLong()
    override val contentType: ContentType = type

    override suspend fun writeTo(channel: ByteWriteChannel) {
        val input = this@getOutputContent.toByteReadChannel()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)

        var read = input.readAvailable(buffer, 0, buffer.size)
        while (read > 0) {
            channel.writeFully(buffer, 0, read)
            read = input.readAvailable(buffer, 0, buffer.size)
        }
    }
}

fun getMimeTypeFromPath(path: String?): String? {
    if (path.isNullOrEmpty()) return ""

    // When the URL-based lookup yields no extension, the text after the last dot is used instead,
    // so "/a/clip.mp4" gives "mp4".
    val extension = MimeTypeMap.getFileExtensionFromUrl(path).ifEmpty {
        val lastDotIndex = path.lastIndexOf('.')
        if (lastDotIndex != 0) path.substring(lastDotIndex + 1) else path
    }
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
}

/**
 * Uses the video's name, or else a formatted string resource that receives sizeBytes.
 */
fun VideoAttachment.getVideoTitle(context: Context): String = name ?: context.getString(2131951800, sizeBytes)

/**
 * The file name is identical to the display title.
 */
fun VideoAttachment.fileName(context: Context): String = getVideoTitle(context)

/** Opens a tapped upload attachment: an image in the gallery, as [openImageGallery]. */
fun openAttachment(attachment: AttachmentWithStatusAndData, fragment: BaseFragment<*, *>) =
    attachment.openImageGallery(fragment)
