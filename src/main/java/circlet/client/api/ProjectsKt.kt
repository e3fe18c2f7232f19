/*
 * Builds lazily compiled regular expressions for project keys and the mentions that embed them,
 * adds identifier properties to project types, and derives an arena id for a project.
 */
package circlet.client.api

import circlet.platform.api.ExtArena
import circlet.platform.api.Ref
import circlet.platform.api.buildExtPrefix
import circlet.platform.api.makeRecordId

/**
 * A key is an uppercase letter followed by 1 to 200 units, each an uppercase letter or digit, or a
 * _ or - followed by one; "AB-1C" matches as A plus B, -1 and C, while a lone "A" does not.
 */
val PROJECT_KEY_RE : Regex by lazy { Regex("[A-Z](?:(?:[_-][A-Z0-9])|[A-Z0-9]){1,200}") }

/**
 * Matches two forms built on the key pattern, such as mr-ABC-12 or ABC-MR-12, with a number of 1
 * to 9 digits.
 */
val REVIEW_MENTION_RE : Regex by lazy { Regex("((mr|cr)-(" + PROJECT_KEY_RE.pattern + ")-(\\d{1,9}))|((" + PROJECT_KEY_RE.pattern + ")-(MR|CR)-(\\d{1,9}))") }

val ISSUE_MENTION_RE : Regex by lazy { Regex("(i-(" + PROJECT_KEY_RE.pattern + ")-(\\d{1,9}))|((" + PROJECT_KEY_RE.pattern + ")-T-(\\d{1,9}))") }

// The issue mention pattern under the name the custom field lookups use.
val issueMentionRe: Regex get() = ISSUE_MENTION_RE

val DEPLOY_TARGET_RE : Regex by lazy { Regex("(" + PROJECT_KEY_RE.pattern + ")-DT-(\\d{1,9})") }

val PR_ProjectComplete.identifier : ProjectIdentifier.Id get() = ProjectIdentifier.Id(project.id)

val PR_Project.identifier : ProjectIdentifier.Id get() = ProjectIdentifier.Id(id)

val Ref<PR_Project>.identifier : ProjectIdentifier.Id get() = ProjectIdentifier.Id(this.id)

val ProjectKey.identifier : ProjectIdentifier.Key get() = ProjectIdentifier.Key(this.key)

/**
 * Joins the project id with a record id made from this arena's parent and the same project id.
 */
fun ExtArena<*>.getProjectArenaId(projectId: String): String {
    return buildExtPrefix(projectId, makeRecordId(parent, projectId))
}
