package circlet.android.runtime

import androidx.fragment.app.FragmentActivity
import circlet.android.app.Endpoint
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
}
