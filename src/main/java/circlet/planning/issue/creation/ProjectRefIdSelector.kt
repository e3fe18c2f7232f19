/*
 * Key function giving a project reference's id; the project list state uses it as its item key.
 */
package circlet.planning.issue.creation

import circlet.client.api.PR_Project
import circlet.platform.api.Ref

internal object ProjectRefIdSelector : (Ref<PR_Project>) -> String {

    override fun invoke(ref: Ref<PR_Project>): String = ref.id
}
