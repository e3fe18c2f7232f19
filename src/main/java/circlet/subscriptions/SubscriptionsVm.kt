/*
 * Drives a subscriptions screen. Startup loads the editors and subject registry from the client,
 * then sets `loaded`. The subscription list waits on that flag before asking the host for entries,
 * wrapping each one as a SubscriptionVm and sorting them. Saving and deleting go through the host
 * or the subscription itself, then clear `currentSubscription`.
 */
package circlet.subscriptions

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.async.backoff
import runtime.reactive.awaitTrue
import runtime.reactive.load
import runtime.reactive.mutableProperty

class SubscriptionsVm(
    parent: Lifetimed,
    private val client: KCircletClient,
    private val apiVersions: ApiVersionsVm,
    private val host: SubscriptionsVmHost
) : Lifetimed by parent {
    val editors = mutableProperty<SubscriptionEditors?>(null)
    val subjects = mutableProperty<SubjectsRegistry?>(null)
    val loaded = mutableProperty(false)
    val currentSubscription = mutableProperty<SubscriptionVm?>(null)
    val subscriptions = subscriptions(lifetime)

    init {
        launch(Ui) {
            // Retried until the editors and the subject registry are both loaded
            backoff {
                editors.value = SubscriptionEditors(client, apiVersions, client.subscriptionTargets())
                subjects.value = SubjectsRegistry(client.subscriptionSubjects())
            }
            // Reached only after both assignments have succeeded, which releases the list loader
            // suspended in awaitTrue.
            loaded.value = true
        }
    }

    suspend fun deleteSubscription(subscription: SubscriptionVm) {
        subscription.delete()
        // Cleared only after delete returns, so if it throws, the selection stays.
        currentSubscription.value = null
    }

    suspend fun saveSubscription(
        subjectCode: String,
        name: String?,
        enabled: Boolean?,
        request: CustomGenericSubscriptionIn?
    ) {
        host.addSubscription(subjectCode, name, enabled, request)
        // As with deletion, the selection stays if the host call throws.
        currentSubscription.value = null
    }

    private fun subscriptions(
        lifetime: Lifetime
    ) = load(lifetime) {
        loaded.awaitTrue(lifetime)
        // Each wrapper shares the loader's lifetime. As a sort key example, the title "Build" with
        // the code "ci" gives "Buildci".
        host.loadSubscriptions()
            .map { SubscriptionVm(lifetime, it) }
            // Ordered by the generated title, then by the subject code
            .sortedBy { it.generatedTitle.value + it.subjectCode }
    }
}
