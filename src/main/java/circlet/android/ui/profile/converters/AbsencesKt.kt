/*
 * Turns a user's absence record into rows for the profile screen list. Each converted absence
 * becomes an Absence row, separators sit between neighbouring rows, and a header row is put in
 * front when any row exists. Rows open the absence screen on tap only when the caller has access;
 * otherwise their tap action is null.
 */
package circlet.android.ui.profile.converters

import androidx.fragment.app.FragmentActivity
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.dashboard.convert
import circlet.android.ui.profile.profileScreen.ProfileContract
import circlet.client.api.ProfileAbsencesRecord
import circlet.workspaces.Workspace
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime

fun getAbsenceItems(
    absenceRecord: ProfileAbsencesRecord?,
    workspace: Workspace,
    lifetime: Lifetime,
    dispatcher: CoroutineContext,
    context: FragmentActivity,
    navigation: Navigation,
    haveAccess: Boolean
): List<ProfileContract.ProfileListItem> {
    // A missing record yields no rows at all, not even the header.
    if (absenceRecord == null)
        return emptyList()
    return mutableListOf<ProfileContract.ProfileListItem>().apply {
        val absences = absenceRecord.convert(
            workspace,
            lifetime,
            dispatcher
        )
        absences.forEachIndexed { index, item ->
            add(
                ProfileContract.ProfileListItem.Absence(
                    item.id,
                    item,
                    if (haveAccess) {
                        { navigation.openScreen(NavigationScreen.Absence(item.id)) }
                    } else null
                )
            )
            // Separators go only between absences, never after the last one. With three absences,
            // indices 0 and 1 add separators id_0 and id_1, giving five rows before the header is
            // added.
            if (index != absences.size - 1)
                add(ProfileContract.ProfileListItem.Separator("id_$index"))
        }

        // Section header goes first once there is at least one absence
        if (any())
            add(0, ProfileContract.ProfileListItem.HeaderNoBg(context.resources.getString(2131952521)))

    }
}
