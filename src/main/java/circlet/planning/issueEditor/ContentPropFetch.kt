/*
 * Suspends while fetching the property value behind the given content reference.
 */
package circlet.planning.issueEditor

import circlet.planning.IssueContent
import circlet.platform.api.Ref
import circlet.platform.client.fetchProperty

internal suspend fun fetchContentProperty(ref: Ref<IssueContent>) = ref.fetchProperty()
