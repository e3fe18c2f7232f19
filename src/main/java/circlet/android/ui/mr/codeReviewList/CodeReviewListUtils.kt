/*
 * Fills one code review row in a ViewWidgetReviewInfoBinding from a CodeReviewInfo and turns
 * review records and list filters into values the list screen shows. The row binder follows the
 * title and state under the caller's lifetime and sets the branch tags, the author avatar and the
 * discussion counters once. It resizes the reviewer avatar row and then has bindReviewerAvatars
 * write into those children by index, so the resize must come first. Separate helpers reduce a
 * record to a list state, build filter chip data through the label helpers at the end, pick a
 * relative or absolute date, and set the counter icons.
 */
package circlet.android.ui.mr.codeReviewList

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import circlet.android.runtime.utils.createSizedLayerDrawable
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType.SimpleAvatarImage
import circlet.android.runtime.utils.resetTextStyle
import circlet.android.runtime.utils.setBackgroundTint
import circlet.android.ui.mr.ReviewColorUtils
import circlet.android.ui.mr.codeReviewList.CodeReviewListContract.Filter.CodeReviewFilterResources
import circlet.android.ui.mr.codeReviewList.CodeReviewListContract.FilterImage
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.CodeReviewInfo
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.CodeReviewListState
import circlet.client.api.TD_MemberProfile
import circlet.client.api.stripBranchPrefix
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewState
import circlet.code.api.CodeReviewStateFilter
import circlet.code.api.MergeRequestRecord
import circlet.code.api.ReviewSorting
import circlet.code.api.ReviewType
import circlet.code.review.ParticipantStatusBadgeKind
import circlet.platform.api.today
import circlet.platform.api.fromEpochMillis
import circlet.platform.api.now
import circlet.platform.api.toDate
import circlet.platform.api.toKotlinXDateTime
import circlet.platform.api.yearOf
import circlet.platform.api.yearOfDateTime
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewWidgetReviewInfoBinding
import kotlinx.datetime.toJavaLocalDate
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import mobile.code.review.MobileCodeReviewListVm.CodeReviewFilter
import runtime.date.DateFormat
import runtime.date.DateTimeMode
import runtime.date.formatLocalDate
import runtime.date.formatRelativeTime

/**
 * Only the title and state are followed through forEach under codeReviewLifetime. Every other
 * field of review is read once per call, and the avatar images are loaded under that same
 * lifetime.
 */
fun bindCodeReviewInfo(
    binding: ViewWidgetReviewInfoBinding,
    codeReviewLifetime: LifetimeSource,
    context: Context,
    review: CodeReviewInfo
) {
    review.title.forEach(codeReviewLifetime, binding.root) { title ->
        binding.messageView.text = title
    }

    // Only OPEN gets the multicolored message text and the green tag style; every other list state
    // gets grey text and the bordered background.
    review.state.forEach(codeReviewLifetime, binding.root) { state ->
        val textColor = if (state == CodeReviewListState.OPEN) R.color.tigris_text_multicolored else R.color.share_group_grey
        binding.messageView.setTextColor(ContextCompat.getColor(context, textColor))

        val tagsBackground = if (state == CodeReviewListState.OPEN) R.drawable.ic_green_rounded_corners_background
        else R.drawable.ic_rounded_corners_border_background

        // likeView and countView are the two branch tags, so they share one background and text
        // color.
        binding.likeView.setBackgroundResource(tagsBackground)
        binding.countView.setBackgroundResource(tagsBackground)

        val tagsTextColor = if (state == CodeReviewListState.OPEN) R.color.tigris_text_green
        else R.color.share_group_grey
        binding.likeView.setTextColor(ContextCompat.getColor(context, tagsTextColor))
        binding.countView.setTextColor(ContextCompat.getColor(context, tagsTextColor))
    }

    // With no branchPair the branch layout is hidden and both texts below become null.
    binding.branchLayout.isVisible = review.branchPair != null
    val branchPair = review.branchPair
    // likeView shows the target branch and countView the source branch. Each tries the head ref
    // with its prefix stripped, then the display name, then the raw branch string.
    binding.likeView.text = branchPair?.targetBranchInfo?.head?.stripBranchPrefix()
        ?: branchPair?.targetBranchInfo?.displayName
        ?: branchPair?.targetBranch


    binding.countView.text = branchPair?.sourceBranchInfo?.head?.stripBranchPrefix()
        ?: branchPair?.sourceBranchInfo?.displayName
        ?: branchPair?.sourceBranch

    binding.avatarContainer.isVisible = review.firstAuthorProfile != null
    // A null authorStatus passes a null badge kind to getBadgeColorRes, and the avatar container
    // is tinted whether or not it is visible.
    val backgroundColor = ReviewColorUtils.getBadgeColorRes(review.authorStatus?.badgeKind)
    binding.avatarContainer.setBackgroundTint(backgroundColor)

    review.firstAuthorProfile?.let { profile ->
        val image = SimpleAvatarImage(binding.authorAvatar, profile)
        review.imageLoader.loadImage(codeReviewLifetime, image)
    }

    val reviewers = review.reviewers
    // Reviewers who have not accepted come first and accepted ones after, each group capped at
    // five, so at most ten avatars show. For example, 7 pending and 2 accepted give 5 + 2 = 7
    // avatars, with the accepted ones at indices 5 and 6.
    val nonAcceptedReviewers = reviewers.filter { it.second != ParticipantStatusBadgeKind.ACCEPTED }.take(5)
    val acceptedReviewers = reviewers.filter { it.second == ParticipantStatusBadgeKind.ACCEPTED }.take(5)
    // The avatar row is resized to exactly the number of avatars bound below (at most five of each
    // group), so no child stays attached with an image from an earlier bind.
    val shownCount = nonAcceptedReviewers.size + acceptedReviewers.size
    // For example, 4 existing children and 7 avatars to show give a difference of 3, so three
    // views are inflated. With 9 children, removeViews(7, 2) drops the last two.
    val difference = shownCount - binding.reactionsLayout.childCount
    if (difference >= 0) {
        repeat(difference) {
            // The view is inflated with no parent, so bindReviewerAvatars sets its layout params
            // afterwards.
            val view = LayoutInflater.from(context).inflate(R.layout.ic_reaction_view, null)
            binding.reactionsLayout.addView(view)
        }
    } else {
        // Removing from index shownCount trims only the surplus tail, so existing child views
        // are reused across rebinds instead of being reinflated.
        binding.reactionsLayout.removeViews(shownCount, -difference)
    }

    // Avatars are square at imageSize. negMargin is the negative of the padding, so each later
    // avatar overlaps the one before it.
    val imageSize = context.resources.getDimensionPixelSize(R.dimen.actions_icon_size)
    val negMargin = -context.resources.getDimension(R.dimen.small_list_padding).toInt()
    val posMargin = context.resources.getDimension(R.dimen.small_list_padding).toInt()

    bindReviewerAvatars(binding, review, codeReviewLifetime, context, imageSize, negMargin, posMargin, nonAcceptedReviewers, 0)
    // The offset puts accepted avatars in the slots right after the pending ones. Each call
    // restarts its index at 0, so the first avatar of each group gets the positive margin and
    // leaves a gap between the groups.
    bindReviewerAvatars(binding, review, codeReviewLifetime, context, imageSize, negMargin, posMargin, acceptedReviewers, nonAcceptedReviewers.size)

    var authorsName = review.firstAuthorName
    val authorsCount = review.numberOfAuthors
    // For example, firstAuthorName "Ann" with numberOfAuthors 3 becomes "Ann +2". With one author
    // or fewer the name stays as it is.
    if (authorsCount > 1) {
        authorsName = "$authorsName +${authorsCount - 1}"
    }

    with(binding.titleView) {
        // The view is hidden when firstAuthorName is null, whatever authorsName was built.
        isVisible = review.firstAuthorName != null
        text = authorsName
        setTextColor(ContextCompat.getColor(context, R.color.share_group_grey))
    }

    with(binding.subtitleView) {
        resetTextStyle()
        text = review.creationDate
    }

    val discussionCounter = review.discussionCounter
    // This checks the full reviewer list, not the capped groups shown as avatars.
    binding.noReviewers.isVisible = reviewers.isEmpty()
    // The placeholder shows when the counter is missing or all three counts are zero. Otherwise
    // each count view below shows only when its own value is positive.
    binding.noDiscussions.isVisible = discussionCounter == null ||
            (discussionCounter.unresolvedSuggestedEdits == 0
                    && discussionCounter.unresolved == 0
                    && discussionCounter.resolved == 0)

    binding.suggestions.isVisible = discussionCounter != null && discussionCounter.unresolvedSuggestedEdits > 0
    binding.unresolved.isVisible = discussionCounter != null && discussionCounter.unresolved > 0
    binding.resolved.isVisible = discussionCounter != null && discussionCounter.resolved > 0

    // The texts are set even for hidden views and are null when the counter is missing.
    binding.suggestions.text = discussionCounter?.unresolvedSuggestedEdits?.toString()
    binding.unresolved.text = discussionCounter?.unresolved?.toString()
    binding.resolved.text = discussionCounter?.resolved?.toString()
}

/**
 * Needs reactionsLayout to already hold at least offset + reviewers.size children, each an
 * ImageView. A missing child throws NullPointerException, and any other view type fails the cast.
 */
fun bindReviewerAvatars(
    binding: ViewWidgetReviewInfoBinding,
    info: CodeReviewInfo,
    codeReviewLifetime: LifetimeSource,
    context: Context,
    imageSize: Int,
    negMargin: Int,
    posMargin: Int,
    reviewers: List<Pair<TD_MemberProfile, ParticipantStatusBadgeKind?>>,
    offset: Int
) {
    reviewers.forEachIndexed { i, (profile, kind) ->
        val layout = binding.reactionsLayout.getChildAt(i + offset) ?: throw NullPointerException("rootView")
        val imageView = layout as ImageView
        val image = SimpleAvatarImage(imageView, profile)
        info.imageLoader.loadImage(codeReviewLifetime, image)

        // The foreground overlay marks each reviewer's status. A null kind, and any kind besides
        // ACCEPTED and REJECTED, gets the not-reviewed badge.
        val reactionBackground = when (kind) {
            ParticipantStatusBadgeKind.ACCEPTED -> R.drawable.ic_reaction_accepted
            ParticipantStatusBadgeKind.REJECTED -> R.drawable.ic_reaction_need_rework
            else -> R.drawable.ic_reaction_not_reviewed
        }
        imageView.foreground = ContextCompat.getDrawable(context, reactionBackground)

        val params = LinearLayout.LayoutParams(imageSize, imageSize)
        // The first avatar of each call sits at a positive left margin, and each later one is
        // pulled left to overlap its neighbor.
        if (i != 0) {
            params.setMargins(negMargin, 0, 0, 0)
        } else {
            params.setMargins(posMargin, 0, 0, 0)
        }
        layout.layoutParams = params
    }
}

// Relative time for dates in the current year, the full date otherwise.
fun formatReviewDate(epoch: Long): String {
    val date = fromEpochMillis(epoch)
    // Only the year of the date is compared with the current year, so a date from last December
    // shows as a full date even a day later.
    return if (yearOf(date.toDate()) == yearOfDateTime(now())) {
        formatRelativeTime(epoch, DateTimeMode.DEFAULT)
    } else {
        val localDate = date.dateTime.date
        // Dates from other years use the non-breaking date pattern of the date part alone, without
        // the time.
        localDate.toJavaLocalDate().format(DateFormat.DATE_NON_BREAKING.javaFormatter)
    }
}

fun CodeReviewRecord.toListState(): CodeReviewListState {
    // Only merge requests can count as merged. The fold needs every branch pair to have isMerged
    // == true, so a null flag counts as not merged, and an empty branchPairs list folds to true.
    val isMerged = when (this) {
        is MergeRequestRecord -> {
            branchPairs.fold(true) { acc, pair ->
                acc && pair.isMerged == true
            }
        }
        else -> false
    }

    // Opened maps to OPEN whatever the merge flags say. The merge check only splits Closed into
    // MERGED or CLOSED.
    return when (state) {
        CodeReviewState.Opened -> CodeReviewListState.OPEN
        CodeReviewState.Closed -> {
            if (isMerged) {
                CodeReviewListState.MERGED
            } else {
                CodeReviewListState.CLOSED
            }
        }
        CodeReviewState.Deleted -> CodeReviewListState.DELETED
    }
}

/**
 * Each filter variant gets a fixed id, an image, a default name, and a title that falls back to
 * that default. Active follows whether the variant's value is non-null, except where noted below.
 */
fun CodeReviewFilter.toFilterResources(
    codeReviewLifetime: Lifetime,
    context: Context,
    imageLoader: ImageLoader
): CodeReviewFilterResources {
    return when (this) {
        is CodeReviewFilter.Author -> {
            val defaultName = context.getString(R.string.authors)
            val name = name
            with(profile) {
                // Inside with(profile), this is the profile. The plain icon is used only when both
                // profile and name are null, so a name alone still gets a user image with a null
                // profile.
                val image = if (this == null && name == null) {
                    FilterImage.Icon(R.drawable.ic_author)
                } else {
                    FilterImage.User(this, name, codeReviewLifetime, imageLoader)
                }
                CodeReviewFilterResources(
                    id = "authorFilter",
                    image = image,
                    filterDefaultName = defaultName,
                    filterTitle = name ?: defaultName,
                    active = name != null,
                    filter = this@toFilterResources
                )
            }
        }
        is CodeReviewFilter.Reviewer -> {
            val defaultName = context.getString(R.string.review_reviewers)
            CodeReviewFilterResources(
                id = "reviewerFilter",
                image = FilterImage.Icon(R.drawable.ic_reviewer),
                filterDefaultName = defaultName,
                filterTitle = name ?: defaultName,
                active = name != null,
                filter = this
            )
        }
        is CodeReviewFilter.DatesRange -> {
            CodeReviewFilterResources(
                id = "datesRangeFilter",
                image = FilterImage.Icon(R.drawable.ic_calendar),
                filterDefaultName = context.getString(R.string.created_date),
                filterTitle = if (startDate != null && endDate != null) {
                    val startDateFormatted = formatLocalDate(startDate!!.localDate, today().date)
                    val endDateFormatted = formatLocalDate(endDate!!.localDate, today().date)
                    // When both ends format to the same text, for example a single-day range, the
                    // single-date string is used instead of a range.
                    val dateRange = if (startDateFormatted == endDateFormatted) {
                        context.getString(R.string.code_review_date_equals, startDateFormatted)
                    } else {
                        context.getString(R.string.code_review_date_range, startDateFormatted, endDateFormatted)
                    }
                    dateRange
                } else {
                    context.getString(R.string.created_date)
                },
                active = startDate != null || endDate != null,
                filter = this
            )
        }
        is CodeReviewFilter.Repository -> {
            val defaultName = context.getString(R.string.review_repository_hint)
            CodeReviewFilterResources(
                id = "repositoryFilter",
                image = FilterImage.Icon(R.drawable.ic_repository),
                filterDefaultName = defaultName,
                filterTitle = if (name.isNullOrBlank()) defaultName else name!!,
                active = name != null,
                filter = this
            )
        }
        is CodeReviewFilter.NameBranchOrId -> {
            val defaultName = context.getString(R.string.match_by_name_branch_or_id)
            CodeReviewFilterResources(
                id = "nameBranchOrIdFilter",
                image = FilterImage.None,
                filterDefaultName = defaultName,
                filterTitle = if (value.isNullOrBlank()) defaultName else value!!,
                active = value != null,
                filter = this
            )
        }
        is CodeReviewFilter.State -> {
            val defaultName = context.getString(R.string.state)
            CodeReviewFilterResources(
                id = "stateFilter",
                image = FilterImage.None,
                filterDefaultName = defaultName,
                filterTitle = state?.getStateFilterLabel(context) ?: defaultName,
                active = state != null,
                filter = this
            )
        }
        is CodeReviewFilter.Type -> {
            val defaultName = context.getString(R.string.type)
            // With no type chosen there is no label and the default name shows, while the filter
            // still counts as active.
            val typeString = when (type) {
                ReviewType.MergeRequest -> context.getString(R.string.code_review_list_type_filter_mr)
                ReviewType.CommitSetReview -> context.getString(R.string.code_review_list_type_filter_code_review)
                else -> null
            }
            CodeReviewFilterResources(
                id = "typeFilter",
                image = FilterImage.None,
                filterDefaultName = defaultName,
                filterTitle = typeString ?: defaultName,
                active = type != null,
                filter = this
            )
        }
        is CodeReviewFilter.Sorting -> {
            val defaultName = context.getString(R.string.sorting)
            CodeReviewFilterResources(
                id = "sortingFilter",
                image = FilterImage.Icon(R.drawable.ic_sort),
                filterDefaultName = defaultName,
                filterTitle = value?.getSortingLabel(context) ?: defaultName,
                active = value != null,
                filter = this
            )
        }
    }
}

/**
 * Sets only the counter icons and reads no review data. Each icon is scaled to icon_size, centered
 * in a layer, and placed at the start of its text view: the suggestions count gets
 * ic_comment_icon, unresolved gets ic_footer_icon and resolved gets ic_status_icon.
 */
fun ViewWidgetReviewInfoBinding.setCountIcons(context: Context) {
    val size = context.resources.getDimensionPixelSize(R.dimen.icon_size)

    // The !! makes a missing drawable throw here instead of leaving the view without an icon.
    val mergedIcon = ContextCompat.getDrawable(context, R.drawable.ic_comment_icon)!!
    val mergedIconLayer = mergedIcon.let { createSizedLayerDrawable(it, size, size, Gravity.CENTER) }

    val notMergedIcon = ContextCompat.getDrawable(context, R.drawable.ic_footer_icon)!!
    val notMergedIconLayer = notMergedIcon.let { createSizedLayerDrawable(it, size, size, Gravity.CENTER) }

    val closedIcon = ContextCompat.getDrawable(context, R.drawable.ic_status_icon)!!
    val closedIconLayer = closedIcon.let { createSizedLayerDrawable(it, size, size, Gravity.CENTER) }

    suggestions.setCompoundDrawablesWithIntrinsicBounds(mergedIconLayer, null, null, null)
    unresolved.setCompoundDrawablesWithIntrinsicBounds(notMergedIconLayer, null, null, null)
    resolved.setCompoundDrawablesWithIntrinsicBounds(closedIconLayer, null, null, null)
}

/**
 * The when covers every sorting value and gives one localized label for each.
 */
fun ReviewSorting.getSortingLabel(context: Context) =
    when (this) {
        ReviewSorting.CreatedAtDesc -> context.getString(R.string.by_dates_descending)
        ReviewSorting.CreatedAtAsc -> context.getString(R.string.by_dates_ascending)
        ReviewSorting.LastUpdatedDesc -> context.getString(R.string.documents_sort_recently_updated)
        ReviewSorting.LastUpdatedAsc -> context.getString(R.string.first_update_asc)
    }

/**
 * The receiver is nullable so callers can pass an unset state and fall back to their own default
 * through the null result.
 */
fun CodeReviewStateFilter?.getStateFilterLabel(context: Context): String? {
    return when (this) {
        CodeReviewStateFilter.Opened -> context.getString(R.string.active)
        CodeReviewStateFilter.Closed -> context.getString(R.string.completed)
        CodeReviewStateFilter.RequiresAuthorAttention -> context.getString(R.string.needs_rework)
        CodeReviewStateFilter.NeedsReview -> context.getString(R.string.not_reviewed)
        CodeReviewStateFilter.Merged -> context.getString(R.string.code_review_state_merged)
        null -> null
    }
}
