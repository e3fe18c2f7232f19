/*
 * Author name with an optional profile reference; the no-argument constructor gives an empty name
 * and a null profile.
 */
package circlet.client.api

import circlet.platform.api.Ref

data class RevisionAuthor(val authorName: String, val profile: Ref<TD_MemberProfile>?) {
    constructor() : this("", null)
}
