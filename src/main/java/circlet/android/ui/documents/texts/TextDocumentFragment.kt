/*
 * Shows one text document. A presenter built from the navigation arguments emits view models, and
 * renderViewModel maps each kind onto the loading spinner, header, markdown body, menu, empty
 * state, a toast with back navigation, or a jump to a checklist. The markdown body lives in a
 * separately inflated layout, and createContentView keeps its binding in contentBinding. The
 * Content branch dereferences that binding with !!, so the content view must exist before content
 * is rendered. Menu taps are sent back to the presenter through dispatchAction.
 */
package circlet.android.ui.documents.texts

import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.navArgs
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.show
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.documents.DocumentFragment
import circlet.android.ui.projects.ProjectKeyId
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentDocumentTextBinding

class TextDocumentFragment : DocumentFragment<TextDocumentContract.ViewModel, TextDocumentContract.Action>(), TextDocumentContract.View {

    /**
     * Parsed lazily from the fragment's arguments the first time it is read, which happens in
     * createPresenter. If the projectKeyId key is absent, fromBundle throws at that point.
     */
    private val navArgs by navArgs<TextDocumentFragmentArgs>()

    /**
     * Stays null until createContentView runs. A Content view model that arrives earlier fails on
     * the !! dereference.
     */
    private var contentBinding: FragmentDocumentTextBinding? = null

    /**
     * The presenter gets the document id, project key and the two aliases. The Content and Header
     * view models it emits are what drive renderViewModel.
     */
    override fun createPresenter(): BasePresenter<TextDocumentContract.Action, TextDocumentContract.ViewModel> = TextDocumentPresenter(
        this, this::createNavigation, this,
        navArgs.documentId, navArgs.projectKeyId, navArgs.bookAlias, navArgs.documentAlias
    )

    override fun renderViewModel(viewModel: TextDocumentContract.ViewModel) {
        when(viewModel) {
            is TextDocumentContract.ViewModel.ConnectivityViewProgress -> {
                when {
                    // The progress indicator follows isLoading on each emission, so a true value
                    // must be followed by a false one to hide it.
                    viewModel.isLoading -> { binding!!.connectivityView.showProgress() }
                    else -> { binding!!.connectivityView.hideProgress() }
                }
            }
            is TextDocumentContract.ViewModel.Header -> {
                binding!!.toolbar.titleView.setText(R.string.document_title_text)
                showTitle(viewModel.title)
                showDate(viewModel.date)
                // The author row is filled only when an author is present. A header without one
                // leaves that area as it was.
                viewModel.author?.let { showAuthor(it, viewModel.navigation) }

            }
            is TextDocumentContract.ViewModel.Content -> {
                // Markdown is rendered into the inflated content view, then the empty-state view
                // is hidden in the same branch.
                viewModel.parser.setMarkdownText(contentBinding!!.textView, viewModel.markdown)
                binding!!.emptyState.hide()
            }
            is TextDocumentContract.ViewModel.MenuContent -> {
                // Each callback captures the link of this particular view model. A later
                // MenuContent re-initialises the menu with fresh callbacks.
                initMenu(viewModel.link, isFavorite = viewModel.favorite,
                    addToFav = { dispatchAction(TextDocumentContract.Action.AddToFavourites) },
                    removeFromFav = { dispatchAction(TextDocumentContract.Action.RemoveFromFavourites) },
                    status = viewModel.todoStatus,
                    addTodo = { dispatchAction(TextDocumentContract.Action.AddTodo(viewModel.link)) },
                    removeTodo = { dispatchAction(TextDocumentContract.Action.RemoveTodo(viewModel.link)) }
                )
            }
            // Matched by equality without is, since it is a single object. The toast is shown even
            // when findNavController returns null, in which case the fragment stays on screen.
            TextDocumentContract.ViewModel.DocumentNotFoundError -> {
                Toast.makeText(requireContext(), getString(R.string.document_not_found_error), Toast.LENGTH_SHORT).show()
                this.findNavController()?.popBackStack()
            }
            is TextDocumentContract.ViewModel.UnsupportedContent -> {
                // The action button's lambda launches openInWeb only when tapped, not while the
                // message is configured.
                binding!!.emptyState.setMessageRes(
                    icon = R.drawable.ic_documents,
                    textRes = R.string.document_unsupported_text_content_msg,
                    actionTitle = R.string.btn_open
                ) {
                    viewModel.openInWeb.launch()
                }

                // The message is configured first and the empty-state view is then shown in this
                // branch.
                binding!!.emptyState.show()
            }
            is TextDocumentContract.ViewModel.OpenChecklistFragment -> {
                // The raw projectId is wrapped in ProjectKeyId here.
                // TextDocumentFragmentDirections then builds the argument bundle for the checklist
                // screen.
                this.findNavController()?.navigateSafe(
                    TextDocumentFragmentDirections.actionTextDocumentFragmentToChecklistFragment(
                        ProjectKeyId(viewModel.projectId), viewModel.documentId, viewModel.checklistId
                    )
                )
            }
        }
    }

    override fun createContentView(): View {
        // Inflated with a null root, so no parent layout params are applied. The binding is stored
        // before the view is returned.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_document_text, null)
        contentBinding = FragmentDocumentTextBinding.bind(view)
        return view
    }
}
