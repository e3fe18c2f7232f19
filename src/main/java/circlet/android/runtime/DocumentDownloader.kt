/*
 * File downloader for documents that passes a no-op two-argument callback to its base class.
 */
package circlet.android.runtime

import android.app.Activity
import circlet.android.app.Endpoint
import circlet.client.api.Navigator
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime

internal class DocumentDownloader(
    lifetime: Lifetime,
    endpoint : Endpoint,
    client : KCircletClient,
    activity: Activity
) : FileDownloader(lifetime, endpoint, client, activity, {_, _ ->}) {

    // The URL is the endpoint's base URL followed by the drive file href that Navigator gives for
    // fileId.
    override fun getDownloadUrl(endpoint: Endpoint, fileId: String) : String {
        return endpoint.baseUrl + Navigator.drive.files(fileId).href
    }
}
