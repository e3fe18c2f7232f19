/*
 * Loads personal subscription data and publishes it as a sorted list of subject view models.
 * refresh fetches subjects, targets, settings and private feeds in turn, indexes them by name or
 * code, and groups the targets by subject code. It builds one PersonalSubscriptionVm for each
 * subject the registry knows, with one target view model per target. The list is assigned once at
 * the end, so if any call fails the previous value stays in place.
 */
package circlet.subscriptions

import circlet.client.api.PrivateFeed
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.mutableProperty

class PersonalSubscriptionsVm(override val lifetime: Lifetime) : Lifetimed {

    val subjects = mutableProperty(emptyList<PersonalSubscriptionVm>())

    suspend fun refresh() {
        val subjects = subscription.readEventSubjectsList()
        val registry = SubjectsRegistry(subjects)
        val targets = subscription.personalSubscriptionTargets()
        val settings = subscription.getPersonalSubscriptionSettings()
        val feeds = subscription.getPrivateFeeds()

        // Keyed by nullable name, so when two feeds share a name the last one wins; the feed with
        // a null name must exist for the calls below.
        val feedsByName: Map<String?, PrivateFeed> = feeds.associateBy { it.name }
        val settingsMap = settings.subjectSettings.associateBy { it.subjectCode }
        val enabledCodes = settings.enabledCodes.toSet()

        val vms = targets
            .groupBy { it.subjectCode }
            .mapNotNull { (subjCode, target) ->
                val subject = registry.subjectsByCode[subjCode] ?: return@mapNotNull null
                // Every subject code the registry knows needs a settings entry; otherwise this
                // throws and the refresh stops.
                val stngs = settingsMap[subjCode]!!
                PersonalSubscriptionVm(
                    lifetime,
                    null,
                    null,
                    null,
                    null,
                    null,
                    subject,
                    feedsByName[null]!!,
                    stngs.enabled.mutableProperty(),
                    false.mutableProperty(),
                    target.map { t ->
                        PersonalSubscriptionTargetVm(
                            lifetime,
                            null,
                            null,
                            null,
                            null,
                            null,
                            feed = feedsByName[null]!!,
                            targetCode = t.targetCode,
                            description = t.description,
                            note = t.note,
                            availableEvents = t.events,
                            checkedEvents = t.events.filterTo(mutableListOf()) {
                                // The same enabled set applies to all subjects: for events typed
                                // X, Y and Z with enabled {Y}, only Y starts checked.
                                it.eventType in enabledCodes
                            }.mutableProperty()
                        )
                    }
                )
            }

        this.subjects.value = vms.sortedBy { it.subject.name }
    }
}
