package runtime.ui

/**
 * The gradient pairs that [Avatars] picks an avatar's background from, as "#RRGGBB" texts: start
 * and end colour, light enough for white initials.
 */
object XAvatarColors {
    val colors: List<Pair<String, String>> = listOf(
        "#E57373" to "#C62828",
        "#F06292" to "#AD1457",
        "#BA68C8" to "#6A1B9A",
        "#7986CB" to "#283593",
        "#4FC3F7" to "#0277BD",
        "#4DB6AC" to "#00695C",
        "#81C784" to "#2E7D32",
        "#FFB74D" to "#EF6C00",
    )
}
