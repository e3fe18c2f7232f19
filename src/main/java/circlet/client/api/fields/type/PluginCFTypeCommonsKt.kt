/*
 * Defines three shared CFTag constants, each built from a fixed uppercase string.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFTag

val issueTag = CFTag("ISSUE")

val documentTag = CFTag("DOCUMENT")

val vcsCommitTag = CFTag("VCS_COMMIT")
