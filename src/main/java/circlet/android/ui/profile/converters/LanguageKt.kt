/*
 * Turns the contacts record's languages text into a custom-field row titled with a localized
 * languages string, or returns null when there is nothing to show.
 */
package circlet.android.ui.profile.converters

import androidx.fragment.app.FragmentActivity
import circlet.android.ui.profile.profileScreen.ProfileContract
import circlet.client.api.ProfileContactsRecord
import com.jetbrains.space.R

internal fun getLanguageItem(passport: ProfileContactsRecord?, context: FragmentActivity) : ProfileContract.ProfileListItem.CustomField? {

    // A null record also returns null here.
    if (passport?.languages.isNullOrBlank()) return null

    return ProfileContract.ProfileListItem.CustomField(
        context.resources.getString(R.string.languages_title),
        passport?.languages.orEmpty()
    )
}
