package runtime.ui

import kotlin.math.absoluteValue

object Avatars {
    // Picks a palette entry from a stable hash of the string; null maps to the first entry.
    fun pickColorPair(s: String?): Pair<String, String> {
        // The fold can overflow and wrap, so the sign is dropped after the remainder.
        val hash = if (s != null) (s.fold(0) { hash, it -> hash * 31 + it.code } % XAvatarColors.colors.size).absoluteValue else 0
        return XAvatarColors.colors[hash]
    }

    fun seedToColors(seed: String): Pair<Int, Int> {
        // Each entry is expected as "#" plus hex digits; the alpha byte is forced opaque.
        val (color1, color2) = pickColorPair(seed)
        return Pair(
            color1.substring(1).toInt(16) or 0xFF000000.toInt(),
            color2.substring(1).toInt(16) or 0xFF000000.toInt()
        )
    }

}
