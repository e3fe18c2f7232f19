/*
 * Holds one RecyclerView view holder per kind of profile row, and each holder wraps an inflated
 * layout resource. Most subclasses also attach a generated view binding to their itemView. Two
 * private helpers inflate the layouts and give each root full width and content height. Meeting is
 * built from its parent RecyclerView, while every other holder needs only a Context.
 */
package circlet.android.ui.profile.profileScreen

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.databinding.ProfileItemAboutBinding
import com.jetbrains.space.databinding.ProfileItemAbsenceBinding
import com.jetbrains.space.databinding.ProfileItemCalendarBinding
import com.jetbrains.space.databinding.ProfileItemContactBinding
import com.jetbrains.space.databinding.ProfileItemCustomFieldBinding
import com.jetbrains.space.databinding.ProfileItemHeaderBinding
import com.jetbrains.space.databinding.ProfileItemLocationBinding
import com.jetbrains.space.databinding.ProfileItemMeetingBinding
import com.jetbrains.space.databinding.ProfileItemRoleBinding
import com.jetbrains.space.databinding.ProfileItemWorkingHoursBinding
import libraries.coroutines.extra.LifetimeSource

/**
 * View.inflate with a null parent discards the layout params declared on the XML root, so explicit
 * MATCH_PARENT width and WRAP_CONTENT height are set before the view is returned.
 */
private fun inflateItem(context: Context, res: Int): View {
    val itemView = View.inflate(context, res, null)
    itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    return itemView
}

/**
 * Inflates against the RecyclerView with attachToRoot false, so the root gets params from that
 * parent but is not added to it. Those params are then replaced by full width and content height.
 */
private fun RecyclerView.inflateMeeting(): View {
    val itemView = LayoutInflater.from(context).inflate(2131493243, this, false)
    itemView.layoutParams =
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    return itemView
}

/**
 * Declares no members of its own, so each subclass exposes its views through its own binding
 * field. Separator and MeetingEmptyState have no binding.
 */
abstract class ProfileItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The binding is created in a property initializer, which runs after the superclass
     * constructor has set itemView.
     */
    class Role(context: Context) : ProfileItemViewHolder(inflateItem(context, 2131493244)) {
        val binding: ProfileItemRoleBinding =
            ProfileItemRoleBinding.bind(itemView)
    }

    /**
     * Takes the RecyclerView instead of a Context because inflateMeeting needs the parent for
     * inflation.
     */
    class Meeting(parent: RecyclerView) : ProfileItemViewHolder(parent.inflateMeeting()) {
        val binding: ProfileItemMeetingBinding =
            ProfileItemMeetingBinding.bind(itemView)
    }

    class Contact(context: Context) : ProfileItemViewHolder(inflateItem(context, 2131493239)) {
        val binding: ProfileItemContactBinding =
            ProfileItemContactBinding.bind(itemView)
    }

    class Absence(context: Context) : ProfileItemViewHolder(inflateItem(context, 2131493237)) {
        val binding: ProfileItemAbsenceBinding =
            ProfileItemAbsenceBinding.bind(itemView)
        /**
         * Starts as null, and nothing in this class sets it or ends it.
         */
        var lifetime: LifetimeSource? = null
    }

    class Location(context: Context) : ProfileItemViewHolder(inflateItem(context, 2131493242)) {
        val binding: ProfileItemLocationBinding =
            ProfileItemLocationBinding.bind(itemView)
    }

    class WorkingHours(context: Context) :
        ProfileItemViewHolder(inflateItem(context, 2131493246)) {
        val binding: ProfileItemWorkingHoursBinding =
            ProfileItemWorkingHoursBinding.bind(itemView)
    }

    /**
     * Language, CustomField and Birthday inflate the same layout resource and use the same binding
     * type, so they differ only by their holder class.
     */
    class Language(context: Context) :
        ProfileItemViewHolder(inflateItem(context, 2131493240)) {
        val binding: ProfileItemCustomFieldBinding =
            ProfileItemCustomFieldBinding.bind(itemView)
    }

    class CustomField(context: Context) :
        ProfileItemViewHolder(inflateItem(context, 2131493240)) {
        val binding: ProfileItemCustomFieldBinding =
            ProfileItemCustomFieldBinding.bind(itemView)
    }

    class Birthday(context: Context) :
        ProfileItemViewHolder(inflateItem(context, 2131493240)) {
        val binding: ProfileItemCustomFieldBinding =
            ProfileItemCustomFieldBinding.bind(itemView)
    }

    class About(context: Context) : ProfileItemViewHolder(inflateItem(context, 2131493236)) {
        val binding: ProfileItemAboutBinding =
            ProfileItemAboutBinding.bind(itemView)
    }

    class Header(context: Context) : ProfileItemViewHolder(inflateItem(context, 2131493241)) {
        val binding: ProfileItemHeaderBinding =
            ProfileItemHeaderBinding.bind(itemView)
    }

    class Calendar(context: Context) : ProfileItemViewHolder(inflateItem(context, 2131493238)) {
        val binding: ProfileItemCalendarBinding =
            ProfileItemCalendarBinding.bind(itemView)
    }

    /**
     * Has no binding, and the cast in init fails with ClassCastException while the holder is being
     * constructed if the inflated root is not a LinearLayout.
     */
    class Separator(context: Context) : ProfileItemViewHolder(inflateItem(context, 2131493245)) {
        init {
            // the layout root is expected to be a LinearLayout
            itemView as LinearLayout
        }
    }

    /**
     * Like Separator, it creates no binding and only checks the type of the root view when
     * constructed.
     */
    class MeetingEmptyState(context: Context) :
        ProfileItemViewHolder(inflateItem(context, 2131493324)) {
        init {
            // the layout root is expected to be a LinearLayout
            itemView as LinearLayout
        }
    }
}
