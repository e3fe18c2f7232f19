/*
 * Groups the Uploads API, server string and client passed to attachment uploads.
 */
package circlet.android.runtime.utils.attachments

import circlet.client.api.Uploads
import circlet.platform.client.KCircletClient

class AttachmentUploads(
        val uploadsApi: Uploads,
        val server: String,
        val client: KCircletClient)
