/*
 * Function that returns a member profile's id field.
 */
package circlet.profile

import circlet.client.api.TD_MemberProfile

val ProfileIdSelector = { profile: TD_MemberProfile -> profile.id }
