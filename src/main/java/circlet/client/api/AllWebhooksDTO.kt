/*
 * Groups global, project and repository webhook lists, with field-by-field equality and hashing,
 * so two instances holding equal lists compare equal.
 */
package circlet.client.api

class AllWebhooksDTO(
    val globalWebhooks: List<WebhookWithIdDTO>,
    val projectWebhooks: List<ProjectWebhookWithIdDTO>,
    val repoWebhooks: List<RepositoryWebhookWithIdDTO>
) {
    override fun toString(): String =
        "AllWebhooksDTO(globalWebhooks=$globalWebhooks, projectWebhooks=$projectWebhooks, repoWebhooks=$repoWebhooks)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AllWebhooksDTO) return false

        if (globalWebhooks != other.globalWebhooks) return false
        if (projectWebhooks != other.projectWebhooks) return false
        if (repoWebhooks != other.repoWebhooks) return false
        return true
    }

    /**
     * Folds each list's hash with the multiplier 31 in declaration order, covering exactly the
     * lists that equals compares.
     */
    override fun hashCode(): Int {
        var result = globalWebhooks.hashCode()
        result = 31 * result + projectWebhooks.hashCode()
        result = 31 * result + repoWebhooks.hashCode()
        return result
    }
}
