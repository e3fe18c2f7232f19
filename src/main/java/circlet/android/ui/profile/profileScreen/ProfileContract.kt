/*
 * Defines the data exchanged between the profile screen's view and presenter. The view is typed on
 * ViewModel, whose subclasses carry the header, the three tab lists, the loading flag and the
 * error and no-profile states. Each tab list holds ProfileListItem rows. The presenter is typed on
 * Action, the user intents sent back from the view.
 */
package circlet.android.ui.profile.profileScreen

import android.text.Spanned
import androidx.annotation.DrawableRes
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.dashboard.AbsencesItemViewModel
import circlet.android.ui.dashboard.CalendarItemViewModel
import circlet.client.api.TD_MemberProfile
import circlet.gotoEverything.StatusBadge
import circlet.m2.ui.ChatIcon
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.metrics.product.events.MobileScreenEvent
import libraries.coroutines.extra.Lifetime
import org.joda.time.LocalDate
import com.jetbrains.space.R

class ProfileContract {
    interface View : ArchView<ViewModel>

    sealed class ViewModel : ArchViewModel {
        /**
         * Carries the presenter instance itself, so the view receives a ProfilePresenter through
         * the same state stream as every other ViewModel.
         */
        data class ScreenIsReady(val presenter: ProfilePresenter) : ViewModel()

        /**
         * Bundles the lifetime and image loader with the member data. The me profile is nullable,
         * so consumers must handle its absence.
         */
        data class Header(
            val lifetime: Lifetime,
            val name: String,
            val badge: StatusBadge?,
            val description: String?,
            val isGuest: Boolean,
            val icon: ChatIcon.Member,
            val imageLoader: ImageLoader,
            val me: TD_MemberProfile?,
            val onImageClick: () -> Unit
        ) : ViewModel()

        /**
         * Tab contents are mutable ArrayLists, so a list changed after the view model is built
         * also changes what the view model holds.
         */
        data class AboutTabItems(val items: ArrayList<ProfileListItem>) : ViewModel()

        data class ScheduleTabItems(val items: ArrayList<ProfileListItem>) : ViewModel()

        data class DetailsTabItems(val items: ArrayList<ProfileListItem>) : ViewModel()

        /**
         * Only a flag; the same type is used for both showing and hiding progress.
         */
        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()

        /**
         * Error and NoProfile are singletons with no payload, so a failure state gives no detail
         * about the cause.
         */
        object Error : ViewModel()

        object NoProfile : ViewModel()
    }

    /**
     * Data-class rows compare by value. Location, WorkingHours, Role and Calendar are plain
     * classes, so two rows built with equal arguments are still unequal.
     */
    sealed class ProfileListItem {
        data class Header(val text: String) : ProfileListItem()

        data class HeaderNoBg(val text: String) : ProfileListItem()

        data class Separator(val id: String) : ProfileListItem()

        class Location(val text: String, val onClick: () -> Unit) : ProfileListItem() {
            /**
             * The icon is fixed for every Location row, unlike Contact, which takes its icon as a
             * parameter.
             */
            val iconRes = R.drawable.ic_map_marker_profile_16_dim
        }

        data class CustomField(val name: String, val value: String) : ProfileListItem()

        data class About(
            val originalText: String,
            val markdown: Spanned,
            val parser: MarkdownParser
        ) : ProfileListItem()

        data class Contact(
            val id: String,
            @DrawableRes val iconRes: Int,
            val text: String,
            val description: String? = null,
            val onCopy: () -> Unit,
            val onClick: () -> Unit
        ) : ProfileListItem()

        class WorkingHours(val schedule: String) : ProfileListItem()

        data class Language(val text: String, val size: Int) : ProfileListItem()

        data class Birthday(val text: String) : ProfileListItem()

        class Role(
            val id: String,
            val name: String,
            val teamName: String,
            val description: String?,
            val onClick: () -> Unit,
            val onSecondaryClick: (() -> Unit)?
        ) : ProfileListItem() {
            val iconRes = R.drawable.ic_level
        }

        /**
         * Pairs a KotlinXDate with a Joda LocalDate range. The type field is the same constant
         * string for every Calendar row.
         */
        class Calendar(
            val date: KotlinXDate,
            val startDate: LocalDate,
            val endDate: LocalDate
        ) : ProfileListItem() {
            val type = "calendar"
        }

        /**
         * The click handler is nullable here but required on Meeting, so an Absence row may have
         * no click action.
         */
        data class Absence(
            val id: String,
            val vm: AbsencesItemViewModel,
            val onClick: (() -> Unit)?
        ) : ProfileListItem()

        data class Meeting(
            val id: String,
            val vm: CalendarItemViewModel,
            val onClick: () -> Unit
        ) : ProfileListItem()

        object MeetingEmptyState : ProfileListItem()
    }

    sealed class Action : ArchAction {
        object OpenChat : Action()
        object OpenInBrowser : Action()
        object EditButtonClickAction : Action()
        object LogoutAction : Action()
        /**
         * Requires the concrete KotlinXDateImpl rather than the KotlinXDate interface used by the
         * Calendar row.
         */
        data class ChangeCalendarDate(val date: KotlinXDateImpl) : Action()
        data class OnTabSelected(val screen: MobileScreenEvent) : Action()
    }

    interface Presenter : ArchPresenter<Action>
}
