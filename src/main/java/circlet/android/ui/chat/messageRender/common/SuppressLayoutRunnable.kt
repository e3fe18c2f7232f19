/*
 * When run, freezes layout of one list in a message view: kind 0 picks reactions, 1 picks
 * attachments, and any other value picks mentions.
 */
package circlet.android.ui.chat.messageRender.common

class SuppressLayoutRunnable(private val v : ChatMessageView, private val kind: Int) : Runnable {
    override fun run() {
        when(kind) {
            0 -> {
                v.binding.reactionsList.suppressLayout(true)
            }
            1 -> {
                v.binding.attachmentsList.suppressLayout(true)
            }
            else -> {
                v.binding.mentionsList.suppressLayout(true)
            }
        }
    }
}
