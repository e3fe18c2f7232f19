/*
 * Downloads pictures by file id through the shared FileDownloader flow. Each URL is built by
 * endpoint.buildPictureUrl with a null second argument, and onDownloaded, which defaults to a
 * no-op, is passed on as onGotFile.
 */
package circlet.android.runtime

import android.app.Activity
import circlet.android.app.Endpoint
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime

class ImageDownloader(
    lifetime: Lifetime,
    endpoint: Endpoint,
    client: KCircletClient,
    context: Activity,
    onDownloaded: (String, Long) -> Unit = { _, _ -> }
) :
    FileDownloader(lifetime, endpoint, client, context, onGotFile = onDownloaded) {
    override fun getDownloadUrl(endpoint: Endpoint, fileId: String): String {
        return endpoint.buildPictureUrl(fileId, null)
    }
}
