/*
 * Suspends while fetching the custom-fields property derived from the given issue reference,
 * following the same steps as CustomFieldsPropFetch.
 */
package circlet.planning.issueEditor

import circlet.planning.Issue
import circlet.planning.issueCustomFields
import circlet.platform.api.Ref
import circlet.platform.client.fetchProperty

internal suspend fun fetchCustomFieldsProperty(issueRef : Ref<Issue>) = issueRef.issueCustomFields().fetchProperty()
