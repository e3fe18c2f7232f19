package circlet.android.ui.chat

class LastVisibleItemChanged(private val fragment: ChatFragment) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        // A negative position means no visible item; only Data items report an id, other item
        // types are ignored.
        if (position >= 0) {
            when (val model = fragment.messageAdapter?.currentList?.getOrNull(position)) {
                is ChatContract.ChatMessageViewModel.Data -> {
                    fragment.dispatchAction(
                        ChatContract.Action.SetLastVisibleItem(messageId = model.id)
                    )
                }
                else -> {}
            }
        }
    }
}
