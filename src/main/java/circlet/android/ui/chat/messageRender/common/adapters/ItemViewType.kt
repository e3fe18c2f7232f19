/*
 * Names the kinds of message item, with integer codes 0 through 8.
 */
package circlet.android.ui.chat.messageRender.common.adapters

internal enum class ItemViewType(viewType: Int) {
    DEFAULT(0),
    MC(1),
    MEETING(2),
    CHANNEL_ITEM_SNAPSHOT(3),
    BLOG_ARTICLE(4),
    CODE_SNIPPET(5),
    TOPIC(6),
    AUTOMATION_JOB_EXECUTION(7),
    AUTOMATION_JOB(8)
}
