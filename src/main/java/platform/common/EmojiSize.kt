/*
 * Maps three emoji sizes to CSS names that toString returns; Small and Normal both give "medium".
 */
package platform.common

enum class EmojiSize(val cssName: String) {
        Small("medium"),
        Normal("medium"),
        Large("large");

        override fun toString() = cssName

        companion object
}
