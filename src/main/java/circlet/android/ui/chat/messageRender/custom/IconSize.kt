/*
 * Two icon sizes, normal and small.
 */
package circlet.android.ui.chat.messageRender.custom

enum class IconSize {
    NORMAL,
    SMALL,
}
