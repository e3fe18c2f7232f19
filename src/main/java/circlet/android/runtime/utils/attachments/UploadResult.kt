package circlet.android.runtime.utils.attachments

/**
 * Private to this file; size is a byte count alongside the stored id and file name.
 */
private data class UploadResult(val id: String, val fileName: String, val size: Long)
