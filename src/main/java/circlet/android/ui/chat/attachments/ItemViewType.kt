/*
 * Row kinds; their ordinals serve as the adapter's view types.
 */
package circlet.android.ui.chat.attachments

enum class ItemViewType{
    IMAGE,
    FILE,
    VIDEO
}
