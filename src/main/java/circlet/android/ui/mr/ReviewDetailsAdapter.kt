/*
 * Renders a merge request's code-review details as one RecyclerView list of mixed elements.
 * getItemViewType maps each element subtype to a CodeReviewViewType ordinal, and
 * onCreateViewHolder turns that ordinal back into a holder. List-style holders get a nested
 * ReviewDetailsInnerAdapter, whose callbacks are this adapter's constructor lambdas.
 * onBindViewHolder then fills the holder from the element. Reviewers, Issues and QualityGates
 * share the LIST holder, so each of their bindings resets visibility and the list's top margin
 * that another kind may have changed.
 */
package circlet.android.ui.mr

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.createSizedLayerDrawable
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.setBackgroundTint
import circlet.android.runtime.utils.show
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.widgets.ClickActionDispatcher
import circlet.android.runtime.widgets.setMarginStart
import circlet.android.runtime.widgets.setPaddingStart
import circlet.android.runtime.widgets.setTextColorRes
import circlet.android.runtime.widgets.fonticon.createTintedDrawable
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.common.connectivity.ConnectivityContract
import circlet.android.ui.issue.IssueViewUtils
import circlet.android.ui.issue.issueList.IssueListContract
import circlet.client.api.TD_MemberProfile
import circlet.code.api.SafeMergeMessage
import circlet.planning.ExternalIssue
import com.jetbrains.space.R
import com.jetbrains.space.databinding.CodeReviewHeaderItemAuthorBinding
import libraries.coroutines.extra.makeNested
import mobile.code.review.model.MobileReviewActionsModel
import mobile.code.review.model.MobileReviewActionsModel.Merge.Action.ButtonKind
import mobile.code.review.model.MobileReviewMergeState
import runtime.RpcException
import runtime.shortMessage

/**
 * Each lambda is either called directly from a click in this adapter or handed to the inner
 * adapters built in onCreateViewHolder. ReviewDetailsDiffCallback decides which rows are reused
 * when a new list is submitted.
 */
internal class ReviewDetailsAdapter(
        val onReviewersHeaderClick: (MergeRequestDetailsContract.CodeReviewElement.ReviewersHeader) -> Unit,
        val onReviewerClick: (element: MergeRequestDetailsContract.CodeReviewInnerElement.Reviewer) -> Unit,
        val onReviewersToggle: (Boolean) -> Unit,
        val onSuggestedReviewerClick: (element: MergeRequestDetailsContract.CodeReviewInnerElement.SuggestedReviewer) -> Unit,

        val onAuthorClick: (TD_MemberProfile) -> Unit,
        val onIssueClick: (IssueListContract.IssueItem) -> Unit,
        val onExternalIssueClick: (ExternalIssue) -> Unit,
        val onIssuesToggle: (Boolean) -> Unit,

        val onDescriptionToggle: (Boolean) -> Unit,
        val onQualityGatesToggle: (Boolean) -> Unit,
        val onLinkAction: (id: String, activate: Boolean) -> Unit,

        val onTitleEdit: (Boolean, String, String, MergeRequestDetailsContract.CodeReviewElement.Title) -> Unit

) : ListAdapter<MergeRequestDetailsContract.CodeReviewElement, RecyclerView.ViewHolder>(ReviewDetailsDiffCallback()) {

    /**
     * Builds one styled text button for a merge action, with an optional sized start icon. A
     * disabled button gets its colors replaced at the end.
     */
    private fun createMergeButtonView(context: Context, button: MergeRequestDetailsContract.CodeReviewElement.MergeButton): AppCompatTextView {
        return AppCompatTextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                // The end margin of one grid unit keeps adjacent buttons in the row apart.
                setMarginEnd(context.resources.getDimensionPixelSize(R.dimen.appResGridUnit))
            }

            minHeight = context.resources.getDimensionPixelSize(R.dimen.appResVerticalGrid_6x)
            text = button.text
            setTextAppearance(R.style.TextStyle_SemiBold_13)

            // This color always tints the background, and it is also the text color for every kind
            // except PRIMARY.
            val buttonKindColor = when (button.kind) {
                ButtonKind.DANGER -> R.color.appResColorBadgeDanger
                // Both success kinds share the positive badge color. Only the unqualified
                // PRIMARY kind gets the filled style below.
                ButtonKind.SUCCESS -> R.color.appResColorBadgePositive
                ButtonKind.WARNING -> R.color.appResColorButtonWarningSecondary
                ButtonKind.PRIMARY_SUCCESS -> R.color.appResColorBadgePositive
                ButtonKind.PRIMARY -> R.color.appResColorButtonPrimary
                ButtonKind.NORMAL -> R.color.appResColorTextSecondary
            }

            val textColorRes: Int
            // PRIMARY gets the filled background with on-primary text. Every other kind gets the
            // secondary background with text in its kind color. For example, DANGER shows
            // danger-colored text on a secondary background tinted danger.
            if (button.kind == MobileReviewActionsModel.Merge.Action.ButtonKind.PRIMARY) {
                textColorRes = R.color.appResColorTextOnPrimary
                setBackgroundResource(R.drawable.merge_button_primary_bg)
            } else {
                textColorRes = buttonKindColor
                setBackgroundResource(R.drawable.merge_button_secondary_bg)
            }

            setTextColorRes(textColorRes)
            setBackgroundTint(buttonKindColor)

            setMarginStart(resources.getDimensionPixelSize(R.dimen.appResVerticalGrid_5x))
            setPaddingStart(resources.getDimensionPixelSize(R.dimen.appResVerticalGrid_4x))

            compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.appResVerticalGrid_4x)

            // The icon is tinted with the same color as the text and wrapped in a centered layer
            // of this size on both sides. A null icon leaves the start drawable empty.
            val iconSize = context.resources.getDimensionPixelSize(R.dimen.appResUnit_4x)
            setCompoundDrawablesWithIntrinsicBounds(button.icon?.let { iconRes ->
                val tintedDrawable = iconRes.createTintedDrawable(context, ContextCompat.getColor(context, textColorRes))
                createSizedLayerDrawable(tintedDrawable, iconSize, iconSize, Gravity.CENTER)
            }, null, null, null)

            isEnabled = !button.disabled
            setOnClickListener(ClickActionDispatcher(button, 16))

            // This block must run after the colors above, because it overrides them. Copying
            // textColors into the compound drawable tint makes the icon take the disabled text
            // color as well.
            if (button.disabled) {
                setTextColorRes(R.color.appResColorTextDisabled)
                TextViewCompat.setCompoundDrawableTintList(this, textColors)
                setBackgroundTint(R.color.appResColorControlDisabledLight)
            }
        }
    }

    /**
     * Ends the lifetime from the holder's previous bind, so image loads started for an earlier
     * element are cancelled. Only the Header branch creates a new lifetime.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CodeReviewViewHolder).lifetime?.terminate()

        val element = getItem(position) as MergeRequestDetailsContract.CodeReviewElement
        when (element) {
            is MergeRequestDetailsContract.CodeReviewElement.Header -> {
                val headerHolder = holder as CodeReviewViewHolder.Header
                // A nested lifetime of the element's own lifetime scopes this bind's avatar loads.
                // The next bind of this holder terminates it.
                holder.lifetime = element.lifetime.makeNested()
                val headerView = headerHolder.binding

                // Author rows from an earlier bind are cleared first, and then one row is inflated
                // per author. Without the clear, rows would pile up on reuse.
                headerView.authorsContainer.removeAllViews()
                element.authors.forEach { headerAuthor ->
                    val binding = CodeReviewHeaderItemAuthorBinding.bind(View.inflate(holder.itemView.context, R.layout.code_review_header_item_author, null))

                    // The non-null assertion holds because holder.lifetime was assigned just above
                    // in this branch.
                    element.imageLoader.loadImage(holder.lifetime!!,
                            ImageType.SimpleAvatarImage(binding.authorIcon, headerAuthor.author)
                    )

                    val authorStatus = headerAuthor.authorStatus
                    val statusColor = ReviewColorUtils.getBadgeColorRes(authorStatus.kind)
                    binding.authorStatusLayout.setBackgroundTint(statusColor)

                    binding.authorIcon.setSingleClickListener {
                        onAuthorClick(headerAuthor.author)
                    }
                    binding.authorName.text = headerAuthor.authorName
                    binding.authorStatus.text = authorStatus.label
                    binding.authorStatus.setTextColorRes(statusColor)
                    // A null or empty status label hides the status text, while the status
                    // background is still tinted.
                    binding.authorStatus.visibility = if (authorStatus.label.isNullOrEmpty()) GONE else VISIBLE

                    headerView.authorsContainer.addView(binding.root)
                }

                headerView.targetBranch.text = element.targetBranch
                headerView.targetBranch.setBackgroundResource(if (element.targetBranchIsActive) R.drawable.header_branch_item_background else R.drawable.header_branch_item_inactive_background)
                headerView.targetBranch.setTextColorRes(if (element.targetBranchIsActive) R.color.appResColorTextSecondary else R.color.appResColorControlDisabledLight)

                headerView.sourceBranch.text = element.sourceBranch
                headerView.sourceBranch.setBackgroundResource(if (element.sourceBranchIsActive) R.drawable.header_branch_item_background else R.drawable.header_branch_item_inactive_background)
                headerView.sourceBranch.setTextColorRes(if (element.sourceBranchIsActive) R.color.appResColorTextSecondary else R.color.appResColorControlDisabledLight)

                // If either branch name is empty, both branch chips, the merge icon and the
                // direction marker are all hidden. For example, target "main" with an empty source
                // hides all four views.
                val shouldHide = element.targetBranch.isEmpty() || element.sourceBranch.isEmpty()
                headerView.targetBranch.visibility = if (shouldHide) GONE else VISIBLE
                headerView.sourceBranch.visibility = if (shouldHide) GONE else VISIBLE
                headerView.mergeIcon.visibility = if (shouldHide) GONE else VISIBLE
                headerView.direction.visibility = if (shouldHide) GONE else VISIBLE
            }

            is MergeRequestDetailsContract.CodeReviewElement.Title -> {
                holder as CodeReviewViewHolder.Title
                with(IssueViewUtils) {
                    // The description is shown only when both canEdit and canEditDescription are
                    // true. The callback inverts the editing flag before passing it to
                    // onTitleEdit, and a null description becomes an empty string.
                    holder.binding.showTitleAndDescription(
                        markdownParser = element.parser,
                        titleAndDesc = element.model,
                        showIcon = element.canEdit,
                        showDescription = element.canEdit && element.canEditDescription,
                        disableEditMode = false,
                        updateTitles = { title, description, editing ->
                            onTitleEdit(!editing, title, description.orEmpty(), element)
                        },
                        updateCollapsed = { expanded -> onDescriptionToggle(expanded) }
                    )
                }
                return
            }

            is MergeRequestDetailsContract.CodeReviewElement.ReviewersHeader -> {
                val headerItemView = (holder as CodeReviewViewHolder.ListHeader).binding

                headerItemView.subtitleText.setText(R.string.review_details_header_reviewers)
                headerItemView.titleText.setText(R.string.review_details_reviewers)

                // The reviewers header never shows a counter. The add button is shown only when
                // the element allows adding.
                headerItemView.counter.hide()

                headerItemView.addButtonContainer.visibility = if (element.canAdd) VISIBLE else GONE
                // The click listener is attached even when the container is gone, so it only fires
                // once canAdd makes the container visible.
                headerItemView.addButtonContainer.setSingleClickListener {
                    onReviewersHeaderClick(element)
                }
                return
            }

            is MergeRequestDetailsContract.CodeReviewElement.Reviewers -> {
                // Reviewers shares the LIST holder with Issues and QualityGates. The header is
                // hidden here, while Issues shows it.
                val listItemView = (holder as CodeReviewViewHolder.List).binding

                listItemView.headerItem.root.hide()
                // The root is forced visible because an Issues bind with no issues hides the whole
                // root.
                listItemView.root.visibility = VISIBLE

                listItemView.recyclerView.apply {
                    (adapter as ReviewDetailsInnerAdapter).submitList(element.members)
                    visibility = if (element.members.isNotEmpty()) VISIBLE else GONE
                }

                // The layout is cloned into a ConstraintSet, changed and applied back, which sets
                // the list's top margin to zero. This undoes the one-grid-unit margin a
                // QualityGates bind applies.
                ConstraintSet().apply {
                    clone(listItemView.root)
                    setMargin(listItemView.recyclerView.id, ConstraintSet.TOP, 0)
                    applyTo(listItemView.root)
                }
                listItemView.emptyText.setText(R.string.review_details_no_reviewers_assigned)
                // Exactly one of the list and the "no reviewers assigned" text is visible,
                // depending on whether members is empty.
                listItemView.emptyText.visibility = if (element.members.isNotEmpty()) GONE else VISIBLE
            }

            is MergeRequestDetailsContract.CodeReviewElement.QualityGates -> {
                val listItemView = (holder as CodeReviewViewHolder.List).binding

                // The root, empty-state text and list visibility are reset here, since a holder
                // last bound to Reviewers or Issues may have changed them.
                listItemView.headerItem.root.hide()
                listItemView.root.visibility = VISIBLE
                listItemView.emptyText.visibility = GONE
                listItemView.recyclerView.visibility = VISIBLE

                ConstraintSet().apply {
                    clone(listItemView.root)
                    // Quality gates use a top margin of one grid unit, unlike the zero margin that
                    // Reviewers and Issues set.
                    setMargin(listItemView.recyclerView.id, ConstraintSet.TOP, listItemView.root.resources.getDimensionPixelSize(R.dimen.appResGridUnit))
                    applyTo(listItemView.root)
                }

                listItemView.recyclerView.apply {
                    (adapter as ReviewDetailsInnerAdapter).submitList(element.gates)
                }
                return
            }

            is MergeRequestDetailsContract.CodeReviewElement.SuggestedReviewers -> {

                // Only SuggestedReviewers maps to LIST_WITHOUT_BG, so this holder needs no
                // resetting of state left by other kinds.
                val listItemView = (holder as CodeReviewViewHolder.ListWithoutBg).binding

                listItemView.headerItem.root.hide()

                listItemView.recyclerView.apply {
                    (adapter as ReviewDetailsInnerAdapter).submitList(element.reviewersBlock)
                }
                return
            }

            is MergeRequestDetailsContract.CodeReviewElement.MergeButtons -> {
                val buttonsView = (holder as CodeReviewViewHolder.MergeButtons)
                val containerView = holder.rootView
                val context = containerView.context

                // The clarification line is hidden when it is null or empty.
                buttonsView.binding.mergeText.let {
                    it.text = element.clarification
                    it.visibility = if (element.clarification.isNullOrEmpty()) GONE else VISIBLE
                }

                buttonsView.binding.buttonsLayout.apply {
                    // Buttons are rebuilt from scratch on each bind, with the optional dry-run
                    // button appended after the regular ones.
                    removeAllViews()
                    element.buttons.forEach {
                        addView(createMergeButtonView(context, it))
                    }
                    element.dryRunButton?.let {
                        addView(createMergeButtonView(context, it))
                    }
                }
                return
            }

            is MergeRequestDetailsContract.CodeReviewElement.MergeState -> {
                val binding = (holder as CodeReviewViewHolder.MergeState).binding
                // The progress view is reset before the branches below decide between the loading
                // and finished looks.
                binding.progressView.reset()

                val state = element.state
                val progressView = binding.progressView
                val successView = binding.successView
                val status = binding.status

                // Shows the progress view in place of the success view. With ignoreNetwork set,
                // the progress view runs immediate loading regardless of connectivity.
                fun startLoading() {
                    successView.hide()
                    progressView.show()
                    progressView.ignoreNetwork = true
                    progressView.presenter?.executeAction(ConnectivityContract.Action.START_IMMEDIATE_LOADING)
                }

                // Stops immediate loading, swaps the progress view for the success view and tints
                // the success view with the given color.
                fun finish(successRes: Int) {
                    progressView.presenter?.executeAction(ConnectivityContract.Action.FINISH_IMMEDIATE_LOADING)
                    progressView.hide()
                    successView.show()
                    successView.setBackgroundTint(successRes)
                }

                // Loading and Progress messages show the spinner, and every other handled state
                // shows a tinted result. StateChanged, IssueLink and Participant change nothing
                // here.
                when (state) {
                    is MobileReviewMergeState.Loading -> {
                        status.text = null
                        startLoading()
                    }
                    is MobileReviewMergeState.SafeMerge -> {
                        status.text = state.message.message

                        when (state.message.type) {
                            SafeMergeMessage.Type.Progress -> startLoading()
                            SafeMergeMessage.Type.Success -> finish(R.color.appResColorBadgePositive)
                            SafeMergeMessage.Type.Error -> finish(R.color.appResColorBadgeDanger)
                        }
                    }
                    is MobileReviewMergeState.Failure -> {
                        val throwable = state.throwable
                        // An RpcException is shown through shortMessage of its info. Any other
                        // throwable shows its own message, and "Internal Error" is used when that
                        // message is null.
                        status.text = if (throwable is RpcException) shortMessage(throwable.info) else throwable.message ?: "Internal Error"
                        finish(R.color.appResColorBadgeDanger)
                    }
                    is MobileReviewMergeState.MergeResult -> {
                        status.text = state.result.message
                        // A successful merge result tints the success view positive, and a failed
                        // one tints it danger.
                        finish(if (state.result.success) {
                            R.color.appResColorBadgePositive
                        } else {
                            R.color.appResColorBadgeDanger
                        })
                    }
                    is MobileReviewMergeState.StateChanged, is MobileReviewMergeState.IssueLink, is MobileReviewMergeState.Participant -> {}
                }

                // Visibility follows whatever text the status holds after the branches above. A
                // Loading state clears the text, so the status is hidden.
                status.visibility = if (status.text.isNullOrEmpty()) GONE else VISIBLE
            }

            is MergeRequestDetailsContract.CodeReviewElement.Issues -> {
                val listItemView = (holder as CodeReviewViewHolder.List).binding

                // The list's top margin is reset to zero, matching Reviewers and undoing the
                // margin from a QualityGates bind.
                ConstraintSet().apply {
                    clone(listItemView.root)
                    setMargin(listItemView.recyclerView.id, ConstraintSet.TOP, 0)
                    applyTo(listItemView.root)
                }
                // Issues is the only LIST element that shows the inner header, with the
                // linked-issues subtitle and a counter. Its add button is always hidden.
                listItemView.headerItem.root.show()

                listItemView.headerItem.subtitleText.setText(R.string.issue_list_header_linked_issues)

                listItemView.headerItem.counter.show()
                // The counter shows element.totalCount, not the size of the submitted issues list.
                listItemView.headerItem.counter.text = element.totalCount.toString()

                listItemView.headerItem.addButtonContainer.hide()

                listItemView.recyclerView.apply {
                    (adapter as ReviewDetailsInnerAdapter).submitList(element.issues)
                    visibility = VISIBLE
                }
                listItemView.emptyText.visibility = GONE
                // When there are no issues, the whole root is hidden rather than showing the empty
                // text.
                listItemView.root.visibility = if (element.issues.isEmpty()) GONE else VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // The viewType is the ordinal returned by getItemViewType, so indexing values() recovers
        // the same enum entry.
        val itemViewType = CodeReviewViewType.values()[viewType]
        // Attaches a new inner adapter to a list holder's RecyclerView once, at creation. It maps
        // this adapter's callbacks onto the inner adapter's parameters and returns the same
        // holder. The bind branches cast the RecyclerView's adapter back to
        // ReviewDetailsInnerAdapter and only submit new lists to it.
        val createList = { listHolder: CodeReviewViewHolder, recyclerView: RecyclerView ->
            val innerAdapter = ReviewDetailsInnerAdapter(
                    openProfile = onAuthorClick,
                    onReviewerLongTap = onReviewerClick,
                    openIssue = onIssueClick,
                    openExternalIssue = onExternalIssueClick,

                    changeIssueCollapse = onIssuesToggle,
                    changeSugReviewersCollapse = onReviewersToggle,
                    changeQualityGateCollapse = onQualityGatesToggle,
                    changeQualityGateRuleCollapse = onLinkAction,

                    addSuggestedReviewer = onSuggestedReviewerClick
            )
            recyclerView.adapter = innerAdapter
            listHolder
        }

        return when (itemViewType) {
            CodeReviewViewType.HEADER -> CodeReviewViewHolder.Header(context)
            CodeReviewViewType.LIST_HEADER -> CodeReviewViewHolder.ListHeader(context)
            // LIST and LIST_WITHOUT_BG are the only holders that receive an inner adapter. Binding
            // an element that submits a list needs this, because the bind casts the adapter.
            CodeReviewViewType.LIST -> CodeReviewViewHolder.List(context).let { createList(it, it.binding.recyclerView) }
            CodeReviewViewType.LIST_WITHOUT_BG -> CodeReviewViewHolder.ListWithoutBg(context).let { createList(it, it.binding.recyclerView) }
            CodeReviewViewType.MERGE_BUTTONS -> CodeReviewViewHolder.MergeButtons(context)
            CodeReviewViewType.TITLE -> CodeReviewViewHolder.Title(context)
            CodeReviewViewType.MERGE_STATE -> CodeReviewViewHolder.MergeState(context)
        }
    }

    /**
     * Reviewers, Issues and QualityGates share the LIST type, so their holders can be reused for
     * each other. Any element subtype not listed throws IllegalArgumentException.
     */
    override fun getItemViewType(position: Int): Int {
        val element = getItem(position) as MergeRequestDetailsContract.CodeReviewElement
        val itemViewType = when (element) {
            is MergeRequestDetailsContract.CodeReviewElement.Header -> CodeReviewViewType.HEADER
            is MergeRequestDetailsContract.CodeReviewElement.Title -> CodeReviewViewType.TITLE
            is MergeRequestDetailsContract.CodeReviewElement.ReviewersHeader -> CodeReviewViewType.LIST_HEADER
            is MergeRequestDetailsContract.CodeReviewElement.Reviewers, is MergeRequestDetailsContract.CodeReviewElement.Issues, is MergeRequestDetailsContract.CodeReviewElement.QualityGates -> CodeReviewViewType.LIST
            is MergeRequestDetailsContract.CodeReviewElement.SuggestedReviewers -> CodeReviewViewType.LIST_WITHOUT_BG
            is MergeRequestDetailsContract.CodeReviewElement.MergeButtons -> CodeReviewViewType.MERGE_BUTTONS
            is MergeRequestDetailsContract.CodeReviewElement.MergeState -> CodeReviewViewType.MERGE_STATE
            else -> throw IllegalArgumentException("Unknown custom field type: $element")
        }
        // The ordinal is returned so that onCreateViewHolder can index CodeReviewViewType.values()
        // with it.
        return itemViewType.ordinal
    }
}
