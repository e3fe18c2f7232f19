/*
 * A local file chosen for upload, Parcelable so it can travel in Android bundles.
 */
package circlet.android.runtime.utils.attachments

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UploadingAttachment(
    val type: UploadingAttachmentType,
    val uri: Uri,
    val displayName: String?
) : Parcelable
