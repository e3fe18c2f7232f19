/*
 * Pairs an optional preview, input stream and file size for media content.
 */
package circlet.android.runtime.utils.attachments

import java.io.InputStream

data class MediaContent(val preview: String?, val inputStream: InputStream?, val fileSize: Long?)
