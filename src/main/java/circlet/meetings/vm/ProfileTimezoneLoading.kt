/*
 * Fetches the timezone set for the view model's member from the profiles API, using the profile
 * identifier built from memberRef; the result may be null.
 */
package circlet.meetings.vm

import circlet.client.api.getProfileIdentifier
import circlet.client.api.impl.createProfiles
import circlet.platform.api.ATimeZone
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetimed

internal suspend fun Lifetimed.profileTimezoneLoading(vm: ProfileCalendarVM, client: KCircletClient): ATimeZone? {
    val profiles = client.apiService.createProfiles()
    return profiles.timezone(getProfileIdentifier(vm.memberRef))
}
