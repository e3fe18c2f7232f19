/*
 * Status tints that an avatar's circle can take.
 */
package circlet.android.ui.chat.messageRender.common.adapters

enum class AvatarStatusCircle {
    POSITIVE,
    WARNING,
    NEUTRAL,
    DEFAULT
}
