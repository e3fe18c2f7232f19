package circlet.android.ui.issue

import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.issue.issueList.IssueListContract.IssueFilter
import circlet.client.api.IssueStatus
import circlet.client.api.ProjectIdentifier
import circlet.planning.filters.AssigneeIssueFilterVm
import circlet.planning.filters.CreationTimeIssueFilterVm
import circlet.planning.filters.DueDateIssueFilterVm
import circlet.planning.filters.StatusIssueFilterVm
import circlet.planning.filters.TagIssueFilterVm
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.today
import com.jetbrains.space.R
import kotlinx.datetime.LocalDate
import libraries.coroutines.extra.LifetimeSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import runtime.date.formatLocalDate
import runtime.reactive.PropertyImpl

/**
 * The issue list's filter chips, as its presenter builds them from the list's filters: a chip for
 * each set filter and for each empty one that already had a chip (remembered for later rebuilds),
 * the add chip first, set filters before empty ones, and each chip's title from its values.
 */
@RunWith(RobolectricTestRunner::class)
class IssueFilterChipsTest {

    @Test
    fun setAndAlreadyShownFiltersGetChipsInOrderWithTitlesFromTheirValues() {
        val context = RuntimeEnvironment.getApplication()
        val lifetime = LifetimeSource()
        fun status(id: String) = IssueStatus(id, false, id, false, "000000", "arena")
        val day = KotlinXDateImpl(LocalDate(2031, 3, 5))
        val otherDay = KotlinXDateImpl(LocalDate(2031, 3, 9))
        val coreFilters = listOf(
            AssigneeIssueFilterVm(lifetime, null, ProjectIdentifier.Id("p1")),
            TagIssueFilterVm(lifetime, emptySet()),
            DueDateIssueFilterVm(lifetime, null to null),
            CreationTimeIssueFilterVm(lifetime, day to otherDay),
            StatusIssueFilterVm(lifetime, setOf(status("Open"), status("Doing"), status("Done"))),
        )
        val filters = IssueVmHelper.toAndroidFilters(context, "p1", coreFilters, PropertyImpl(null))
        // The due date as the date picker sets it: one day.
        (coreFilters[2] as DueDateIssueFilterVm).value.value = day to day
        // Chips of these kinds draw no avatars; a loader needs a signed-in session, so an empty one stands here.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val imageLoader = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, ImageLoader::class.java) as ImageLoader
        val shownBefore = mutableSetOf("tags")

        val chips = IssueVmHelper.buildFilterChips(context, lifetime, imageLoader, "me", filters, shownBefore, null)

        fun date(d: KotlinXDateImpl) = formatLocalDate(d.localDate, today().date)
        assertEquals(
            listOf(
                "AddNew" to "",
                "DateRange" to context.getString(R.string.issue_filter_due_date_single_day, date(day)),
                "DateRange" to context.getString(R.string.issue_filter_creation_time_date_range, date(day), date(otherDay)),
                "Statuses" to context.getString(R.string.status_title_count, 3),
                "Tags" to "",
            ),
            chips.map { it.javaClass.simpleName to it.title }
        )
        assertEquals(listOf(null, "due-date", "creation-date", "statuses", "tags"), chips.map { it.vm?.key })
        assertEquals(context.getString(R.string.tags_empty), chips.last().emptyText)
        assertEquals(setOf("tags", "due-date", "creation-date", "statuses"), shownBefore)
        lifetime.terminate()
    }
}
