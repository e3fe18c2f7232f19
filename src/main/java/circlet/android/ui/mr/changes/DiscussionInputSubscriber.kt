/*
 * Reacts to the discussion input view model being set or replaced, within the given lifetime. When
 * there is no input, it registers an all-null InputMode with the presenter. Otherwise it
 * subscribes to each observable property of the input. Each emitted value becomes a
 * MergeRequestChangesContract view model passed to presenter.registerViewModel. Every subscription
 * is tied to the lifetime, so it ends along with that lifetime.
 */
package circlet.android.ui.mr.changes

import circlet.android.ui.chat.ChatContract
import libraries.coroutines.extra.Lifetime

internal class DiscussionInputSubscriber(
    private val viewModel: AndroidReviewChangesVM,
    private val presenter: MergeRequestChangesPresenter
) : Function2<Lifetime, DiscussionInputVm?, Unit> {

    override fun invoke(lifetime: Lifetime, inputVm: DiscussionInputVm?) {
        // A null input still registers an InputMode with every field null, so the presenter is
        // told there is no active input.
        if (inputVm == null) {
            val action = MergeRequestChangesContract.ViewModel.InputMode(null, null, null)
            presenter.registerViewModel(action)
        }
        if (inputVm != null) {
            // Attachment and text updates go through dedicated lambda classes; the remaining
            // properties use inline lambdas below.
            inputVm.suggestionUsers.observe(AttachmentsLambda(presenter), lifetime)
            inputVm.inputText.observe(InputLambda(presenter), lifetime)

            inputVm.mentionSuggestions.observe({ mentions: ChatContract.ViewModel.MentionSuggestionList ->
                val action = MergeRequestChangesContract.ViewModel.MentionSuggestionList(mentions.mentions)
                presenter.registerViewModel(action)
            }, lifetime)

            inputVm.actionButton.observe({
                val action = MergeRequestChangesContract.ViewModel.InputActionButton(it)
                presenter.registerViewModel(action)
            }, lifetime)

            inputVm.overLimitCount.observe({
                val action = MergeRequestChangesContract.ViewModel.ShowExcessiveCharCount(it)
                presenter.registerViewModel(action)
            }, lifetime)

            inputVm.changeInputMode.observe({
                // Both values are read from the outer view model at emission time, not at
                // subscription. Any missing link in either chain yields null rather than failing.
                val inputText = viewModel.draftDiscussion?.range?.value?.endInclusive?.number
                val editedMessage = viewModel.discussionInputRef.value?.channelVm?.channel?.value?.lastMessage?.text
                val action = MergeRequestChangesContract.ViewModel.InputMode(it, inputText, editedMessage)
                presenter.registerViewModel(action)
            }, lifetime)
        }
    }
}
