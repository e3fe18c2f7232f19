/*
 * A fragment that inflates a sandbox layout and, each time its presenter emits a Show view model,
 * draws that model's message data into the layout's ChatMessageView; the presenter is built with
 * this fragment as its view, a navigation factory and the hosting activity.
 */
package circlet.android.ui.internal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.chat.messageRender.common.ChatMessageView
import circlet.android.ui.chat.messageRender.common.PresentationParams
import circlet.android.ui.common.navigation.createNavigation
import com.jetbrains.space.R

class SandboxUnfurlsFragment : BaseFragment<UnfurlsUiContract.Action, UnfurlsUiContract.ViewModel>(), UnfurlsUiContract.View {
    /**
     * One PresentationParams instance, created with defaults, is reused for every draw.
     */
    private val presentationParams = PresentationParams()

    override fun renderViewModel(viewModel: UnfurlsUiContract.ViewModel) {
        // Any other view model is ignored, so the view keeps whatever was drawn last.
        if (viewModel is UnfurlsUiContract.ViewModel.Show) {
            val chatMessageView = requireView().findViewById<ChatMessageView>(R.id.chatMessageView)
            chatMessageView.drawMessage(viewModel.lifetime, viewModel.coroutineContext, viewModel.data, presentationParams)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_sandbox_unfurls, container, false)

    override fun createPresenter(): BasePresenter<UnfurlsUiContract.Action, UnfurlsUiContract.ViewModel> = Presenter(
        this,
        this::createNavigation,
        requireActivity()
    )
}
