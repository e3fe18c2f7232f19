/*
 * Pairs a webhook, together with its id, with the repository it belongs to.
 */
package circlet.client.api

data class RepositoryWebhookWithIdDTO(
    val repository: PR_RepositoryInfo,
    val webhook: WebhookWithIdDTO
)
