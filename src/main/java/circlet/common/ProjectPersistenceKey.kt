/*
 * Keys persisted list filters by a nullable project reference, compared by value.
 */
package circlet.common

import circlet.client.api.PR_Project
import circlet.platform.api.Ref

data class ProjectPersistenceKey(val project: Ref<PR_Project>?) : ListFiltersPersistenceKey
