/*
 * Declares a public zero constant and two private file-level values: a hidden user object and an
 * external organizer named "n/a".
 */
package circlet.client.api

public const val defaultValue: Int = 0

private val hiddenUser: HiddenUserDTO = HiddenUserDTO()

private val externalUser: MeetingOrganizer.ExternalUser = MeetingOrganizer.ExternalUser("n/a")
