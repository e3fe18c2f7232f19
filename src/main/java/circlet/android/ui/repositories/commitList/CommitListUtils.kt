/*
 * Builds the display data for each commit list filter: an image, a title, a summary of the
 * filter's current value and an active flag, bundled into CommitFilterResources together with the
 * filter itself. When a filter has no value, its summary falls back to the title string. The two
 * toggle filters use the longer constructor, which takes separate enabled and disabled images and
 * a trailing true.
 */
package circlet.android.ui.repositories.commitList

import android.content.Context
import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.getBranchDisplayName
import circlet.platform.api.today
import libraries.coroutines.extra.Lifetime
import mobile.repositories.MobileCommitsVm
import runtime.date.formatLocalDate

/**
 * There is one branch per filter subtype, and each passes a fixed string key that names the
 * filter.
 */
fun MobileCommitsVm.CommitFilter.createFilterResources(lifetime: Lifetime, context: Context, imageLoader: ImageLoader): CommitListContract.Filter.CommitFilterResources = when (this) {
    is MobileCommitsVm.CommitFilter.Author -> {
        // The icon is used only when both profile and name are null. Otherwise the User image gets
        // the lifetime and imageLoader along with whatever profile or name exists.
        val image = if (profile == null && name == null) CommitListContract.FilterImage.Icon(2131166380)
            else CommitListContract.FilterImage.User(profile, name, lifetime, imageLoader)
        val title = context.getString(2131952080)
        // The summary prefers name, then email, then the title. For example, with name = null and
        // email = "a@b", the text is "a@b".
        val filterText = name ?: email ?: context.getString(2131952080)
        // The active flag depends only on email, so an author that has a name but no email is
        // passed as inactive.
        CommitListContract.Filter.CommitFilterResources("authorFilter", image, title, filterText, email != null, this)
    }

    is MobileCommitsVm.CommitFilter.Branch -> {
        val image = CommitListContract.FilterImage.Icon(2131165514)
        val title = context.getString(2131952081)
        // With no branch, the summary falls back to the title.
        val filterText = branchInfo?.getBranchDisplayName() ?: context.getString(2131952081)
        CommitListContract.Filter.CommitFilterResources("branchFilter", image, title, filterText, branchInfo != null, this)
    }

    is MobileCommitsVm.CommitFilter.DatesRange -> {
        val image = CommitListContract.FilterImage.Icon(2131166391)
        val title = context.getString(2131952088)
        val filterText = if (startDate == null || endDate == null) {
            context.getString(2131952088)
        }
        else {
            // Both dates are formatted against today's date. Equal strings therefore select the
            // single-date format instead of the start–end one.
            val start = formatLocalDate(startDate.localDate, today().date)
            val end = formatLocalDate(endDate.localDate, today().date)
            val dateText: String = if (start == end) context.getString(2131952087, start) else context.getString(2131952086, start, end)
            dateText
        }
        CommitListContract.Filter.CommitFilterResources("datesRangeFilter", image, title, filterText, startDate != null || endDate != null, this)
    }

    is MobileCommitsVm.CommitFilter.CommitName -> {
        val image = CommitListContract.FilterImage.None
        val title = context.getString(2131952084)
        // A blank value is replaced by a placeholder string inside the formatted text. A null
        // value falls back to the title, and any non-null value, even a blank one, counts as
        // active.
        val filterText = value?.let { context.getString(2131952085, if (it.isNotBlank()) it else context.getString(2131952089)) }
            ?: context.getString(2131952084)
        CommitListContract.Filter.CommitFilterResources("commitNameFilter", image, title, filterText, value != null, this)
    }

    is MobileCommitsVm.CommitFilter.Path -> {
        val image = CommitListContract.FilterImage.None
        val title = context.getString(2131952092)
        val filterText = value?.let { context.getString(2131952093, if (it.isNotBlank()) it else context.getString(2131952089)) }
            ?: context.getString(2131952092)
        CommitListContract.Filter.CommitFilterResources("pathFilter", image, title, filterText, value != null, this)
    }

    is MobileCommitsVm.CommitFilter.ShowAllRefs -> {
        val enabledImage = CommitListContract.FilterImage.Icon(2131166315)
        val disabledImage = CommitListContract.FilterImage.Icon(2131166312)
        val title = context.getString(2131952100)
        // A null value is treated as off.
        val filterText = context.getString(if (value == true) 2131952099 else 2131952098)
        CommitListContract.Filter.CommitFilterResources("showAllRefsFilter", enabledImage, disabledImage, title, filterText, value == true, this, true)
    }

    is MobileCommitsVm.CommitFilter.ShowMergeCommits -> {
        val enabledImage = CommitListContract.FilterImage.Icon(2131166315)
        val disabledImage = CommitListContract.FilterImage.Icon(2131166312)
        val title = context.getString(2131952097)
        val filterText = context.getString(if (value == true) 2131952096 else 2131952095)
        // This branch has the same shape as ShowAllRefs and shares its two icons.
        CommitListContract.Filter.CommitFilterResources("showMergeCommits", enabledImage, disabledImage, title, filterText, value == true, this, true)
    }
}
