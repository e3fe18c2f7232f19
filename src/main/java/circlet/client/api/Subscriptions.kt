/*
 * Declares the HTTP API for reading and changing a profile's subscriptions and its subscription
 * settings, and for listing event subjects and personal subscription targets. Two lookups and
 * updateSubscription have default bodies that call unannotated methods: getEventSubjects calls
 * allSubscriptionSubjects, getPersonalSubscriptionTargets calls allPersonalSubscriptionTargets,
 * and updateSubscription calls updatePersonalCustomSubscription. An implementation must supply
 * those three and can keep the defaults.
 */
package circlet.client.api

import circlet.client.api.subscriptions.PersonalSubscriptionTarget
import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

@HttpApi
interface Subscriptions: Api {

    @DefaultParameterValues
    @Rights
    @Http.Get
    @HttpApiDoc
    suspend fun getSubscription(id: ProfileIdentifier.Id, subscriptionId: String): SubscriptionDTO?

    @DefaultParameterValues
    @Rights
    @Rest.Query
    @HttpApiDoc
    suspend fun listProfileSubscriptions(id: ProfileIdentifier.Id): List<SubscriptionDTO>

    @DefaultParameterValues
    @Rights
    @Rest.Query
    @HttpApiDoc
    suspend fun getProfileSubscriptionSettings(id: ProfileIdentifier.Id): ProfileSubscriptionSettingsDTO?

    @DefaultParameterValues
    @Rights
    @Http.Post
    @HttpApiDoc
    suspend fun setSubscriptionEnabled(id: ProfileIdentifier.Id, subjectCode: String, targetCode: String, enabled: Boolean): ProfileSubscriptionSettingsDTO?

    @DefaultParameterValues
    @Rights
    @Http.Post
    @HttpApiDoc
    suspend fun addSubscriptionTargets(id: ProfileIdentifier.Id, subjectCode: String, targetCode: String, targets: List<String>): ProfileSubscriptionSettingsDTO?

    @DefaultParameterValues
    @Rest.Query
    @HttpApiDoc
    suspend fun getEventSubjects(): List<EventSubjectInfoDTO>? = allSubscriptionSubjects()

    @DefaultParameterValues
    @Http.Get
    @HttpApiDoc
    suspend fun getPersonalSubscriptionTargets(): List<PersonalSubscriptionTarget>? = allPersonalSubscriptionTargets()

    /**
     * Unlike updateSubscription, this takes no feed string and has no default body, so each
     * implementation must write it.
     */
    @DefaultParameterValues
    @Rights
    @Rest.Update
    @HttpApiDoc
    suspend fun updateCustomSubscription(
        id: String,
        name: String? = null,
        enabled: Boolean? = null,
        customSubscription: CustomGenericSubscriptionIn? = null
    ): SubscriptionDTO

    /**
     * The subscription string is passed on as the feed argument, and the parameters are matched by
     * position, so reordering either signature silently swaps values.
     */
    @DefaultParameterValues
    @Rights
    @Rest.Update
    @HttpApiDoc
    suspend fun updateSubscription(
        id: String,
        name: String? = null,
        enabled: Boolean? = null,
        subscription: String? = null,
        customSubscription: CustomGenericSubscriptionIn? = null
    ): SubscriptionDTO = updatePersonalCustomSubscription(id, name, enabled, subscription, customSubscription)

    /**
     * Has no HTTP annotations. It backs updateSubscription, and every nullable argument means the
     * caller gave no value.
     */
    suspend fun updatePersonalCustomSubscription(
        id: String,
        name: String?,
        enabled: Boolean?,
        feed: String?,
        subscription: CustomGenericSubscriptionIn?,
    ): SubscriptionDTO

    suspend fun allPersonalSubscriptionTargets(): List<PersonalSubscriptionTarget>

    suspend fun allSubscriptionSubjects(): List<EventSubjectInfoDTO>
}
