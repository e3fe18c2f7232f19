/*
 * Extracts a project's id, which serves as the key for project list entries.
 */
package circlet.customFields.vm.value

import circlet.client.api.PR_Project

internal object ProjectIdSelector : (PR_Project) -> String {
    override fun invoke(project: PR_Project): String = project.projectId
}
