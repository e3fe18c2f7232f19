/*
 * A RecyclerView adapter that draws the inner rows of a code review section: quality gate headers
 * and rules, reviewers, suggested reviewers, linked and external issues, and an issues collapse
 * footer. getItemViewType turns each element subclass into an enum ordinal, onCreateViewHolder
 * maps that ordinal back to a holder class, and onBindViewHolder fills the views and routes taps
 * to the constructor callbacks. The adapter keeps no collapse state; taps pass the flipped value
 * to a change callback, and only quality gate rules redraw live from an observed collapsed source.
 * Each bind first ends the holder's previous lifetime, so subscriptions and image loads for an
 * earlier item stop before the view is reused.
 */
package circlet.android.ui.mr

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.ColorUtils
import circlet.android.runtime.utils.dpToPx
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.setBackgroundTint
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.utils.show
import circlet.android.runtime.widgets.fonticon.createUntintedDrawable
import circlet.android.runtime.widgets.setTextColorRes
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.issue.issueList.IssueListContract
import circlet.android.ui.issue.issueList.IssueViewUtils
import circlet.client.api.TD_MemberProfile
import circlet.code.review.ParticipantStatusBadgeKind
import circlet.planning.ExternalIssue
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewLayoutIssueListItemFieldBinding
import libraries.coroutines.extra.makeNested

/**
 * Holds only the callbacks passed to its constructor, and ReviewDetailsInnerDiffCallback decides
 * which rows changed when a new list is submitted.
 */
class ReviewDetailsInnerAdapter(
    private val openProfile: (TD_MemberProfile) -> Unit,
    val onReviewerLongTap: (MergeRequestDetailsContract.CodeReviewInnerElement.Reviewer) -> Unit,
    private val openIssue: (IssueListContract.IssueItem) -> Unit,
    private val openExternalIssue: (ExternalIssue) -> Unit,
    private val changeIssueCollapse: (Boolean) -> Unit,
    private val changeSugReviewersCollapse: (Boolean) -> Unit,
    private val changeQualityGateCollapse: (Boolean) -> Unit,
    private val changeQualityGateRuleCollapse: (String, Boolean) -> Unit,
    private val addSuggestedReviewer: (MergeRequestDetailsContract.CodeReviewInnerElement.SuggestedReviewer) -> Unit,
) : ListAdapter<MergeRequestDetailsContract.CodeReviewInnerElement, RecyclerView.ViewHolder>(ReviewDetailsInnerDiffCallback()) {

    /**
     * Returns the ordinal of the matching CodeReviewInnerViewType, and onCreateViewHolder reads
     * that ordinal back. A new element subclass must be added in both places, because any subclass
     * missing here throws IllegalArgumentException while the list is laid out.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is MergeRequestDetailsContract.CodeReviewInnerElement.Issue -> CodeReviewInnerViewType.ISSUE.ordinal
            is MergeRequestDetailsContract.CodeReviewInnerElement.ExternalIssue -> CodeReviewInnerViewType.EXTERNAL_ISSUE.ordinal
            is MergeRequestDetailsContract.CodeReviewInnerElement.Reviewer -> CodeReviewInnerViewType.REVIEWER.ordinal
            is MergeRequestDetailsContract.CodeReviewInnerElement.IssuesCollapseFooter -> CodeReviewInnerViewType.COLLAPSE_LABEL.ordinal
            is MergeRequestDetailsContract.CodeReviewInnerElement.SuggestedReviewerHeader -> CodeReviewInnerViewType.SUGGESTED_REVIEWER_HEADER.ordinal
            is MergeRequestDetailsContract.CodeReviewInnerElement.SuggestedReviewer -> CodeReviewInnerViewType.SUGGESTED_REVIEWER.ordinal
            is MergeRequestDetailsContract.CodeReviewInnerElement.QualityGateHeader -> CodeReviewInnerViewType.QUALITY_GATES_HEADER.ordinal
            is MergeRequestDetailsContract.CodeReviewInnerElement.QualityGateRule -> CodeReviewInnerViewType.QUALITY_GATES_RULE.ordinal
            else -> throw IllegalArgumentException("Unknown custom field type: ${getItem(position)}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Indexing values() by the ordinal works because getItemViewType produced viewType from
        // the same enum. Each header and rule type uses its own holder class: suggested reviewer
        // headers get the secondary header and quality gate rules get CodeownerRule.
        return when (CodeReviewInnerViewType.values()[viewType]) {
            CodeReviewInnerViewType.REVIEWER -> CodeReviewInnerViewHolder.Reviewer(context)
            CodeReviewInnerViewType.ISSUE -> CodeReviewInnerViewHolder.Issue(context)
            CodeReviewInnerViewType.EXTERNAL_ISSUE -> CodeReviewInnerViewHolder.ExternalIssue(context)
            CodeReviewInnerViewType.COLLAPSE_LABEL -> CodeReviewInnerViewHolder.CollapseFooter(context)
            CodeReviewInnerViewType.SUGGESTED_REVIEWER_HEADER -> CodeReviewInnerViewHolder.CollapsableSecondaryHeader(context)
            CodeReviewInnerViewType.SUGGESTED_REVIEWER -> CodeReviewInnerViewHolder.SuggestedReviewer(context)
            CodeReviewInnerViewType.QUALITY_GATES_HEADER -> CodeReviewInnerViewHolder.CollapsableHeader(context)
            CodeReviewInnerViewType.QUALITY_GATES_RULE -> CodeReviewInnerViewHolder.CodeownerRule(context)
        }
    }

    /**
     * Every branch casts the holder to the class that onCreateViewHolder built for the same view
     * type. The previous lifetime is ended before the when runs, and any branch that starts
     * observers or image loads gives the holder a fresh nested lifetime.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CodeReviewInnerViewHolder).lifetime?.terminate()
        when (val item = getItem(position)) {
            is MergeRequestDetailsContract.CodeReviewInnerElement.QualityGateRule -> {
                // If getItemViewType and onCreateViewHolder disagree, this cast fails with
                // ClassCastException.
                holder as CodeReviewInnerViewHolder.CodeownerRule
                // The collapsed subscription below runs under this lifetime, so it stops at the
                // next bind of this holder.
                holder.lifetime = item.lifetime.makeNested()
                holder.binding.apply {
                    dots.apply {
                        val context = this.context
                        // A reused holder still holds the dots of its previous rule, so they are
                        // cleared before this item's dots are added.
                        removeAllViews()
                        val dotSize = context.resources.getDimensionPixelSize(R.dimen.padding_8)
                        // A non-null colour is drawn as a 12dp tinted line segment, except in the
                        // last position, where it becomes a tinted circle. Null becomes an
                        // unchecked circle. For [c, c, null, null] this gives line, line, circle,
                        // circle, and the fourth dot gets a -4dp start margin.
                        item.reviewerStatuses.forEachIndexed { idx, color ->
                            val dotView = View(context)
                            if (color != null) {
                                if (idx == item.reviewerStatuses.size - 1) {
                                    dotView.setBackgroundResource(R.drawable.bg_entity_circle_circlechecked)
                                    dotView.layoutParams = LinearLayout.LayoutParams(dotSize, dotSize)
                                } else {
                                    dotView.setBackgroundResource(R.drawable.bg_entity_line_separator)
                                    val width = 12.dpToPx().toInt()
                                    dotView.layoutParams = LinearLayout.LayoutParams(width, dotSize)
                                }
                                // The tint is applied to both the circle and the line shapes,
                                // which come from the same status colour.
                                dotView.setBackgroundTint(color)
                            } else {
                                dotView.background =
                                    ContextCompat.getDrawable(context, R.drawable.bg_entity_circle_circleunchecked)
                                val dotLayoutParams = LinearLayout.LayoutParams(dotSize, dotSize)
                                // consecutive unchecked dots overlap slightly
                                dotLayoutParams.marginStart =
                                    if (idx > 0 && item.reviewerStatuses[idx - 1] == null) -4.dpToPx().toInt() else 0
                                dotView.layoutParams = dotLayoutParams
                            }
                            addView(dotView)
                        }
                    }
                    root.apply {
                        val res = resources
                        // The number is turned into a string only so its length can be measured;
                        // it sets where the black span starts.
                        val reviewersCount = item.minApprovals.toString()
                        val rulePatterns = item.owners
                        val text = res.getQuantityString(R.plurals.your_approval_is_required, item.minApprovals, item.minApprovals, item.owners)
                        val spanStr = SpannableString.valueOf(text)
                        // The span runs from just past the digits of minApprovals up to the first
                        // occurrence of the owners text. With minApprovals 12 and owners found at
                        // index 30, characters 2 to 29 turn black. If owners does not appear in
                        // the text, no span is set.
                        val rest = text.indexOf(rulePatterns)
                        if (rest >= 0) {
                            val spanColor = ForegroundColorSpan(ContextCompat.getColor(context, R.color.black))
                            spanStr.setSpan(spanColor, reviewersCount.length, rest, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        titleText.text = spanStr
                    }

                    descriptionText.apply {
                        // A null patterns value hides the description instead of leaving an empty
                        // line.
                        text = item.patterns
                        isVisible = item.patterns != null
                    }

                    addIcon.apply {
                        isVisible = item.canAddReviewers
                        // The listener is attached even when the icon is hidden, but a hidden view
                        // takes no taps.
                        setSingleClickListener { item.onAddReviewers() }
                    }

                    // Every emission of collapsed attaches the click listeners again. Each
                    // listener captures the current value, so a tap always requests its opposite.
                    // Observation ends when holder.lifetime is terminated on rebind.
                    item.collapsed.forEach(holder.lifetime!!, root) { collapsed ->
                        root.setSingleClickListener { changeQualityGateRuleCollapse(item.ruleId, !collapsed) }
                        chevron.apply {
                            setSingleClickListener { changeQualityGateRuleCollapse(item.ruleId, !collapsed) }
                            this.setImageResource(if (collapsed) R.drawable.chevron_down else R.drawable.chevron_up)
                        }

                        acceptedCounter.apply {
                            isVisible = !collapsed
                            // The counter text is refreshed on every emission, even while the
                            // counter is hidden.
                            text = root.context.getString(R.string.approved_count, item.approvalsCount, item.minApprovals)
                        }

                        addedReviewers.apply {
                            isVisible = !collapsed
                            // The list is rebuilt on each emission, so clearing first avoids
                            // duplicate reviewer rows. When collapsed, the list stays empty.
                            removeAllViews()
                            if (!collapsed) {
                                item.reviewers.forEach { reviewer ->
                                    val reviewerStatusItemView = LayoutInflater
                                        .from(root.context)
                                        .inflate(R.layout.layout_quality_gate_reviewer_item, null, false) as LinearLayout
                                    reviewerStatusItemView.run {
                                        // this@apply is addedReviewers, so each reviewer row is
                                        // attached before its icon and name are filled in.
                                        this@apply.addView(this)
                                        findViewById<ImageView>(R.id.statusIcon)
                                            .setImageTint(ReviewColorUtils.getBadgeColorRes(reviewer.status))
                                        findViewById<TextView>(R.id.nameText).apply {
                                            text = reviewer.name
                                            setSingleClickListener { openProfile(reviewer.profile) }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            is MergeRequestDetailsContract.CodeReviewInnerElement.QualityGateHeader -> {
                holder as CodeReviewInnerViewHolder.CollapsableHeader
                holder.binding.apply {
                    // The collapse request is posted 100 ms after the tap. Its value comes from
                    // the isCollapsed captured at bind, so repeated taps before a new list arrives
                    // all request the same state.
                    root.setSingleClickListener {
                        root.postDelayed({
                            changeQualityGateCollapse(!item.isCollapsed)
                        }, 100)
                    }
                    val iconId = if (item.isCollapsed) R.drawable.chevron_down else R.drawable.chevron_up
                    iconView.setImageResource(iconId)

                    val statusIcon = icon
                    statusIcon.show()
                    // parseColor throws IllegalArgumentException if item.color is not a colour
                    // string it understands.
                    val color = Color.parseColor(item.color)
                    titleText.apply {
                        text = item.title
                        setTextColor(color)
                    }
                    statusIcon.apply {
                        imageTintList = ColorStateList.valueOf(color)
                        // The drawable is created untinted, so the imageTintList set just above
                        // decides its colour.
                        setImageDrawable(item.icon.createUntintedDrawable(root.context))
                    }
                }
            }
            is MergeRequestDetailsContract.CodeReviewInnerElement.Issue -> {
                holder as CodeReviewInnerViewHolder.Issue
                // The nested lifetime is stored on the holder and also passed to bindIssue, so
                // whatever bindIssue starts stops at the next bind.
                val lifetime = item.item.lifetime.makeNested()
                holder.lifetime = lifetime
                IssueViewUtils.bindIssue(item.item, holder.binding, lifetime)
                holder.binding.itemLayout.setSingleClickListener { openIssue(item.item) }
            }
            is MergeRequestDetailsContract.CodeReviewInnerElement.ExternalIssue -> {
                holder as CodeReviewInnerViewHolder.ExternalIssue
                holder.lifetime = item.lifetime.makeNested()
                holder.binding.apply {
                    val issue = item.item
                    val archived = issue.archived
                    // An archived issue, or one with a null or empty summary, shows its prefix
                    // joined to its id. Prefix ABC- and id 12 give ABC-12.
                    titleLabel.text =
                        if (!archived && !issue.summary.isNullOrEmpty()) issue.summary else "${issue.issuePrefix}${issue.issueId}"

                    issueCardStatus.apply {
                        // The local helper hides the status chip and the field rows together,
                        // since both parts depend on the same conditions.
                        fun hideStatusAndFields() {
                            issueCardStatus.hide()
                            issueFieldsContainer.hide()
                        }
                        if (archived) {
                            hideStatusAndFields()
                        } else {
                            val fields = issue.fields
                            val status = item.status
                            // If there is no status and no fields, both parts are hidden. If there
                            // are fields but no status, the chip only becomes invisible, so the
                            // fields keep their place.
                            if (status == null && (fields == null || fields.isEmpty())) {
                                hideStatusAndFields()
                            } else {
                                if (status != null) {
                                    text = status.name
                                    // The chip background and text colour come from two ColorUtils
                                    // resolvers. Both fall back to the same state colour resource.
                                    backgroundTintList = ColorStateList.valueOf(
                                        ColorUtils.resolveStatusColor(
                                            status,
                                            context,
                                            R.color.state_white_gray_night_gray
                                        )
                                    )
                                    setTextColor(
                                        ColorUtils.resolveNullableStatusColor(
                                            status,
                                            context,
                                            R.color.state_white_gray_night_gray
                                        )
                                    )
                                    show()
                                } else {
                                    // isInvisible hides the chip but keeps its layout space.
                                    isInvisible = true
                                }
                                issueFieldsContainer.apply {
                                    // The fields are cleared before each bind, because recycled
                                    // rows would otherwise stack fields from earlier issues.
                                    removeAllViews()
                                    show()
                                    // A null fields list here means there is a status but no
                                    // fields, so the container is shown empty.
                                    fields?.forEach {
                                        LayoutInflater.from(context).inflate(R.layout.layout_issue_list_item_field, null).also { container ->
                                            ViewLayoutIssueListItemFieldBinding.bind(container).apply {
                                                this.fieldName.text = it.name
                                                this.fieldValue.text = it.value
                                                addView(container)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The whole card opens the external issue, using the ExternalIssue carried by
                    // the element.
                    root.setSingleClickListener { openExternalIssue(item.item) }
                }
            }
            is MergeRequestDetailsContract.CodeReviewInnerElement.IssuesCollapseFooter -> {
                holder as CodeReviewInnerViewHolder.CollapseFooter
                holder.binding.apply {
                    labelText.text = item.title
                    // Unlike the headers, the footer sends its toggle at once, with no delay.
                    root.setSingleClickListener { changeIssueCollapse(!item.isCollapsed) }
                }
            }
            is MergeRequestDetailsContract.CodeReviewInnerElement.SuggestedReviewerHeader -> {
                holder as CodeReviewInnerViewHolder.CollapsableSecondaryHeader
                holder.binding.apply {
                    root.setSingleClickListener {
                        root.postDelayed({
                            changeSugReviewersCollapse(!item.isCollapsed)
                        }, 100)
                    }
                    // The chevron reflects the collapse state captured at bind. It changes only
                    // when a rebound item carries a new state.
                    val iconId = if (item.isCollapsed) R.drawable.chevron_down else R.drawable.chevron_up
                    iconView.setImageResource(iconId)
                    // This header hides its status icon, while the quality gate header shows one.
                    icon.hide()
                }
            }
            is MergeRequestDetailsContract.CodeReviewInnerElement.SuggestedReviewer -> {
                holder as CodeReviewInnerViewHolder.SuggestedReviewer
                holder.lifetime = item.lifetime.makeNested()
                holder.binding.apply {
                    titleText.text = item.name
                    // The lifetime was set just above, so it is not null here. The avatar load
                    // runs under it and stops at the next bind.
                    val lifetime = holder.lifetime!!
                    item.imageLoader.loadImage(
                        lifetime,
                        ImageType.SimpleAvatarImage(authorAvatar, item.profile)
                    )
                    // Tapping the avatar opens the profile, while tapping the row or the accepted
                    // icon adds the suggested reviewer.
                    avatarContainer.setSingleClickListener { openProfile(item.profile) }
                    root.setSingleClickListener { addSuggestedReviewer(item) }
                    acceptedIcon.setSingleClickListener { addSuggestedReviewer(item) }
                }
            }
            is MergeRequestDetailsContract.CodeReviewInnerElement.Reviewer -> {
                holder as CodeReviewInnerViewHolder.Reviewer
                val lifetime = item.lifetime.makeNested()
                holder.lifetime = lifetime
                holder.binding.apply {
                    val author = item.profile
                    item.imageLoader.loadImage(lifetime, ImageType.SimpleAvatarImage(authorAvatar, author))
                    // The status is unpacked into a badge kind, which picks the colour and the
                    // icon, and a label, which may be null.
                    val (status, label) = item.status
                    val primaryColorRes = ReviewColorUtils.getBadgeColorRes(status)
                    titleText.text = item.name
                    subtitleText.apply {
                        text = label
                        // The subtitle is hidden when the label is null or empty, so reviewers
                        // without a label show only their name.
                        isVisible = label.isNullOrEmpty().not()
                        setTextColorRes(primaryColorRes)
                    }
                    avatarContainer.apply {
                        // The avatar background is tinted with the same badge colour as the
                        // subtitle, so both parts of the row match the status.
                        setBackgroundTint(primaryColorRes)
                    }
                    // The check icon appears only for ACCEPTED, and any other badge kind hides it.
                    acceptedIcon.isVisible = status == ParticipantStatusBadgeKind.ACCEPTED
                    root.setSingleClickListener { openProfile(item.profile) }
                    // Returning true consumes the long press, so the click listener above does not
                    // also open the profile.
                    root.setOnLongClickListener {
                        onReviewerLongTap(item)
                        true
                    }
                }
            }
        }
    }
}
