package circlet.android.runtime

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import circlet.android.app.Endpoint
import circlet.android.runtime.utils.openIntent
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime

/**
 * Downloads from a fixed id-to-URL map and ignores the downloaded-file callback.
 */
class FileUrlDownloader(
    lifetime: Lifetime,
    endpoint: Endpoint,
    client: KCircletClient,
    context: FragmentActivity,
    private val urls: Map<String, String>
) : FileDownloader(lifetime, endpoint, client, context, onGotFile = { _, _ -> }) {

    // An id not in the map yields an empty URL rather than an error.
    override fun getDownloadUrl(endpoint: Endpoint, fileId: String): String {
        return urls[fileId] ?: ""
    }

    /**
     * With openAfterDownload, the finished file is handed to a viewer app through its content URI
     * (read permission granted); openIntent tells the user when no app can open it.
     */
    fun download(fileId: String, fileName: String, openAfterDownload: Boolean) {
        download(fileId, fileName, onSuccess = { uri, mimeType, _, _ ->
            if (openAfterDownload) {
                openIntent(context, Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(uri, mimeType)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                })
            }
        })
    }
}
