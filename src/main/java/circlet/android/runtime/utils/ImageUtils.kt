/*
 * Chooses a file-type icon from the MIME type guessed from a path, and shrinks image dimensions to
 * fit a square bound while keeping their aspect ratio.
 */
package circlet.android.runtime.utils

import androidx.annotation.DrawableRes
import circlet.android.runtime.utils.attachments.getMimeTypeFromPath
import com.jetbrains.space.R
import io.ktor.http.ContentType

@DrawableRes
fun getFileIconRes(path: String?): Int {
    val mimeType = getMimeTypeFromPath(path)

    // A plain substring test on the MIME type, and a null type never matches, so a null path falls
    // through to the generic icon.
    fun String.check() = mimeType?.contains(this) ?: false
    // The first matching branch wins: "image/svg+xml" contains "image", so it gets the image icon,
    // not the SVG one.
    return when {
        ContentType.Image.Any.contentType.check() -> R.drawable.circlet_attachment_image
        ContentType.Audio.Any.contentType.check() -> R.drawable.circlet_audio
        ContentType.Video.Any.contentType.check() -> R.drawable.circlet_video
        ContentType.Text.Any.contentType.check() -> R.drawable.circlet_text
        "pdf".check() -> R.drawable.circlet_pdf
        "zip".check() || "gzip".check() || "rar".check() -> R.drawable.circlet_zip
        "svg".check() -> R.drawable.circlet_svg
        "msword".check() || "ms-word".check() -> R.drawable.circlet_word
        "ms-excel".check() || "msexcel".check() -> R.drawable.circlet_excel
        else -> R.drawable.circlet_other
    }
}

/**
 * Sizes already within maxSize on both sides come back unchanged, and otherwise the longer side
 * becomes maxSize and the shorter side is scaled and truncated.
 */
internal fun fitSize(width: Int, height: Int, maxSize: Int): Pair<Int, Int> {
    if (width <= maxSize && height <= maxSize) return Pair(width, height)
    val aspect = width.toDouble() / height.toDouble()
    return if (aspect >= 1) {
        // For example, 4000x3000 with a limit of 1000 has an aspect of about 1.333, which gives
        // (1000, 750).
        Pair(maxSize, (maxSize / aspect).toInt())
    } else {
        // For example, 2000x3000 with a limit of 1000 has an aspect of about 0.667, which gives
        // (666, 1000) after truncation.
        Pair((maxSize * aspect).toInt(), maxSize)
    }
}
