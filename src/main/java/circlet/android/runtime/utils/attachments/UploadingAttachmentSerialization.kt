/*
 * Holds the shared logger that the attachment deserializers report parse failures to.
 */
package circlet.android.runtime.utils.attachments

import libraries.klogging.KLogging

class UploadingAttachmentSerialization {
    companion object : KLogging()
}
