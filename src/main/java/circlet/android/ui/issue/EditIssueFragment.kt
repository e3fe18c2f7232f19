/*
 * Shows a screen for creating or editing an issue in a project. The fragment builds its presenter
 * from navigation arguments, turns every user gesture into an EditIssueContract action through
 * dispatchAction, and draws each view model the presenter sends back in renderViewModel. The view
 * hierarchy is inflated once and kept in rootLayout, so the adapters and dividers set up in
 * onViewCreated survive a view destroy and recreate, while binding is cleared in onDestroyView and
 * bound again in onCreateView. Leaving the screen goes through onBackNavigation, which may ask for
 * confirmation, and closeScreen, which clears the presenter cache before popping the back stack.
 */
package circlet.android.ui.issue

import com.jetbrains.space.GotoanyDirections
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration

import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.copyToClipboard
import circlet.android.runtime.utils.createSizedLayerDrawable
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.onClick
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.utils.setVisible
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.shareText
import circlet.android.runtime.utils.show
import circlet.android.runtime.utils.showAlertDialog
import circlet.android.runtime.utils.showBottomSheetDialog
import circlet.android.runtime.utils.showSnackbar
import circlet.android.runtime.utils.attachments.AttachmentUploader
import circlet.android.runtime.utils.attachments.UploadingAttachmentType
import circlet.android.runtime.utils.attachments.openImageGallery
import circlet.android.runtime.utils.images.ImageType
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.common.loadTintedAppBarIcon
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.issue.customFields.CustomFieldsAdapter
import circlet.android.ui.issue.issueList.IssueListFragmentDirections
import circlet.client.api.ProjectIdentifier
import circlet.client.api.getDisplayName
import circlet.platform.api.formatDate

import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentEditIssueBinding

import runtime.date.DateFormat

/**
 * Acts as the View side of EditIssueContract. Outgoing traffic is EditIssueContract.Action values
 * passed to dispatchAction, and incoming traffic is EditIssueContract.ViewModel values handled in
 * renderViewModel. Most issue blocks follow one rule: when a block has values it is shown and
 * removed from the unfilled-element list, and when it is empty it is hidden and offered in that
 * list instead.
 */
class EditIssueFragment :
    BaseFragment<EditIssueContract.Action, EditIssueContract.ViewModel>(),
    EditIssueContract.View {

    /**
     * Non-null only between onCreateView and onDestroyView. renderViewModel and the title watcher
     * return early when it is null, but most other code uses !!, so that code must only run while
     * the view exists.
     */
    internal var binding: FragmentEditIssueBinding? = null

    /**
     * Each adapter is created once in onViewCreated and kept across view recreation, because the
     * RecyclerViews in the retained rootLayout keep holding it. tagsAdapter being non-null also
     * serves as the "view reused" flag in onViewCreated.
     */
    private var tagsAdapter: IssueTagsAdapter? = null
    private var topicsAdapter: IssueTopicsAdapter? = null
    private var boardsAdapter: IssueBoardsAdapter? = null
    private var parentsAdapter: IssueParentsAdapter? = null
    private var checklistsAdapter: IssueChecklistsAdapter? = null
    private var attachmentsAdapter: IssueAttachmentsAdapter? = null
    private var customFieldsAdapter: CustomFieldsAdapter? = null

    /**
     * Holds the list of elements that can still be added, such as due date, parents, boards,
     * checklists and empty optional custom fields. renderViewModel and updateCustomFields add and
     * remove its items, and tapping an item dispatches AddElement.
     */
    private var unfilledElementAdapter: IssueUnfilledElementAdapter? = null

    /**
     * Stored by onCreateOptionsMenu so updateMenuVisibility can toggle items later. While it is
     * null, the item toggling there does nothing.
     */
    private var menu: Menu? = null
    /**
     * Retained root view. onDestroyView does not clear it, so onCreateView hands back the same
     * instance. onBackNavigation hides it before popping, and several custom-field callbacks show
     * it again.
     */
    internal var rootLayout: LinearLayout? = null

    /**
     * createPresenter requires either a project id or a project key in these arguments. When both
     * issueId and issueNumber are absent, the screen treats the issue as new; onBackNavigation,
     * CanEdit and the description block check this the same way.
     */
    internal val args: EditIssueFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Handing back the same LinearLayout keeps its child views and their attached adapters.
        // That is why the null checks in onViewCreated can skip setting them up a second time.
        if (rootLayout != null) {
            // onDestroyView dropped the binding: it is bound again to the retained views.
            binding = FragmentEditIssueBinding.bind(rootLayout!!)
            return rootLayout
        }

        // The layout root must be a LinearLayout, or the cast below throws ClassCastException.
        // attachToRoot is false because the fragment manager adds the returned view itself.
        val view = inflater.inflate(R.layout.fragment_edit_issue, container, false)
        binding = FragmentEditIssueBinding.bind(view)
        rootLayout = view as LinearLayout

        return rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's navigation handler is closeScreen, which skips the discard-changes dialog
        // that the system back button can show.
        val toolbar = binding!!.toolbarLayout.toolbarWithDescription
        initToolbarDefaults(toolbar, this::closeScreen)
        binding!!.toolbarLayout.toolbarPicture.hide()

        // Read before tagsAdapter is assigned, so it is false on the first onViewCreated and true
        // on every later call for the same retained view. It stops the shared divider from being
        // added again each time, since item decorations pile up on a RecyclerView.
        val viewReused = tagsAdapter != null
        if (tagsAdapter == null) {
            // Adding a tag dispatches AddField with a null field id. Only custom-field selection
            // passes a real id there.
            tagsAdapter = IssueTagsAdapter(
                onAddTagClick = { dispatchAction(EditIssueContract.Action.AddField(IssueFieldType.TAG, null)) },
                onRemoveTag = { dispatchAction(EditIssueContract.Action.RemoveTag(it)) }
            )
            binding!!.tagsList.adapter = tagsAdapter
            binding!!.tagsList.setupRecyclerView()
        }

        if (topicsAdapter == null) {
            // The removal callback sends the topic item's value, not the item itself.
            topicsAdapter = IssueTopicsAdapter(
                onAddTopicClick = { dispatchAction(EditIssueContract.Action.AddField(IssueFieldType.TOPIC, null)) },
                onRemoveTopic = { dispatchAction(EditIssueContract.Action.RemoveTopic(it.value)) }
            )
            binding!!.topicsList.adapter = topicsAdapter
            binding!!.topicsList.setupRecyclerView()
        }

        if (parentsAdapter == null) {
            // Tapping a parent opens the issue screen using only the parent's issue id and project
            // id. All other direction arguments are left null.
            parentsAdapter = IssueParentsAdapter(
                onRemoveParent = { dispatchAction(EditIssueContract.Action.RemoveParent(it)) },
                onParentClick = {
                    findNavController()?.navigateSafe(
                        GotoanyDirections.issue(
                            it.issueId, null, it.projectId, null, null, null, null,
                            null, null, null, null, null, null
                        )
                    )
                }
            )
            val recyclerView = binding!!.issueParentsContainerElement.issueCommonElementList
            recyclerView.adapter = parentsAdapter
            recyclerView.setupRecyclerView()
            // Removing the animator makes parent list changes appear at once, without item
            // animations.
            recyclerView.itemAnimator = null
        }

        if (boardsAdapter == null) {
            // Tapping a board opens the board screen using the board id taken from the item's
            // sprint, plus its project id and sprint id.
            boardsAdapter = IssueBoardsAdapter(
                onBoardClose = { dispatchAction(EditIssueContract.Action.RemoveBoard(it)) },
                onBoardClick = {
                    findNavController()?.navigateSafe(
                        GotoanyDirections.board(
                            boardId = it.sprint.board.id,
                            projectId = it.projectId,
                            sprintId = it.sprintId
                        )
                    )
                }
            )
            binding!!.issueBoardContainerElement.issueCommonElementList.adapter = boardsAdapter
            binding!!.issueBoardContainerElement.issueCommonElementList.setupRecyclerView()
        }

        if (checklistsAdapter == null) {
            // The adapter's single callback dispatches RemoveChecklist for the tapped entry.
            checklistsAdapter = IssueChecklistsAdapter(
                onChecklistClick = { dispatchAction(EditIssueContract.Action.RemoveChecklist(it)) }
            )
            binding!!.issueChecklistContainerElement.issueCommonElementList.adapter = checklistsAdapter
            binding!!.issueChecklistContainerElement.issueCommonElementList.setupRecyclerView()
        }

        // A single decoration instance is shared by the parents, boards and checklists lists. Its
        // drawable is asserted non-null, so a missing resource throws here.
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), 2131166677)!!)
        // Titles and button labels are set on every call because setting them again is harmless.
        // The divider is added only on the first setup.
        binding!!.issueParentsContainerElement.apply {
            if (!viewReused) issueCommonElementList.addItemDecoration(itemDecoration)
            issueCommonElementTitle.setText(2131952273)
            issueCommonElementButton.setText(2131952248)
        }
        binding!!.issueBoardContainerElement.apply {
            if (!viewReused) issueCommonElementList.addItemDecoration(itemDecoration)
            issueCommonElementTitle.setText(2131952257)
            issueCommonElementButton.setText(2131952245)
        }
        binding!!.issueChecklistContainerElement.apply {
            if (!viewReused) issueCommonElementList.addItemDecoration(itemDecoration)
            issueCommonElementTitle.setText(2131952258)
            issueCommonElementButton.setText(2131952246)
        }

        // The chat button's visibility is decided later: renderViewModel shows it only in EDIT
        // mode.
        binding!!.editIssueControls.openChatButton.setOnClickListener {
            dispatchAction(EditIssueContract.Action.GoToChat)
        }

        if (unfilledElementAdapter == null) {
            // Tapping an offered element dispatches AddElement with that item. renderViewModel
            // then moves it out of the list once the presenter reports a value.
            unfilledElementAdapter = IssueUnfilledElementAdapter(
                onItemClick = {
                    dispatchAction(EditIssueContract.Action.AddElement(it))
                }
            )
            binding!!.unfilledElementList.adapter = unfilledElementAdapter
            binding!!.unfilledElementList.setupRecyclerView()
        }

        if (attachmentsAdapter == null) {
            // Images open in the gallery from this fragment. Any other attachment type is handed
            // to the presenter as DownloadAttachment. Removal only happens after the confirmation
            // dialog's positive button, and the negative button does nothing.
            attachmentsAdapter = IssueAttachmentsAdapter(
                onAddClick = ::showAttachChooser,
                onOpenClick = {
                    when (it.type) {
                        UploadingAttachmentType.IMAGE -> it.openImageGallery(this)
                        else -> dispatchAction(EditIssueContract.Action.DownloadAttachment(it))
                    }
                },
                onRemoveClick = { attachment ->
                    context?.showAlertDialog(
                        title = requireContext().getString(2131952411),
                        message = requireContext().getString(2131952410),
                        positiveButton = DialogButton(
                            text = getString(2131952409),
                            onClick = { dispatchAction(EditIssueContract.Action.RemoveAttachment(attachment)) }
                        ),
                        negativeButton = DialogButton(
                            text = getString(2131952408),
                            onClick = {}
                        )
                    )
                }
            )
            binding!!.attachList.adapter = attachmentsAdapter
            binding!!.attachList.setupRecyclerView()
        }

        if (customFieldsAdapter == null) {
            // onBackNavigation hides rootLayout before it pops. Each "open" callback here makes
            // rootLayout visible again before dispatching its navigation action.
            customFieldsAdapter = CustomFieldsAdapter(
                onTextChanged = {
                    rootLayout?.setVisible(true)
                    dispatchAction(EditIssueContract.Action.OpenGenericLink(it))
                },
                onLocationSelected = {
                    rootLayout?.setVisible(true)
                    dispatchAction(EditIssueContract.Action.OpenLocation(it))
                },
                onTeamSelected = {
                    rootLayout?.setVisible(true)
                    dispatchAction(EditIssueContract.Action.OpenTeam(it))
                },
                onProfileSelected = {
                    rootLayout?.setVisible(true)
                    dispatchAction(EditIssueContract.Action.OpenProfile(it))
                },
                onProjectSelected = {
                    rootLayout?.setVisible(true)
                    dispatchAction(EditIssueContract.Action.OpenProject(it))
                },
                onIssueSelected = {
                    rootLayout?.setVisible(true)
                    dispatchAction(EditIssueContract.Action.OpenIssue(it))
                },
                onCustomFieldSelected = { field ->
                    toIssueFieldType(field.type)?.let { fieldType ->
                        rootLayout?.setVisible(true)
                        dispatchAction(EditIssueContract.Action.AddField(fieldType, field.id))
                    }
                },
                onFieldValueChanged = { field, newValue ->
                    dispatchAction(
                        EditIssueContract.Action.UpdateCustomField(field.field, field.value, newValue)
                    )
                },
                onDocumentSelected = { document, project ->
                    rootLayout?.setVisible(true)
                    dispatchAction(EditIssueContract.Action.OpenDocument(document, project.key))
                }
            )
            binding!!.customFieldsList.adapter = customFieldsAdapter
            binding!!.customFieldsList.setupRecyclerView()
        }

        // The required-field message is visible while the title is null, empty or whitespace only.
        // The binding check guards against the watcher firing after onDestroyView while the
        // retained view still exists.
        binding!!.issueEditDescriptionItem.title.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(input: Editable?) {
                if (binding == null) return

                val emptyInput = input.isNullOrBlank()
                binding!!.issueEditDescriptionItem.requiredMessage.visibility =
                    if (emptyInput) View.VISIBLE else View.GONE
            }
        })

        // Returning true consumes the editor action, so the only effect of the keyboard action key
        // is to drop focus from the title.
        binding!!.issueEditDescriptionItem.title.setOnEditorActionListener { textView, _, _ ->
            textView.clearFocus()
            true
        }

        // setRawInputType changes only the input type reported to the keyboard, here text with
        // sentence capitalization. It does not replace the view's key listener or line settings.
        binding!!.issueEditDescriptionItem.title.setRawInputType(
            InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        )

        // The callback is bound to viewLifecycleOwner, so it is removed together with the view.
        // onBackNavigation(true) returns false only when it showed the discard dialog. In that
        // case the callback stays enabled and the next back press comes through here again. After
        // a real navigation it returns true and the callback disables itself.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val hasUnsavedChanges = !onBackNavigation(true)
                    isEnabled = hasUnsavedChanges
                }
            }
        )
    }

    /**
     * A project id wins over a project key when both are set, and having neither throws
     * IllegalArgumentException. An issue id wins over an issue number, and having neither selects
     * NewIssue mode.
     */
    override fun createPresenter(): BasePresenter<EditIssueContract.Action, EditIssueContract.ViewModel> {
        val projectId = args.projectId
        val projectKey = args.projectKey
        var tdProjectId: ProjectIdentifier? = null

        when {
            projectId != null -> tdProjectId = ProjectIdentifier.Id(projectId)
            projectKey != null -> tdProjectId = ProjectIdentifier.Key(projectKey)
            else -> throw IllegalArgumentException("Either projectId or projectKey shouldn't be null")
        }

        val issueId = args.issueId
        val issueNumber = args.issueNumber
        val editIssueMode = when {
            issueId != null -> EditIssueContract.IssueByIdentifier.Id(issueId)
            issueNumber != null -> EditIssueContract.IssueByIdentifier.Number(issueNumber)
            else -> EditIssueContract.IssueByIdentifier.NewIssue
        }

        // sprintName is always null here. cloneFromIssueId is passed in the presenter's issueId
        // parameter, separate from the id used for issueByIdentifier.
        return EditIssuePresenter(
            activity = requireActivity(),
            view = this,
            navigationProducer = this::createNavigation,
            projectIdentifier = tdProjectId,
            issueByIdentifier = editIssueMode,
            messageId = args.messageId,
            chatChannelId = args.channelId,
            todoItemId = args.todoId,
            statusKey = args.status,
            sprintKey = args.sprintId,
            sprintName = null,
            templateTitle = args.title,
            templateDescription = args.description,
            issueId = args.cloneFromIssueId,
            attachmentUploader = AttachmentUploader(requireActivity())
        )
    }

    /**
     * Dispatches on the view model subtype. Every branch assumes a live binding, which the early
     * return ensures.
     */
    override fun renderViewModel(viewModel: EditIssueContract.ViewModel) {
        if (binding == null) return

        when (viewModel) {
            is EditIssueContract.ViewModel.ConnectivityViewProgress -> {
                viewModel.apply {
                    val connectivityView = binding!!.connectivityView

                    // While loading, only the connectivity view reacts. Once loading ends, DELETED
                    // mode shows the error state with a restore action, and every other mode
                    // reveals the controls and the bottom bar.
                    if (isLoading) {
                        connectivityView.startInitialLoading()
                    } else {
                        connectivityView.finishInitialLoading()
                        if (mode == EditIssueContract.AlterIssueMode.DELETED) {
                            val errorMessage = getString(R.string.edit_issue_deleted_issue)
                            val retryButtonText = getString(2131952278)
                            showError(errorMessage, retryButtonText) {
                                dispatchAction(EditIssueContract.Action.RestoreIssue)
                            }
                            // Must run after showError. That call makes the retry button visible
                            // because a text is given, and this line hides it again when
                            // canRestore is false.
                            binding!!.errorButton.visibility = if (canRestore) View.VISIBLE else View.GONE
                        } else {
                            binding!!.controlsContainer.visibility = View.VISIBLE
                            binding!!.editIssueControls.bottomContainer.visibility = View.VISIBLE
                        }
                    }
                    // The error view is cleared for every state except "finished loading in
                    // DELETED mode". For example, isLoading=true with DELETED clears it, and so
                    // does isLoading=false with EDIT.
                    if (isLoading || mode != EditIssueContract.AlterIssueMode.DELETED) {
                        binding!!.errorView.visibility = View.GONE
                        binding!!.errorButton.visibility = View.GONE
                    }

                    // CREATE hides the chat button and calls updateMenuVisibility(true), which
                    // shows the save item. EDIT shows the chat button and the options item.
                    // DELETED leaves the current state as it is.
                    when (mode) {
                        EditIssueContract.AlterIssueMode.CREATE -> {
                            binding!!.editIssueControls.openChatButton.visibility = View.GONE
                            updateMenuVisibility(true)
                        }
                        EditIssueContract.AlterIssueMode.EDIT -> {
                            binding!!.editIssueControls.openChatButton.visibility = View.VISIBLE
                            updateMenuVisibility(false)
                        }
                        EditIssueContract.AlterIssueMode.DELETED -> {
                            // Do nothing
                        }
                    }
                }
            }
            is EditIssueContract.ViewModel.AlterIssueResult -> {
                val issueCreated = viewModel.created
                val issueUpdated = viewModel.deleted
                val updateData = viewModel.issueInfo

                // The branches are chosen from the created and deleted flags. If created is true,
                // a toast shows and the screen closes without a dialog. If both are false, only
                // the error toast shows and the screen stays. If created is false and deleted is
                // true, a snackbar shows and the screen closes.
                when {
                    issueCreated -> {
                        context?.let { Toast.makeText(it, 2131952261, Toast.LENGTH_SHORT).show() }
                        // Passing false skips the discard dialog. A new issue closes through
                        // closeScreen, and an existing one is popped.
                        onBackNavigation(false)
                    }
                    !issueUpdated -> {
                        context?.let {
                            Toast.makeText(it, R.string.edit_issue_unknown_error, Toast.LENGTH_SHORT).show()
                        }
                    }
                    else -> {
                        // issueName may be null and is still formatted into the message. The
                        // snackbar with its copy-link action appears only when issueInfo is
                        // non-null, but the navigation below happens either way.
                        val message = getString(2131952259, updateData?.issueName)
                        val actionText = getString(R.string.issue_dialog_edit_copylink)
                        updateData?.let { info ->
                            val activity = requireActivity()
                            activity.showSnackbar(
                                text = message,
                                action = actionText,
                                clickListener = { copyIssueLink(activity, info) }
                            )
                        }
                        onBackNavigation(false)
                    }
                }
            }
            is EditIssueContract.ViewModel.IssueParams -> {
                // Falls back to the same string that updateMenuVisibility writes into the title in
                // create mode.
                binding!!.toolbarLayout.toolbarTitle.text = viewModel.issueName ?: getString(2131952162)
                val subtitleView = binding!!.toolbarLayout.toolbarSubtitle
                subtitleView.text = viewModel.projectName
                // The icon is wrapped in a layer drawable centered in a square of this pixel size,
                // then placed to the left of the project name with its own padding.
                val size = subtitleView.resources.getDimensionPixelSize(2131099889)
                val drawable: Drawable = ContextCompat.getDrawable(subtitleView.context, 2131166402)!!
                val disabledIcon =
                    drawable.let { createSizedLayerDrawable(it, size, size, Gravity.CENTER) }

                subtitleView.compoundDrawablePadding =
                    subtitleView.resources.getDimensionPixelSize(2131099902)
                subtitleView.setCompoundDrawablesWithIntrinsicBounds(disabledIcon, null, null, null)
            }
            is EditIssueContract.ViewModel.IssueBody -> {
                viewModel.apply {
                    // Every block below is rendered only when its field is present, so a partial
                    // IssueBody leaves the other blocks as they were. The exception is parents,
                    // where null counts as an empty list. The same flag passed here as canEdit
                    // twice is reused, and the new-issue flag is derived from the arguments.
                    titleAndDescription?.let { description ->
                        IssueViewUtils.run {
                            binding!!.issueEditDescriptionItem.showTitleAndDescription(
                                markdownParser,
                                description,
                                canEdit,
                                canEdit,
                                args.issueId == null && args.issueNumber == null,
                                UpdateTitleAction(this@EditIssueFragment),
                                CollapseDescriptionAction(this@EditIssueFragment)
                            )
                        }
                    }

                    // There are three states. Null hides the label, the counter and the
                    // placeholder. A total of 0 shows only the placeholder, and only to editors.
                    // Otherwise the counter shows done of total, for example setCount(2, 5) for
                    // two finished out of five.
                    val items = subItems
                    if (items == null) {
                        binding!!.subItemsView.visibility = View.GONE
                        binding!!.subItemsLabel.visibility = View.GONE
                        binding!!.noSubItemsView.visibility = View.GONE
                    } else if (items.total == 0) {
                        binding!!.subItemsView.visibility = View.GONE
                        binding!!.subItemsLabel.visibility = View.GONE
                        binding!!.noSubItemsView.visibility =
                            if (canEdit) View.VISIBLE else View.GONE
                        binding!!.noSubItemsView.setSingleClickListener {
                            ShowSubItemsAction(items, canEdit, this@EditIssueFragment)()
                        }
                    } else {
                        binding!!.subItemsLabel.visibility = View.VISIBLE
                        binding!!.subItemsView.visibility = View.VISIBLE
                        binding!!.noSubItemsView.visibility = View.GONE
                        binding!!.subItemsView.setCount(items.done, items.total)
                        binding!!.subItemsView.setSingleClickListener {
                            ShowSubItemsAction(items, canEdit, this@EditIssueFragment)()
                        }
                    }

                    // The label follows the chip's visibility. Tapping the chip reopens the date
                    // picker through AddElement(DueDate). Its close icon sends UpdateDate with
                    // null, and the unfilled list is then updated on the next render.
                    dueDate?.let { due ->
                        binding!!.issueDueDate.visibility = if (due.value == null) View.GONE else View.VISIBLE
                        binding!!.dueDateLabel.visibility =
                            if (binding!!.issueDueDate.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                        val date = due.value
                        if (date != null) {
                            binding!!.issueDueDate.text = date.formatDate(DateFormat.DAY_MONTH_AND_YEAR)
                            binding!!.issueDueDate.setOnClickListener {
                                dispatchAction(EditIssueContract.Action.AddElement(EditIssueContract.UnfilledItem.DueDate))
                            }
                            binding!!.issueDueDate.setOnCloseIconClickListener {
                                dispatchAction(EditIssueContract.Action.UpdateDate(EditIssueContract.UnfilledItem.DueDate, null))
                            }
                            unfilledElementAdapter?.removeUnfilledItem(EditIssueContract.UnfilledItem.DueDate)
                        } else {
                            unfilledElementAdapter?.addUnfilledItem(EditIssueContract.UnfilledItem.DueDate)
                        }
                    }

                    // The block is hidden only when there are no tags and editing is not allowed,
                    // so editors always see it. The list is copied before AddTag is appended,
                    // which leaves the view model's list unchanged. For example, two tags with
                    // canEdit give three rows.
                    tags?.let { tagsInfo ->
                        val hideTagsBlock = tagsInfo.value.isEmpty() && !tagsInfo.canEdit
                        binding!!.tagsLabel.visibility = if (hideTagsBlock) View.GONE else View.VISIBLE
                        binding!!.tagsList.visibility = if (hideTagsBlock) View.GONE else View.VISIBLE
                        tagsAdapter?.let {
                            it.highlighted = tagsInfo.canEdit
                            it.notifyDataSetChanged()
                        }
                        tagsAdapter?.submitList(
                            ArrayList<EditIssueContract.TagItem>(tagsInfo.value).apply {
                                if (tagsInfo.canEdit) {
                                    add(EditIssueContract.TagItem.AddTag)
                                }
                            }
                        )
                    }

                    // A missing parents field is treated as an empty, non-editable list. The block
                    // is then hidden and Parents is offered in the unfilled list.
                    val parentItems = parents?.value ?: emptyList()
                    val canEditParents = parents?.canEdit ?: false
                    if (parentItems.isNotEmpty()) {
                        binding!!.parentIssuesContainer.visibility = View.VISIBLE
                        parentsAdapter?.let {
                            it.highlighted = canEditParents
                        }
                        parentsAdapter?.submitList(parentItems)
                        unfilledElementAdapter?.removeUnfilledItem(EditIssueContract.UnfilledItem.Parents)
                        binding!!.issueParentsContainerElement.issueCommonElementButton.visibility =
                            if (canEditParents) View.VISIBLE else View.GONE
                        // The add button's listener is attached on every render that has parents.
                        // Its visibility alone decides whether editors can use it.
                        binding!!.issueParentsContainerElement.issueCommonElementButton.setOnClickListener {
                            dispatchAction(EditIssueContract.Action.AddField(IssueFieldType.PARENT, null))
                        }
                    } else {
                        binding!!.parentIssuesContainer.visibility = View.GONE
                        unfilledElementAdapter?.addUnfilledItem(EditIssueContract.UnfilledItem.Parents)
                    }

                    // When boards are present, the block, the highlighting and the add button all
                    // follow boardsInfo.canEdit. When they are empty, the block is hidden and
                    // offered as unfilled.
                    boards?.let { boardsInfo ->
                        if (boardsInfo.value.isNotEmpty()) {
                            binding!!.issueBoardContainer.visibility = View.VISIBLE
                            boardsAdapter?.let { it.highlighted = boardsInfo.canEdit }
                            boardsAdapter?.submitList(boardsInfo.value)
                            unfilledElementAdapter?.removeUnfilledItem(EditIssueContract.UnfilledItem.Boards)
                            binding!!.issueBoardContainerElement.issueCommonElementButton.visibility =
                                if (boardsInfo.canEdit) View.VISIBLE else View.GONE
                            binding!!.issueBoardContainerElement.issueCommonElementButton.setOnClickListener {
                                dispatchAction(EditIssueContract.Action.AddField(IssueFieldType.BOARD, null))
                            }
                        } else {
                            binding!!.issueBoardContainer.visibility = View.GONE
                            unfilledElementAdapter?.addUnfilledItem(EditIssueContract.UnfilledItem.Boards)
                        }
                    }

                    // The add button's visibility is not set here. The CanEdit branch controls it,
                    // while this branch only fills the list and attaches the click listener.
                    checklists?.let { checklistsInfo ->
                        if (checklistsInfo.value.isNotEmpty()) {
                            binding!!.issueChecklistContainer.visibility = View.VISIBLE
                            checklistsAdapter?.submitList(checklistsInfo.value)
                            unfilledElementAdapter?.removeUnfilledItem(EditIssueContract.UnfilledItem.Checklists)
                            binding!!.issueChecklistContainerElement.issueCommonElementButton.setOnClickListener {
                                dispatchAction(EditIssueContract.Action.AddField(IssueFieldType.CHECKLIST, null))
                            }
                        } else {
                            binding!!.issueChecklistContainer.visibility = View.GONE
                            unfilledElementAdapter?.addUnfilledItem(EditIssueContract.UnfilledItem.Checklists)
                        }
                    }

                    // Hidden only when nothing is attached and editing is not allowed, so editors
                    // always see the attachment area with its add entry.
                    attachments?.let { attachmentsInfo ->
                        val hideAttachmentsBlock =
                            !attachmentsInfo.canEdit && attachmentsInfo.attachments.isEmpty()
                        binding!!.attachList.visibility =
                            if (hideAttachmentsBlock) View.GONE else View.VISIBLE
                        binding!!.attachmentsLabel.visibility =
                            if (hideAttachmentsBlock) View.GONE else View.VISIBLE
                        attachmentsAdapter?.submitList(attachmentsInfo.attachments)
                    }

                    customFields?.let { customFieldsInfo -> updateCustomFields(customFieldsInfo.fields) }

                    // The state color is used both for the label text and for its background tint.
                    // A disabled container ignores the click listener set below, so canEdit alone
                    // gates opening the status picker.
                    status?.let { state ->
                        binding!!.editIssueControls.statusLabel.show()
                        binding!!.editIssueControls.statusLabel.text = state.name
                        binding!!.editIssueControls.statusLabel.setTextColor(state.color)
                        binding!!.editIssueControls.statusLabel.backgroundTintList = ColorStateList.valueOf(state.color)
                        binding!!.editIssueControls.statusContainer.isEnabled = state.canEdit
                        binding!!.editIssueControls.statusContainer.setOnClickListener {
                            dispatchAction(
                                EditIssueContract.Action.AddField(IssueFieldType.STATUS, null)
                            )
                        }
                    }

                    // With a profile, the tint is cleared before loading so the avatar shows in
                    // its own colors. Without one, a tinted placeholder is shown and the view tag
                    // is reset.
                    assignee?.let { assigneeInfo ->
                        val profile = assigneeInfo.profile
                        if (profile != null) {
                            binding!!.editIssueControls.assigneeAvatar.imageTintList = null
                            assigneeInfo.imageLoader.loadImage(
                                assigneeInfo.lifetime,
                                ImageType.SimpleAvatarImage(binding!!.editIssueControls.assigneeAvatar, profile)
                            )
                        } else {
                            binding!!.editIssueControls.assigneeAvatar.setImageTint(2131034825)
                            binding!!.editIssueControls.assigneeAvatar.setImageResource(2131166380)
                            binding!!.editIssueControls.assigneeAvatar.tag = null
                        }

                        binding!!.editIssueControls.assigneeName.text =
                            profile?.getDisplayName() ?: getString(2131952288)
                        binding!!.editIssueControls.assigneeContainer.isEnabled = assigneeInfo.canEdit
                        binding!!.editIssueControls.assigneeContainer.setOnClickListener {
                            dispatchAction(
                                EditIssueContract.Action.AddField(IssueFieldType.ASSIGNEE, null)
                            )
                        }
                    }

                    // Uses the same hide rule and trailing AddTopic entry as tags. Only submitList
                    // refreshes the rows here.
                    topics?.let { topicsInfo ->
                        val hideTopicsBlock = topicsInfo.value.isEmpty() && !topicsInfo.canEdit
                        binding!!.topicsLabel.visibility = if (hideTopicsBlock) View.GONE else View.VISIBLE
                        binding!!.topicsList.visibility = if (hideTopicsBlock) View.GONE else View.VISIBLE
                        topicsAdapter?.let {
                            it.highlighted = topicsInfo.canEdit
                        }
                        topicsAdapter?.submitList(
                            ArrayList<EditIssueContract.TopicItem>(topicsInfo.value).apply {
                                if (topicsInfo.canEdit) {
                                    add(EditIssueContract.TopicItem.AddTopic)
                                }
                            }
                        )
                    }

                    // Avatar and message icon are optional. The avatar is hidden when there is no
                    // image, and the icon shows only when onMessageClick is set. The root click
                    // calls onItemClick only if it is non-null.
                    author?.let { author ->
                        binding!!.authorLabel.visibility = View.VISIBLE
                        binding!!.authorElement.root.visibility = View.VISIBLE
                        binding!!.authorElement.authorName.text = author.name
                        binding!!.authorElement.root.setOnClickListener { author.onItemClick?.invoke() }
                        binding!!.authorElement.avatar.apply {
                            if (author.image != null) {
                                visibility = View.VISIBLE
                                author.imageLoader.loadImage(
                                    author.lifetime,
                                    ImageType.CustomImage(this, author.image, null, true)
                                )
                            } else {
                                visibility = View.GONE
                            }
                        }
                        binding!!.authorElement.authorLinkIcon.apply {
                            visibility = if (author.onMessageClick != null) View.VISIBLE else View.GONE
                            setOnClickListener { author.onMessageClick?.invoke() }
                        }
                        binding!!.authorElement.authorDetails.text = author.date
                    }
                }
            }
            is EditIssueContract.ViewModel.CustomFields -> {
                // Lets the presenter refresh custom fields without sending a whole IssueBody.
                updateCustomFields(viewModel.fields)
            }
            is EditIssueContract.ViewModel.DatePicker -> {
                // No initial date is given. The picked value goes back as UpdateDate for the item
                // that asked for the picker.
                IssueViewUtils.showSimpleDatePicker(requireContext(), null) {
                    dispatchAction(
                        EditIssueContract.Action.UpdateDate(viewModel.item, it)
                    )
                }
            }
            is EditIssueContract.ViewModel.IssueMenu -> {
                // Builds the bottom-sheet menu from scratch on each request. It contains the
                // subscription controls (unsubscribe plus a notification toggle, or a single
                // subscribe button), a divider, then share, clone, open in browser and the to-do
                // entry, with delete added after a divider only for editors.
                val items = ArrayList<MenuItem>()

                if (viewModel.subscribed) {
                    items.add(
                        MenuItem.Button(
                            icon = ContextCompat.getDrawable(requireContext(), 2131165509)!!,
                            title = requireContext().getString(R.string.edit_issue_unsubscribe),
                            titleColorRes = 2131034899,
                            iconColorRes = 2131034899,
                            clickListener = ActionThread.UI to
                                    { dispatchAction(EditIssueContract.Action.ChangeSubscription(false)) }
                        )
                    )
                    items.add(
                        MenuItem.Toggle(
                            icon = ContextCompat.getDrawable(requireContext(), 2131165508)!!,
                            title = getString(2131952141),
                            isChecked = viewModel.notificationEnabled,
                            toggleListener =
                                { dispatchAction(EditIssueContract.Action.ChangeNotifications(it)) }
                        )
                    )
                } else {
                    items.add(
                        MenuItem.Button(
                            icon = ContextCompat.getDrawable(requireContext(), 2131165508)!!,
                            title = requireContext().getString(R.string.edit_issue_subscribe),
                            clickListener = ActionThread.UI to
                                    { dispatchAction(EditIssueContract.Action.ChangeSubscription(true)) }
                        )
                    )
                }

                items.add(MenuItem.Divider(false))

                items.add(
                    MenuItem.Button(
                        icon = ContextCompat.getDrawable(requireContext(), 2131166423)!!,
                        title = requireContext().getString(R.string.edit_issue_share),
                        clickListener = ActionThread.UI to {
                            shareText(requireContext(), viewModel.issueLink)
                        }
                    )
                )

                items.add(
                    MenuItem.Button(
                        icon = ContextCompat.getDrawable(requireContext(), 2131165556)!!,
                        title = requireContext().getString(R.string.issue_list_clone),
                        clickListener = ActionThread.UI to {
                            // Opens the edit screen with the first two arguments null and this
                            // issue's project key and id as the last two.
                            findNavController()?.navigateSafe(
                                IssueListFragmentDirections.actionEditIssue(
                                    null, null,
                                    viewModel.projectKey,
                                    viewModel.issueId
                                )
                            )
                        }
                    )
                )
                items.add(
                    MenuItem.Button(
                        icon = ContextCompat.getDrawable(requireContext(), 2131166311)!!,
                        title = requireContext().getString(R.string.open_in_browser),
                        clickListener = ActionThread.UI to {
                            OpenUrlInBrowserAction(this@EditIssueFragment, viewModel.issueLink)()
                        }
                    )
                )

                val context = requireContext()
                items.add(
                    if (viewModel.todoStatus != null) {
                        MenuItem.Button(
                            icon = ContextCompat.getDrawable(context, 2131166448)!!,
                            title = requireContext().getString(2131952274),
                            clickListener = ActionThread.UI to {
                                RemoveTodoAction(this@EditIssueFragment, viewModel.issueLink)()
                            }
                        )
                    } else {
                        MenuItem.Button(
                            icon = ContextCompat.getDrawable(context, 2131166446)!!,
                            title = requireContext().getString(R.string.edit_issue_add_todo),
                            clickListener = ActionThread.UI to {
                                AddTodoAction(this@EditIssueFragment, viewModel.issueLink)()
                            }
                        )
                    }
                )
                if (viewModel.canEdit) {
                    items.add(MenuItem.Divider(false))
                    items.add(
                        MenuItem.Button(
                            icon = ContextCompat.getDrawable(requireContext(), 2131166278)!!,
                            title = requireContext().getString(R.string.edit_issue_delete),
                            titleColorRes = 2131034303,
                            iconColorRes = 2131034303,
                            clickListener = ActionThread.UI to {
                                DeleteIssueAction(this@EditIssueFragment)()
                            }
                        )
                    )
                }

                requireContext().showBottomSheetDialog(items)
            }
            is EditIssueContract.ViewModel.CanEdit -> {
                // Editing permission is applied across the views. The description edit button
                // stays hidden for new issues even when editing is allowed.
                val newItem = args.issueId == null && args.issueNumber == null

                binding!!.issueEditDescriptionItem.editButton.visibility =
                    if (viewModel.canEdit && !newItem) View.VISIBLE else View.GONE
                binding!!.issueDueDate.setCloseIconVisible(viewModel.canEdit)
                binding!!.issueDueDate.isClickable = viewModel.canEdit

                // Checklists and custom fields are refreshed only when the flag actually changes.
                // The unfilled list and tags are refreshed on every CanEdit, and topics only get
                // the new flag.
                checklistsAdapter?.let {
                    if (it.highlighted != viewModel.canEdit) {
                        it.highlighted = viewModel.canEdit
                        it.notifyDataSetChanged()
                    }
                }

                binding!!.issueChecklistContainerElement.issueCommonElementButton.visibility =
                    if (viewModel.canEdit) View.VISIBLE else View.GONE

                unfilledElementAdapter?.let {
                    it.enabled = viewModel.canEdit
                    it.notifyDataSetChanged()
                }

                topicsAdapter?.let {
                    it.highlighted = viewModel.canEdit
                }

                tagsAdapter?.let {
                    it.highlighted = viewModel.canEdit
                    it.notifyDataSetChanged()
                }

                customFieldsAdapter?.let {
                    if (it.editable != viewModel.canEdit) {
                        it.editable = viewModel.canEdit
                        it.notifyDataSetChanged()
                    }
                }
            }
            is EditIssueContract.ViewModel.Toast -> {
                // Uses the activity rather than the fragment context, so the toast does not depend
                // on this fragment staying attached.
                Toast.makeText(requireActivity(), viewModel.msg, Toast.LENGTH_SHORT).show()
            }
            is EditIssueContract.ViewModel.Error -> {
                // The error model's own contents are not shown. The generic unknown-error text
                // appears with no retry button.
                showError(getString(R.string.edit_issue_unknown_error))
            }
        }
    }

    private fun showAttachChooser() {
        // Offers two sources, a document or an image. The chosen file comes back through
        // onActivityResult.
        val options = mutableListOf(
            MenuItem.Button(
                icon = ContextCompat.getDrawable(requireContext(), 2131166286)!!,
                title = getString(R.string.chat_menu_attachment_file),
                clickListener = ActionThread.UI to {
                    AttachOpenDocumentAction(this@EditIssueFragment)()
                }
            ),
            MenuItem.Button(
                icon = ContextCompat.getDrawable(requireContext(), 2131166363)!!,
                title = getString(R.string.chat_menu_attachment_image),
                clickListener = ActionThread.UI to {
                    AttachPickImageAction(this@EditIssueFragment)()
                }
            )
        )

        requireContext().showBottomSheetDialog(options)
    }

    /**
     * Returns false only when it showed the discard dialog and did not navigate. Because && binds
     * tighter than ||, the dialog path runs for a new issue, or for any issue whose edit button
     * tag is Boolean true. Otherwise the root is hidden and the back stack is popped. Passing
     * false replaces the dialog with an immediate closeScreen.
     */
    internal fun onBackNavigation(notifyDiscardChanges: Boolean): Boolean {
        val isLoadingViewShown = binding?.issueEditDescriptionItem?.editButton?.tag == true
        if (args.issueId == null &&
            args.issueNumber == null || isLoadingViewShown) {
            if (notifyDiscardChanges) {
                // The dialog's positive button closes the screen and its negative button does
                // nothing. Either way this call has already returned false.
                context?.showAlertDialog(
                    title = requireContext().getString(2131952355),
                    message = requireContext().getString(2131952354),
                    positiveButton = DialogButton(requireContext().getString(2131952353)) { closeScreen() },
                    negativeButton = DialogButton(requireContext().getString(2131952352)) {}
                )
                return false
            } else {
                closeScreen()
            }
        } else {
            // Hidden before popping. The custom-field callbacks make it visible again when they
            // navigate away.
            rootLayout?.setVisible(false)
            findNavController()?.popBackStack()
        }
        return true
    }

    /**
     * Splits the fields into two groups. Optional fields of a supported type with an empty value
     * become unfilled elements, and the rest stay in the list. For example, a required empty
     * field, an optional supported empty field and an optional filled field give two list rows and
     * one unfilled element. Visibility is decided from the full list before the split.
     */
    private fun updateCustomFields(customFieldItems: List<EditIssueContract.CustomField>) {
        binding!!.customFieldsList.visibility = if (customFieldItems.isEmpty()) View.GONE else View.VISIBLE

        val elements = customFieldItems.filter {
            !it.field.required && it.field.type.javaClass in EditIssuePresenter.supportedCFTypes && it.value.isEmpty
        }

        val customFields = customFieldItems.filter {
            it !in elements
        }

        // After the diff is committed, every row of the new list is rebound, including rows the
        // diff saw as unchanged.
        customFieldsAdapter?.submitList(customFields) {
            customFieldsAdapter?.notifyItemRangeChanged(0, customFields.size)
        }
        // Replace the custom unfilled elements with the current empty fields
        unfilledElementAdapter?.removeCustomUnfilledElements()
        // Only elements not already present are appended, which relies on equality of
        // UnfilledItem.CustomField. Submitting a copy matters because ListAdapter skips diffing
        // when it gets the same list instance again.
        unfilledElementAdapter?.apply {
            val unfilledElements = elements.map {
                EditIssueContract.UnfilledItem.CustomField(it.field, it.value)
            }

            unfilledElements.forEach { unfilledElement ->
                if (unfilledElement !in unfilledItems) {
                    unfilledItems.add(unfilledElement)
                }
            }
            submitList(unfilledItems.toList())
        }
    }

    private fun copyIssueLink(context: Context, issueInfo: CreatedIssueInfo) {
        // Does nothing when the issue has no link. Otherwise the link goes to the clipboard under
        // the issue_list_link label.
        issueInfo.link?.let { context.copyToClipboard(context.getString(R.string.issue_list_link), it, true) }
    }

    /**
     * Replaces the controls and bottom bar with the error text. The retry button appears only when
     * a text is given. A null listener clears any earlier click handler.
     */
    private fun showError(message: String, retryButtonText: String? = null, retryButtonListener: View.OnClickListener? = null) {
        binding!!.connectivityView.finishInitialLoading()
        binding!!.controlsContainer.visibility = View.GONE
        binding!!.editIssueControls.bottomContainer.visibility = View.GONE
        binding!!.errorView.text = message
        binding!!.errorView.visibility = View.VISIBLE
        binding!!.errorButton.visibility = if (retryButtonText != null) View.VISIBLE else View.GONE
        binding!!.errorButton.text = retryButtonText
        binding!!.errorButton.setOnClickListener(retryButtonListener)
    }

    /**
     * Passing true shows the save item (the one whose click runs SaveIssueRunnable), hides the
     * options item and resets the toolbar title. Passing false does the reverse for the items and
     * leaves the title alone. While menu is null, only the title update can take effect.
     */
    private fun updateMenuVisibility(shouldHideMenu: Boolean) {
        menu?.findItem(2131297544)?.isVisible = shouldHideMenu
        menu?.findItem(2131297381)?.isVisible = !shouldHideMenu

        if (shouldHideMenu) {
            binding!!.toolbarLayout.toolbarTitle.text = getString(2131952162)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results whose request code does not map to an attachment type are ignored. So are
        // results that were cancelled or carry no data.
        val type: UploadingAttachmentType? =
            AttachmentUploader.attachmentTypeFromRequestCode(requestCode)
        if (data != null && resultCode == Activity.RESULT_OK && type != null) {
            dispatchAction(EditIssueContract.Action.AddLocalAttachment(data, type))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the fragment never gets onCreateOptionsMenu, and the save and options
        // items never appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(2131623947, menu)
        val optionsMenuIcon = loadTintedAppBarIcon(requireContext(), 2131166034)

        // Stored so later calls to updateMenuVisibility can reach the items. The options item gets
        // its tinted icon here because the tint depends on the current context.
        this.menu = menu
        this.menu!!.findItem(2131297381).icon = optionsMenuIcon
        menu.onClick(2131297381) {
            dispatchAction(EditIssueContract.Action.ShowMenu(requireContext()))
        }

        // Clearing focus first makes the field being edited lose focus before saving. Posting to
        // the container defers the save until the looper has processed the focus change.
        menu.onClick(2131297544) {
            binding!!.controlsContainer.clearFocus()
            binding!!.controlsContainer.setVisible(true)
            binding!!.controlsContainer.post {
                SaveIssueRunnable(this@EditIssueFragment).run()
            }
        }
        // The menu starts in the non-create layout, with the options item visible and the save
        // item hidden.
        updateMenuVisibility(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding is dropped. rootLayout, the adapters and the menu stay, so the next
        // onCreateView can reuse them.
        binding = null
    }

    private fun closeScreen() {
        // The cache is cleared before any navigation, so it happens even if no back-stack entry
        // can be popped.
        dispatchAction(EditIssueContract.Action.ClearCache)

        // Pops up to and including the given destination. popBackStack returns false when that
        // destination is not on the stack, and only then does the single pop below run. If there
        // is no nav controller, the comparison is null == false, which is false, so nothing is
        // popped.
        val notToFragment = findNavController()
            ?.popBackStack(2131297449, true) == false

        if (notToFragment) {
            findNavController()?.popBackStack()
        }
    }

    companion object
}
