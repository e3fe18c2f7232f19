/*
 * Read-only debug record for one arena; id mirrors arenaId, and the nested status prints as a
 * symbol.
 */
package circlet.platform.client

class ArenaDebugInfo(
    val arenaId: String,
    val order: Int,
    val label: String?,
    val active: Boolean,
    val description: String,
    val status: ArenaStatus
) {
    val id: String get() = arenaId

    enum class ArenaStatus {
        LIVE,
        SUSPENDED,
        DISCONNECTED,
        TOMBSTONE;

        /**
         * Returns a surrogate-pair symbol instead of the constant name; name still gives LIVE and
         * so on.
         */
        override fun toString(): String {
            return when (this) {
                LIVE -> "\uD83D\uDFE2"
                SUSPENDED -> "\uD83D\uDFE1"
                DISCONNECTED -> "\uD83D\uDD34"
                TOMBSTONE -> "\uD83E\uDEA6"
            }
        }
    }
}
