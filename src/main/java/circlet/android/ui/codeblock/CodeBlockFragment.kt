/*
 * Shows a chat code snippet or repository file in a full-screen code viewer and turns each
 * presenter view model into UI changes. The fragment forwards user input to CodeBlockPresenter as
 * CodeBlockContract actions: search text, case toggle, result navigation, line taps, menu toggles
 * and font overrides. The presenter replies through renderViewModel with a loading, empty, error,
 * image, code, line-action or search-result state. The view binding lives from onCreateView to
 * onDestroyView. The options menu is captured in onCreateOptionsMenu, and its overflow handler is
 * rebuilt on every Code render from that render's values.
 */
package circlet.android.ui.codeblock

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import circlet.android.app.AppSettings
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.copyToClipboard
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.isNightMode
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.onItemClick
import circlet.android.runtime.utils.openUrl
import circlet.android.runtime.utils.setBackgroundTint
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.utils.setKeyboardVisible
import circlet.android.runtime.utils.shareText
import circlet.android.runtime.utils.show
import circlet.android.runtime.utils.showItemsDialog
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.bottomSheet.showItemsBottomSheetForFragment
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.imageGallery.GalleryImage
import circlet.android.ui.imageGallery.GalleryImageList
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentCodeBlockBinding

/**
 * Acts as the contract's View: createPresenter builds the presenter from navigation arguments, and
 * renderViewModel applies each state it emits.
 */
class CodeBlockFragment : BaseFragment<CodeBlockContract.Action, CodeBlockContract.ViewModel>(),
        CodeBlockContract.View {

    /**
     * Read lazily and used only when the presenter is created.
     */
    private val navArgs: CodeBlockFragmentArgs by navArgs()

    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that can fire later (layout
     * completion, posted scrolls, sheet dismissal) use safe calls instead of the non-null
     * assertion.
     */
    internal var binding: FragmentCodeBlockBinding? = null
    /**
     * Captured in onCreateOptionsMenu; until then setMenuItems has nothing to attach its handler
     * to and silently does nothing.
     */
    private var menu: Menu? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // onDestroyView clears the binding, so a recreated view always gets a fresh inflation,
        // while an existing binding is reused.
        if (binding == null) {
            binding = FragmentCodeBlockBinding.inflate(inflater, container, false)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.let { binding ->
            initToolbarDefaults(binding.toolbarLayout.toolbarWithDescription, null)
            // Middle ellipsis keeps both the start and the end of a long subtitle visible.
            binding.toolbarLayout.toolbarDescription.ellipsize = TextUtils.TruncateAt.MIDDLE
            binding.toolbarLayout.toolbarDescription.hide()
            binding.toolbarLayout.toolbarPicture.hide()

            // Every query change sends the text with a flag that is the inverse of the ignoreCase
            // toggle, so the presenter filters with the toggle's current state.
            binding.searchComponent.setQueryListener(300) { searchText ->
                dispatchAction(CodeBlockContract.Action.UpdateFilter(searchText.toString(), !this.binding!!.ignoreCase.isChecked))
            }

            binding.searchBack.setOnClickListener { closeSearch() }

            // Enters search mode by swapping the toolbar for the search bar and focusing the
            // field; closeSearch undoes exactly these steps.
            binding.searchFab.setOnClickListener {
                binding.root.setKeyboardVisible(true)
                binding.toolbarLayout.root.hide()
                binding.searchContainer.show()
                binding.searchFab.hide()
                binding.searchComponent.requestFocus()
            }
            binding.codeViewer.setFullscreen(true)
            binding.codeViewer.setBottomSpace(resources.getDimensionPixelSize(R.dimen.codeview_bottom_space))
            binding.goDown.setOnClickListener {
                dispatchAction(CodeBlockContract.Action.NextResult)
            }
            binding.goUp.setOnClickListener {
                dispatchAction(CodeBlockContract.Action.PrevResult)
            }
            // The listener is detached first so forcing the toggle back to unchecked does not
            // dispatch an UpdateFilter, then a real listener is attached.
            binding.ignoreCase.setOnCheckedChangeListener(null)
            binding.ignoreCase.isChecked = false
            binding.ignoreCase.setBackgroundTint(R.color.text_primary)
            binding.ignoreCase.setOnCheckedChangeListener { _, isChecked ->
                dispatchAction(
                    CodeBlockContract.Action.UpdateFilter(this.binding!!.searchComponent.text.toString(), !isChecked)
                )
            }

            // Bound to the view lifecycle. The first back press with search open only closes
            // search and keeps the callback enabled. Otherwise it navigates up and disables itself
            // so further presses reach the default handling.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val finish = if (this@CodeBlockFragment.binding!!.searchContainer.visibility == View.VISIBLE) {
                        closeSearch()
                        false
                    } else {
                        findNavController()?.navigateUp()
                        true
                    }
                    isEnabled = !finish
                }
            })
        }
    }

    /**
     * Hands the presenter this fragment as its view, a navigation factory, the chat, message, code
     * block and file arguments, the activity and whether night mode is active.
     */
    override fun createPresenter(): BasePresenter<CodeBlockContract.Action, CodeBlockContract.ViewModel> {
        return CodeBlockPresenter(
            this,
            this::createNavigation,
            navArgs.chatId,
            navArgs.messageId,
            navArgs.codeBlock,
            navArgs.fileInfo,
            requireActivity(),
            requireContext().isNightMode
        )
    }

    /**
     * Each branch either fills the code viewer, shows the empty state with a reason, navigates
     * away, opens a line action sheet, updates search counters or reports an error.
     */
    override fun renderViewModel(viewModel: CodeBlockContract.ViewModel) {
        when (viewModel) {
            is CodeBlockContract.ViewModel.Loading -> {
                // Only starts the loading indicator; the later Code, empty-style or Error state is
                // what finishes it.
                binding!!.connectivityView.startInitialLoading()
            }
            is CodeBlockContract.ViewModel.EmptyFile -> {
                // Empty, large, link and binary files share one pattern: show the empty state with
                // a specific message, stop loading and hide the viewer. Only LargeFile also shows
                // an icon.
                val binding = binding!!
                binding.emptyState.isVisible = true
                binding.emptyState.setMessageRes(null, R.string.error_snippet_empty)
                binding.connectivityView.finishInitialLoading()
                binding.codeViewer.isVisible = false
            }
            is CodeBlockContract.ViewModel.LargeFile -> {
                val binding = binding!!
                binding.emptyState.isVisible = true
                binding.emptyState.setMessageRes(R.drawable.exclamation_circle, R.string.error_snippet_file_too_large)
                binding.connectivityView.finishInitialLoading()
                binding.codeViewer.isVisible = false
            }
            is CodeBlockContract.ViewModel.LinkFile -> {
                val binding = binding!!
                binding.emptyState.isVisible = true
                binding.emptyState.setMessageRes(null, R.string.error_snippet_link)
                binding.connectivityView.finishInitialLoading()
                binding.codeViewer.isVisible = false
            }
            is CodeBlockContract.ViewModel.BinaryFile -> {
                val binding = binding!!
                binding.emptyState.isVisible = true
                binding.emptyState.setMessageRes(null, R.string.error_snippet_binary)
                binding.connectivityView.finishInitialLoading()
                binding.codeViewer.isVisible = false
            }
            is CodeBlockContract.ViewModel.Image -> {
                // Images are not drawn here; the fragment navigates to the image preview with a
                // one-item gallery that uses the file name as both id and display name.
                findNavController()?.navigateSafe(
                    CodeBlockFragmentDirections.actionCodeViewerToImagePreviewFragment(
                        GalleryImageList.Url(
                            listOf(
                                GalleryImage.Url(
                                    id = viewModel.fileName,
                                    url = viewModel.url,
                                    name = viewModel.fileName
                                )
                            )
                        ),
                        viewModel.fileName
                    )
                )
            }
            is CodeBlockContract.ViewModel.Code -> {
                val binding = binding!!
                // Reverses the empty-state branches in case an earlier state hid the viewer.
                binding.codeViewer.isVisible = true
                binding.emptyState.isVisible = false

                val codeBlock = viewModel.codeBlock
                binding.toolbarLayout.toolbarTitle.text = codeBlock.title
                // The description row is hidden when the subtitle is null or empty.
                binding.toolbarLayout.toolbarDescription.isVisible = !codeBlock.subtitle.isNullOrEmpty()
                binding.toolbarLayout.toolbarDescription.text = codeBlock.subtitle

                // onLayoutCompleted runs after layout, possibly after the view is gone, hence the
                // safe binding access. There it applies the scroll mode, stops loading and posts a
                // scroll to the selected line so it runs once layout is settled.
                binding.codeViewer.setCode(
                    codeLines = codeBlock.lines,
                    wrapLines = viewModel.wrapLines,
                    scrollMode = codeBlock.minShownLines,
                    expanded = viewModel.showLines,
                    fontSize = viewModel.fontSize,
                    update = viewModel.forceReset,
                    onLayoutCompleted = {
                        this.binding?.let { binding ->
                            binding.codeViewer.switchScrollMode(viewModel.wrapLines)
                            binding.connectivityView.finishInitialLoading()
                            binding.codeViewer.post {
                                viewModel.selectedLine?.let { this.binding?.codeViewer?.scrollToRange(it, 0..0) }
                            }
                        }
                    }
                )

                // The text is read only when copy is tapped, and the copy item is left out
                // entirely when the block has no lines.
                val getTextCallback = { viewModel.codeBlock.textForCopy }

                setMenuItems(
                    title = codeBlock.title.toString(),
                    wrapLines = viewModel.wrapLines,
                    showLines = viewModel.showLines,
                    url = viewModel.fileUrl,
                    folderUrl = viewModel.fileUrlWithPath,
                    textProvider = if (viewModel.codeBlock.lines.isEmpty()) null else getTextCallback
                )
                // Line taps are wired only when a file URL exists. A tap highlights the line
                // locally and reports it to the presenter.
                if (!viewModel.fileUrl.isNullOrEmpty()) {
                    binding.codeViewer.setOnLineClickListener { line ->
                        this.binding!!.codeViewer.highlightLine(line)
                        dispatchAction(CodeBlockContract.Action.OnLineSelected(line))
                    }
                }
            }
            is CodeBlockContract.ViewModel.LineActions -> {
                // Without an attached activity, no sheet is shown.
                val context = activity ?: return
                val menuItems = listOf(
                    MenuItem.Button(
                        icon = ContextCompat.getDrawable(context, R.drawable.copy)!!,
                        title = getString(R.string.code_viewer_copy_line),
                        clickListener = ActionThread.UI to {
                            // The clipboard subject shows lineNumber + 1, so a lineNumber of 0
                            // appears as 1.
                            context.copyToClipboard(getString(R.string.code_viewer_context_menu_copy_subject, viewModel.lineNumber + 1),
                                viewModel.content.toString(),
                                true
                            )
                        }
                    ),
                    MenuItem.Button(
                        icon = ContextCompat.getDrawable(context, R.drawable.share)!!,
                        title = getString(R.string.code_viewer_share_line_link),
                        clickListener = ActionThread.UI to { shareText(context, viewModel.branchUrl) }
                    ),
                    MenuItem.Button(
                        icon = ContextCompat.getDrawable(context, R.drawable.link)!!,
                        title = getString(R.string.code_viewer_create_issue),
                        clickListener = ActionThread.UI to {
                            // Navigates to issue creation with the project key, file name and
                            // branch URL of the tapped line.
                            findNavController()?.navigateSafe(
                                CodeBlockFragmentDirections.actionCodeViewer(viewModel.projectKey, viewModel.fileName, viewModel.branchUrl)
                            )
                        }
                    )
                )
                // When the sheet closes, the line is highlighted again through a safe call,
                // because the view may already be destroyed.
                showItemsBottomSheetForFragment(menuItems, BottomSheetView.Mode.WRAP_CONTENT).setOnDismissListener(
                    object : DialogInterface.OnDismissListener {
                        override fun onDismiss(dialog: DialogInterface) {
                            this@CodeBlockFragment.binding?.codeViewer?.highlightLine(viewModel.lineNumber)
                        }
                    }
                )
            }
            is CodeBlockContract.ViewModel.FoundResults -> {
                // The counter shows only when both position and total are known and search is
                // open. For example, position 2 of 5 shows the counter with enabled-coloured
                // arrows, while a total of 0 shows it with disabled tint. Only the tint changes;
                // the arrow click listeners stay active.
                val binding = binding!!
                val currentPos = viewModel.number
                val total = viewModel.total
                var showButtons = false
                if (currentPos != null && total != null && binding.searchContainer.isVisible) {
                    binding.resultsContainer.isVisible = true
                    binding.resultsText.text = getString(R.string.code_search_results, currentPos, total)
                    showButtons = total > 0
                } else {
                    binding.resultsContainer.isVisible = false
                }
                binding.goDown.setImageTint(if (showButtons) R.color.text_primary else R.color.text_primary_disabled)
                binding.goUp.setImageTint(if (!showButtons) R.color.text_primary_disabled else R.color.text_primary)

                // Scrolling is posted so it runs after the current layout pass has applied any new
                // highlight.
                viewModel.firstResult?.let { result ->
                    binding.codeViewer.post { this.binding?.codeViewer?.scrollToRange(result.line, result.range) }
                }
            }
            is CodeBlockContract.ViewModel.Error -> {
                // Stops the loading indicator and shows a toast, leaving whatever content is
                // already displayed.
                binding!!.connectivityView.finishInitialLoading()
                Toast.makeText(requireContext(), getString(R.string.code_block_error), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Restores the non-search layout and sends an empty filter so the presenter clears matches,
     * keeping the current case flag.
     */
    fun closeSearch() {
        binding!!.root.setKeyboardVisible(false)
        binding!!.toolbarLayout.root.show()
        binding!!.searchContainer.hide()
        binding!!.resultsContainer.hide()
        binding!!.searchFab.show()
        dispatchAction(CodeBlockContract.Action.UpdateFilter("", !binding!!.ignoreCase.isChecked))
    }

    /**
     * Replaces the overflow click handler, and the item list is built anew on each tap from the
     * values captured here. Items depending on the URL come first, then copy, then the line-number
     * and wrap toggles, then the font-size override toggle with its slider.
     */
    private fun setMenuItems(
        title: String,
        wrapLines: Boolean,
        showLines: Boolean,
        url: String?,
        folderUrl: String?,
        textProvider: (() -> String)?
    ) {
        menu?.onItemClick(R.id.action_more) {
            val context = requireContext()
            val items = ArrayList<MenuItem>()
            // When the URL is null, the browser, file-tree, download and share items are all
            // omitted; folderUrl is only considered when a URL exists.
            if (url != null) {
                items.add(
                    MenuItem.Button(
                        icon = ContextCompat.getDrawable(context, R.drawable.external_link),
                        title = context.getString(R.string.open_in_browser),
                        clickListener = ActionThread.UI to {
                            // Opens the URL through the activity, doing nothing if the fragment is
                            // detached.
                            activity?.let { it.openUrl(url, false) }
                        }
                    )
                )
                if (folderUrl != null) {
                    items.add(
                        MenuItem.Button(
                            icon = ContextCompat.getDrawable(context, R.drawable.folder),
                            title = context.getString(R.string.open_in_file_tree),
                            clickListener = ActionThread.UI to {
                                dispatchAction(CodeBlockContract.Action.OpenDeeplink(folderUrl))
                            }
                        )
                    )
                }
                items.add(
                    MenuItem.Button(
                        icon = ContextCompat.getDrawable(context, R.drawable.download),
                        title = context.getString(R.string.code_viewer_download_file),
                        clickListener = ActionThread.UI to {
                            dispatchAction(CodeBlockContract.Action.DownloadFile)
                        }
                    )
                )
                items.add(
                    MenuItem.Button(
                        icon = ContextCompat.getDrawable(context, R.drawable.share)!!,
                        title = context.getString(R.string.code_viewer_share_url),
                        clickListener = ActionThread.UI to { shareText(context, url) }
                    )
                )
            }
            if (textProvider != null) {
                items.add(
                    MenuItem.Button(
                        icon = ContextCompat.getDrawable(context, R.drawable.copy),
                        title = context.getString(R.string.code_viewer_copy_raw_file),
                        clickListener = ActionThread.UI to {
                            // The raw text is fetched at click time and copied under the file
                            // title.
                            requireContext().copyToClipboard(title, textProvider(), true)
                        }
                    )
                )
            }
            items.add(MenuItem.Divider(false))
            items.add(
                MenuItem.Toggle(
                    ContextCompat.getDrawable(context, R.drawable.numbered_list)!!,
                    getString(R.string.code_review_line_numbers),
                    showLines
                ) { enabled -> dispatchAction(CodeBlockContract.Action.OnShowLines(enabled)) }
            )
            items.add(
                MenuItem.Toggle(
                    ContextCompat.getDrawable(context, R.drawable.wrap)!!,
                    getString(R.string.code_block_wrap_lines),
                    wrapLines
                ) { enabled -> dispatchAction(CodeBlockContract.Action.OnWrapEnabled(enabled)) }
            )
            items.add(MenuItem.Divider(false))
            // Moving the slider dispatches the current stored override flag with the slider value
            // truncated to an Int.
            val sliderBinding = CodeViewUtils.inflateFontSizeSelector(context) { fontSize ->
                dispatchAction(CodeBlockContract.Action.OverrideFont(AppSettings.isOverrideFont(), fontSize.toInt()))
            }
            items.add(
                MenuItem.Toggle(
                    ContextCompat.getDrawable(context, R.drawable.text_size)!!,
                    getString(R.string.code_review_font_size_override),
                    AppSettings.isOverrideFont()
                ) { enabled ->
                    dispatchAction(CodeBlockContract.Action.OverrideFont(enabled, sliderBinding.slider.value.toInt()))
                    // Updates the slider's enabled state to match the toggle.
                    CodeViewUtils.run { sliderBinding.bindFontSizeSelector(enabled) }
                    if (!enabled) {
                        // Turning the override off moves the slider back to 13, after the action
                        // has already been sent with the previous value.
                        sliderBinding.slider.value = 13f
                    }
                }
            )
            // The slider is shown inside the dialog as a custom item keyed "fontSize".
            items.add(MenuItem.Custom(sliderBinding.root, "fontSize"))
            showItemsDialog(requireContext(), items)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called, menu stays null and the overflow
        // handler is never installed.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates the snippet menu and gives its overflow item a three-dots icon tinted with the
        // secondary text colour.
        inflater.inflate(R.menu.appbar_menu_chat_code_snippet, menu)
        val buttonColor = ContextCompat.getColor(requireContext(), R.color.text_secondary)

        val shareIcon = ContextCompat.getDrawable(requireContext(), R.drawable.three_dots)
        shareIcon?.setTint(buttonColor)

        menu.findItem(R.id.action_more).icon = shareIcon
        // Stored so that later Code renders can attach the overflow handler through setMenuItems.
        this.menu = menu
    }

    override fun onDestroyView() {
        // Cleared before the superclass teardown, so pending posts and listeners see null and skip
        // their work.
        binding = null
        super.onDestroyView()
    }
}
