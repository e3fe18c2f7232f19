/*
 * Downloads files through the Android DownloadManager into a shared public download directory and
 * reports progress and results through callbacks. A subclass supplies the URL for each file id,
 * and download builds the request, adds a bearer token when one can be fetched, and enqueues it.
 * It then optionally polls status for progress and registers a broadcast receiver for completion.
 * Each enqueued download is tracked in the downloads map under its file id with its receiver. The
 * entry is later removed and the receiver unregistered either by finishDownload when the system
 * reports completion, or by removeDownload when the caller drops or cancels it.
 */
package circlet.android.runtime

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.widget.Toast

import androidx.core.content.FileProvider

import circlet.android.app.DefaultFilesProvider
import circlet.android.app.Endpoint
import circlet.android.runtime.utils.attachments.getMimeTypeFromPath
import circlet.platform.client.KCircletClient

import io.ktor.http.HttpHeaders

import java.io.File
import java.util.Collections

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.KLogging

abstract class FileDownloader(
    override val lifetime: Lifetime,
    val endpoint: Endpoint,
    val client: KCircletClient,
    val context: Activity,
    val onGotFile: (fileId: String, downloadId: Long) -> Unit
) : Lifetimed {
    /**
     * Links a file id to its DownloadManager id and the receiver that must be unregistered when
     * the download ends.
     */
    data class DownloadItem(
        val fileId: String,
        val downloadId: Long,
        val receiver: BroadcastReceiver
    )

    /**
     * Synchronized because entries are added from a background coroutine and removed from
     * broadcast receivers and callers on other threads.
     */
    val downloads = Collections.synchronizedMap(mutableMapOf<String, DownloadItem>())
    /**
     * Used for status queries and removals; enqueueing uses a separate nullable lookup.
     */
    val downloadManager: DownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    companion object : KLogging() {
        /**
         * Points at the same sanitized file name under the download directory that download writes
         * to.
         */
        fun getPublicFile(fileName: String) : File {
            return Environment.getExternalStoragePublicDirectory("${DefaultFilesProvider.downloadDirectory}/${sanitizeFileName(fileName)}")
        }
    }

    /**
     * Returns the URL to fetch for a file id; the request is built from it as given.
     */
    abstract fun getDownloadUrl(endpoint: Endpoint, fileId: String): String

    fun download(
        fileId: String,
        fileName: String,
        onProgress: ((percent: Int, size: Long) -> Unit)? = null,
        onSuccess: ((uri: Uri, mimeType: String?, fileId: String, downloadId: Long) -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
        toastInfo: Boolean = false
    ) {
        // Starts on the main context, where the toast is shown; token fetching and enqueueing move
        // to the background context below.
        launchWithLifetime(lifetime, mainContext) {
            // The whole request setup is wrapped in this callback and handed to the
            // storage-permission helper instead of being run directly.
            val callback: () -> Unit = {
                val sanitizedFileName = sanitizeFileName(fileName)
                val url = getDownloadUrl(endpoint, fileId)
                if (logger.isDebugEnabled())
                    logger.debug("download file. id '$fileId'. url '$url'")

                // Request
                val request = DownloadManager.Request(Uri.parse(url))

                if (toastInfo)
                    Toast.makeText(context, context.getString(R.string.start_uploading, sanitizedFileName),
                        Toast.LENGTH_SHORT).show()

                launchWithLifetime(lifetime, backgroundContext) {
                    val downloadManager: DownloadManager? =
                        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
                    try {
                        request.addRequestHeader(HttpHeaders.Authorization, "Bearer ${client.tokenSource.fetchTokenInfo()!!.accessToken}")
                    } catch (t: Throwable) {
                        // continue without the authorization header
                        logger.warn("Failed to get headers.", t)
                    }
                    val publicDirectory = DefaultFilesProvider.downloadDirectory
                    // For example, a directory "a/b/c" gives type "a" and sub path "b/c/<name>". A
                    // directory with no slash passes the whole string as both parts.
                    request.apply {
                        // first path segment is the public directory type, the rest is the sub path
                        setDestinationInExternalPublicDir(
                            publicDirectory.substringBefore("/"),
                            "${publicDirectory.substringAfter("/")}/$sanitizedFileName"
                        )
                        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        allowScanningByMediaScanner()
                    }

                    // If the system service lookup returns null, nothing is enqueued and the id
                    // becomes -1.
                    val downloadId = downloadManager?.enqueue(request) ?: -1L

                    if (onProgress != null) {
                        // Polls every 100 ms until the download is successful or failed. Other
                        // statuses, or an empty cursor, keep the loop going. Callbacks are posted
                        // to the main thread.
                        launchWithLifetime(lifetime, backgroundContext) {
                            var downloading = true
                            while (downloading) {
                                val query = DownloadManager.Query().apply { setFilterById(downloadId) }
                                val cursor = this@FileDownloader.downloadManager.query(query)
                                if (cursor != null) {
                                    if (cursor.moveToFirst()) {
                                        when (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                                            DownloadManager.STATUS_SUCCESSFUL -> {
                                                val bytesDownloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                                                runOnMainThread {
                                                    onProgress(100, bytesDownloaded)
                                                }
                                                downloading = false
                                            }
                                            DownloadManager.STATUS_FAILED -> {
                                                downloading = false
                                                runOnMainThread {
                                                    onProgress(0, 0)
                                                }
                                            }
                                            DownloadManager.STATUS_RUNNING -> {
                                                val bytesTotalSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                                                val bytesDownloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                                                // Example: 512 of 2048 bytes gives 25. An unknown
                                                // total of -1 gives a negative value, which is
                                                // clamped to 0.
                                                var dl_percent = ((bytesDownloaded.toFloat() / bytesTotalSize.toFloat()) * 100).toInt()
                                                if (dl_percent < 0) dl_percent = 0
                                                runOnMainThread {
                                                    onProgress(dl_percent, bytesDownloaded)
                                                }
                                            }
                                        }
                                    }
                                }
                                cursor?.close()
                                delayFor(100)
                            }
                        }
                    }

                    // ACTION_DOWNLOAD_COMPLETE is broadcast for every download, so the receiver
                    // acts only when the extra id equals this download's id.
                    val notificationReceiver = object : BroadcastReceiver() {
                        override fun onReceive(context: Context, intent: Intent) {
                            val reference = intent.getLongExtra(
                                DownloadManager.EXTRA_DOWNLOAD_ID, -1
                            )
                            if (downloadId == reference) {
                                val query = DownloadManager.Query()
                                query.setFilterById(downloadId)
                                val cursor = this@FileDownloader.downloadManager.query(query)
                                if (cursor != null && cursor.moveToFirst()) {
                                    when (val state = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                                        DownloadManager.STATUS_SUCCESSFUL -> {
                                            // Clears tracking without cancelling, so the
                                            // downloaded file stays in place.
                                            finishDownload(fileId, downloadId, this, false)
                                            val query2 = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                                            val filePath = Uri.parse(query2).path
                                            val mimeType = getMimeTypeFromPath(fileName)
                                            if (filePath != null) {
                                                val file = File(filePath)
                                                // skip the callback once the lifetime has ended
                                                if (!lifetime.isTerminated) {
                                                    // Converts the local file path into a content URI
                                                    // under the provider authority so other apps can be
                                                    // granted read access.
                                                    val uri = FileProvider.getUriForFile(
                                                                  context,
                                                                  "com.jetbrains.space.default-files-provider",
                                                                  file)
                                                    onSuccess?.invoke(uri, mimeType, fileId, downloadId)
                                                }
                                            }
                                        }
                                        DownloadManager.STATUS_FAILED -> {
                                            when (state) {
                                                DownloadManager.STATUS_FAILED -> {
                                                    // A failed download is removed from DownloadManager
                                                    // and its receiver unregistered. onComplete is
                                                    // invoked only on this path.
                                                    finishDownload(fileId, downloadId, this, true)
                                                    onComplete?.invoke()
                                                }
                                            }
                                        }
                                    }
                                }
                                cursor?.close()
                            }
                        }
                    }

                    // A second download for the same file id replaces the entry. The earlier
                    // receiver then stays registered until its own completion reaches
                    // finishDownload.
                    downloads[fileId] = DownloadItem(fileId, downloadId, notificationReceiver)

                    context.registerReceiver(
                        notificationReceiver,
                        IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    )
                    // Called right after enqueueing with the new id, which may be -1.
                    onGotFile(fileId, downloadId)
                }
            }

            PermissionManager.withStoragePermission(context, callback)
        }
    }

    /**
     * Does nothing when no entry exists. With cancel set, DownloadManager.remove also stops the
     * download and deletes its file.
     */
    fun removeDownload(fileId: String, cancel: Boolean) {
        downloads.remove(fileId)?.let { downloadItem ->
            if (cancel)
                downloadManager.remove(downloadItem.downloadId)
            // Each receiver is registered once in download, and it is unregistered here after its
            // entry is removed, or by finishDownload when its own download completes.
            context.unregisterReceiver(downloadItem.receiver)
        }
    }

    /**
     * Removes the map entry only if it still holds this download id, so a newer download for the
     * same file id keeps its entry. The check and the removal run under the map's lock so they
     * happen as one step.
     */
    private fun finishDownload(fileId: String, downloadId: Long, receiver: BroadcastReceiver, cancel: Boolean) {
        synchronized(downloads) {
            if (downloads[fileId]?.downloadId == downloadId)
                downloads.remove(fileId)
        }
        if (cancel)
            downloadManager.remove(downloadId)
        context.unregisterReceiver(receiver)
    }
}
