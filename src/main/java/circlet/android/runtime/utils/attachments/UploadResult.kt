package circlet.android.runtime.utils.attachments

/**
 * Size is a byte count alongside the stored id and file name.
 */
internal data class UploadResult(val id: String, val fileName: String, val size: Long)
