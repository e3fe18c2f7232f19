/*
 * Pairs a project with a webhook that carries its own id.
 */
package circlet.client.api

data class ProjectWebhookWithIdDTO(
        val project: PR_Project,
        val webhook: WebhookWithIdDTO)
