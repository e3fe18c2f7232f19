/*
 * Builds a profile custom-field row only when both name and value are non-blank, otherwise returns
 * null.
 */
package circlet.android.ui.profile.converters

import circlet.android.ui.profile.profileScreen.ProfileContract

internal fun getCustomFieldItem(
    name: String?,
    value: String?
): ProfileContract.ProfileListItem.CustomField? {
    if (name.isNullOrBlank() || value.isNullOrBlank()) return null
    return ProfileContract.ProfileListItem.CustomField(name, value)
}
