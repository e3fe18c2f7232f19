/*
 * A FileDownloader whose URL for each file id is looked up in a caller-supplied map. An id missing
 * from the map yields an empty string, and onGotFile is a no-op.
 */
package circlet.android.runtime

import android.app.Activity
import circlet.android.app.Endpoint
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.LifetimeSource

class ImageUrlDownloader(
    lifetime: LifetimeSource,
    endpoint: Endpoint,
    client: KCircletClient,
    context: Activity,
    private val urls: LinkedHashMap<String, String>
) :
    FileDownloader(lifetime, endpoint, client, context, onGotFile = { _, _ -> }) {
    override fun getDownloadUrl(endpoint: Endpoint, fileId: String): String {
        return urls[fileId] ?: ""
    }
}
