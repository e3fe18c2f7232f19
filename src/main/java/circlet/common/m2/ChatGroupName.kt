package circlet.common.m2

/**
 * label is the display text and can differ from the constant name, as DM shows "DMs".
 */
enum class ChatGroupName(val label: String) {
    HOME("Home"),
    CHANNELS("Channels"),
    DM("DMs"),
    THREADS("Threads"),
    REVIEWS("Reviews"),
    ISSUES("Issues"),
    AI("AI")
}
