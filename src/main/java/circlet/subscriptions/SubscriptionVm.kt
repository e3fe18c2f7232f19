/*
 * View model for one event subscription, holding state in the mutable properties it receives. On
 * construction it sets up a repeatable lookup of the app's permission context and right status,
 * loads the subject named by subjectCode if one is given, and reacts to every change of
 * selectedSubject. Each change rebuilds eventTypes and filters, so callers change the subject
 * through selectedSubject and read the derived lists afterwards.
 */
package circlet.subscriptions

import circlet.client.api.EventSubjectInfoDTO
import circlet.client.api.PermissionContextApi
import circlet.client.api.RightDTO
import circlet.client.api.SubscriptionFilter
import circlet.client.api.SubscriptionRequestedAuthorizations
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ES_AppMetadata
import circlet.common.permissions.RightStatus
import circlet.permissions.FeatureFlagsVm
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtRef
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.RpcException
import runtime.executor.bindExecutor
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachFailure
import runtime.reactive.forEachLifetime
import runtime.reactive.load
import runtime.reactive.repeatableProperty

class SubscriptionVm(
    override val lifetime: Lifetime,
    val subscriptions: SubscriptionsVm,
    val appRef: Ref<ES_App>?,
    private val authorizations: SubscriptionRequestedAuthorizations?,
    val subjectCode: String?,
    val title: MutableProperty<String>,
    val loading: MutableProperty<Boolean>,
    val selectedSubject: MutableProperty<EventSubjectInfoDTO?>,
    val eventTypes: MutableProperty<List<EventTypeVm>>,
    val filters: MutableProperty<List<SubscriptionFilterVm>>,
    private val subjectsRegistry: SubjectsRegistry,
    val editors: SubscriptionEditors,
    private val featureFlags: FeatureFlagsVm,
) : Lifetimed {

    init {

        // To get subscription right code we need metadata about application where subscription is created
        val contextWithStatus = repeatableProperty(this) {
            // The property yields null when there is no app, no requested authorizations or no
            // permission context, so null means there is nothing to check.
            try {
                if (appRef == null || authorizations == null) return@repeatableProperty null
                val permissionContext: PermissionContextApi = authorizations.permissionContext ?: return@repeatableProperty null
                val resource: Ref<ES_App> = appRef
                // The app's metadata is needed before the permissions API can return the context
                // status.
                val appMetaResolved: ES_AppMetadata = resolveOrFetch(resource.toExtRef<ES_App, ES_AppMetadata>())
                val requiredRightsCode: List<String> = authorizations.rightCodes
                val status = subscriptions.permissionsApi.contextWithStatus(resource, permissionContext, appMetaResolved, requiredRightsCode)
                hasMissingRights(this@SubscriptionVm, status.rights, requiredRightsCode)
                SubscriptionContextWithStatus(status)
            }
            catch (e: RpcException) {
                // Only RpcException is logged and turned into null; any other exception leaves
                // this block unhandled.
                logger.error(e)
                null
            }
        }

        if (subjectCode != null) {
            // The loading flag is toggled around the fetch, which runs on the subscriptions
            // executor; failures go to the messages controller instead of being thrown.
            loading.change().load {
                selectedSubject.value = subscriptions.subjectsApi.loadSubject(subjectCode)
            }.bindExecutor(subscriptions.executor).forEachFailure(lifetime) {
                subscriptions.messagesController.handleException(it)
            }
        }

        // Load available event types
        selectedSubject.change().forEachLifetime(lifetime) { lt, subject ->
            if (subject == null) {
                // Clearing both lists keeps event types and filters from pointing at a subject
                // that is no longer selected.
                eventTypes.value = emptyList()
                filters.value = emptyList()
            }
            else {
                println("Subject = ${subject.code}")
                // Every event type of a newly chosen subject starts unselected.
                eventTypes.value = subject.events.map { EventTypeVm(appInfo = it, selected = PropertyImpl(false), featureFlags = featureFlags) }
                // Initialize filters
                val defaultFilters = getDefaultFilters(subject.code)
                println("defaultFilters = ${defaultFilters.size}")
                filters.value = defaultFilters
                    .map {
                        editors.createFilterVm(lt, it)
                    }
            }
        }
    }

    /**
     * Collects filters by walking up through subject groups: subject A in group B gives A's
     * filters followed by B's. An unknown code, including null, gives an empty list and a warning.
     */
    private fun getDefaultFilters(subjectCode: String?): List<SubscriptionFilter> {
        val subjectInfo = subjectsRegistry.subjectsByCode[subjectCode]

        if (subjectInfo == null) {
            logger.warn("Subject with code $subjectCode not found in registry")
            return emptyList()
        }

        val parentFilters = subjectInfo.group?.let { group ->
            getDefaultFilters(group)
        } ?: emptyList()

        // Null entries are dropped, and the subject's own filters come before its parent's.
        return subjectInfo.defaultFilters.filterNotNull() + parentFilters
    }

    companion object {
        // True if any of the requested right codes is not among the granted (non-NONE) rights
        @JvmStatic
        fun hasMissingRights(vm: SubscriptionVm, rightsDto: List<RightDTO>, rightsCodes: List<String>): Boolean {
            val rights = rightsDto
                .filter { it.status != RightStatus.NONE}
                .map { it.rightCode }
                .toSet()
            return rightsCodes.any { rightCode -> rightCode !in rights }
        }
    }
}
