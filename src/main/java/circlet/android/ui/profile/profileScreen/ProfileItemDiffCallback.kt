/*
 * Tells the RecyclerView diffing logic when an old and a new profile row are the same row, but
 * reports every matched pair as changed. Each row kind is matched on its own key field: an id, a
 * text, a schedule, a type, a name or originalText. Because areContentsTheSame always returns
 * false, DiffUtil keeps matched rows in place and rebinds them on every list update.
 */
package circlet.android.ui.profile.profileScreen

import androidx.recyclerview.widget.DiffUtil
import circlet.android.ui.profile.profileScreen.ProfileContract.ProfileListItem

class ProfileItemDiffCallback : DiffUtil.ItemCallback<ProfileListItem>() {
    override fun areItemsTheSame(oldItem: ProfileListItem, newItem: ProfileListItem): Boolean {
        // Comparing runtime class names first means the hard casts in the branches below only run
        // on items of the same class, so they cannot throw ClassCastException; for example a Role
        // next to a Contact returns false here.
        if (oldItem::class.java.name != newItem::class.java.name) return false

        // The when is used as a value and has no else branch, so the compiler requires a branch
        // for every ProfileListItem kind, and adding a new kind needs a new branch here.
        return when (oldItem) {
            is ProfileListItem.Role -> oldItem.id == (newItem as ProfileListItem.Role).id
            is ProfileListItem.Location -> oldItem.text == (newItem as ProfileListItem.Location).text
            is ProfileListItem.WorkingHours -> oldItem.schedule == (newItem as ProfileListItem.WorkingHours).schedule
            is ProfileListItem.Contact -> oldItem.id == (newItem as ProfileListItem.Contact).id
            is ProfileListItem.Calendar -> oldItem.type == (newItem as ProfileListItem.Calendar).type
            is ProfileListItem.About -> oldItem.originalText == (newItem as ProfileListItem.About).originalText
            is ProfileListItem.Birthday -> oldItem.text == (newItem as ProfileListItem.Birthday).text
            is ProfileListItem.CustomField -> oldItem.name == (newItem as ProfileListItem.CustomField).name
            is ProfileListItem.Absence -> oldItem.id == (newItem as ProfileListItem.Absence).id
            is ProfileListItem.Meeting -> oldItem.id == (newItem as ProfileListItem.Meeting).id
            is ProfileListItem.Separator -> oldItem.id == (newItem as ProfileListItem.Separator).id
            is ProfileListItem.Language -> oldItem.text == (newItem as ProfileListItem.Language).text
            // This branch matches by equality rather than with is, so MeetingEmptyState is
            // compared as a single value with no key field.
            ProfileListItem.MeetingEmptyState -> newItem is ProfileListItem.MeetingEmptyState
            is ProfileListItem.Header -> oldItem.text == (newItem as? ProfileListItem.Header)?.text
            is ProfileListItem.HeaderNoBg -> oldItem.text == (newItem as? ProfileListItem.HeaderNoBg)?.text
        }
    }

    /**
     * With false for every pair, DiffUtil reports each matched row as changed, and the adapter
     * rebinds it even when nothing differs.
     */
    override fun areContentsTheSame(oldItem: ProfileListItem, newItem: ProfileListItem): Boolean {
        return false
    }
}
