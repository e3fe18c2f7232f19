/*
 * Gives client code a Subscriptions implementation that turns each method call into a remote call
 * to the "Subscriptions" service through ApiService. Each method packs its arguments into a JSON
 * parameter object with jsonObject, sends it with service.call or service.callNotNull, and reads
 * the reply with parseRecord, parseRecordList or a parser on the context. Every method runs its
 * request inside decorator.decorate. updatePrivateFeed and addSubscriptionTargets hand the request
 * building to extension functions on SubscriptionsProxy in other files.
 */
package circlet.client.api.impl

import circlet.client.api.Subscriptions
import circlet.platform.client.ApiService
import circlet.client.api.ChatChannel
import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.EventSubjectInfoDTO
import circlet.client.api.ProfileSubscriptionSettingsDTO
import runtime.json.jsonObject
import circlet.client.api.PrivateFeedColor
import circlet.client.api.ProfileIdentifier
import circlet.client.api.SubscriptionDTO
import circlet.client.api.subscriptions.PersonalSubscriptionTarget
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Each call builds a new proxy, so the registration in init runs again for every instance made
 * this way.
 */
fun ApiService.createSubscriptions(): Subscriptions {
    return SubscriptionsProxy(this, SubscriptionsApiDecorators )
}

@Suppress("DuplicatedCode", "ClassName")
class SubscriptionsProxy(
    val service: ApiService,
    decorator: SubscriptionsApiDecorators
) : Subscriptions {
    /**
     * The constructor argument is kept only as an ApiDecorator, so decorate is the only part of it
     * the methods below rely on.
     */
    val decorator: ApiDecorator = decorator

    init {
        // Registration happens in init, before any method can be called, so the transport knows
        // the "Subscriptions" name by the time the first request goes out.
        service.transport.register("Subscriptions",
            "acb18423b499f6212c9ea3d30da3908a955dbfe5")
    }
    override suspend fun allPersonalSubscriptionTargets(): List<PersonalSubscriptionTarget> {
        return decorator.decorate {
            // The call goes out with an empty parameter object; the parser turns the response into
            // PersonalSubscriptionTarget values.
            service.callNotNull("Subscriptions", "allPersonalSubscriptionTargets", jsonObject { }, true, null) { json, context ->
                parseRecordList<PersonalSubscriptionTarget>(json, context, "PersonalSubscriptionTarget")
            }
        }
    }
    /**
     * Built the same way as allPersonalSubscriptionTargets, except that the reply is parsed as
     * EventSubjectInfoDTO records.
     */
    override suspend fun allSubscriptionSubjects(): List<EventSubjectInfoDTO> {
        return decorator.decorate {
            service.callNotNull("Subscriptions", "allSubscriptionSubjects", jsonObject { }, true, null) { json, context ->
                parseRecordList<EventSubjectInfoDTO>(json, context, "EventSubjectInfoDTO")
            }
        }
    }
    /**
     * The channel is written as a nested object under "channel" by serializeChatChannel.
     * callNotNull matches the non-null List return type.
     */
    suspend fun channelSubscriptions(id: ChatChannel.FromId): List<SubscriptionDTO> {
        return decorator.decorate {
            service.callNotNull("Subscriptions", "channelSubscriptions", jsonObject {
                putObject("channel") { serializeChatChannel(id, this, service.serializationRegistry) }
            }, true) { json, context -> parseRecordList<SubscriptionDTO>(json, context, "SubscriptionDTO") }
        }
    }
    /**
     * The request body holds three keys: the nested "channel" object, the "subjectCode" string and
     * the nested "subscription" object. The reply is parsed as a single SubscriptionDTO.
     */
    suspend fun createChannelSubscription(
        id: ChatChannel.FromId,
        subjectCode: String,
        subscription: CustomGenericSubscriptionIn
    ): SubscriptionDTO {
        return decorator.decorate {
            service.callNotNull("Subscriptions", "createChannelSubscription", jsonObject {
                putObject("channel") { serializeChatChannel(id, this, service.serializationRegistry) }
                putString("subjectCode", subjectCode)
                putObject("subscription") { serializeCustomGenericSubscriptionIn(subscription, this, service.serializationRegistry) }
            }, true) { json, context -> parseRecord<SubscriptionDTO>(json, context, "SubscriptionDTO") }
        }
    }
    /**
     * The profile goes out as a nested "profile" object, and name and feed go out as plain
     * strings. All four arguments are always sent, because none of them can be null.
     */
    suspend fun createPersonalCustomSubscription(
        id: ProfileIdentifier.Id,
        name: String,
        feed: String,
        subscription: CustomGenericSubscriptionIn
    ): SubscriptionDTO {
        return decorator.decorate {
            service.callNotNull("Subscriptions", "createPersonalCustomSubscription", jsonObject {
                putObject("profile") { serializeProfileIdentifier(id, this, service.serializationRegistry) }
                putString("name", name)
                putString("feed", feed)
                putObject("subscription") { serializeCustomGenericSubscriptionIn(subscription, this, service.serializationRegistry) }
            }, true) { json, context -> parseRecord<SubscriptionDTO>(json, context, "SubscriptionDTO") }
        }
    }
    /**
     * service.call gets no parser here, so nothing in the reply is read and the method returns
     * Unit.
     */
    suspend fun deleteChannelSubscription(id: String): Unit {
        decorator.decorate {
            // The only parameter is "id".
            service.call("Subscriptions", "deleteChannelSubscription", jsonObject { putString("id", id) }, true)
        }
    }
    /**
     * Mirrors deleteChannelSubscription, but calls the remote "deletePersonalCustomSubscription";
     * only the id string is sent.
     */
    suspend fun deletePersonalCustomSubscription(id: String): Unit {
        decorator.decorate {
            service.call("Subscriptions", "deletePersonalCustomSubscription", jsonObject { putString("id", id) }, true)
        }
    }
    /**
     * Uses service.call with a parser instead of callNotNull, which matches the nullable
     * SubscriptionDTO? return type.
     */
    override suspend fun getSubscription(id: ProfileIdentifier.Id, subscriptionId: String): SubscriptionDTO? {
        return decorator.decorate {
            service.call("Subscriptions", "getSubscription", jsonObject {
                putObject("profile") { serializeProfileIdentifier(id, this, service.serializationRegistry) }
                putString("subscriptionId", subscriptionId)
            }, true) { json, context -> parseRecord<SubscriptionDTO>(json, context, "SubscriptionDTO") }
        }
    }
    /**
     * The body is just {"profile": {...}}, and the reply is parsed into a list of SubscriptionDTO.
     */
    override suspend fun listProfileSubscriptions(id: ProfileIdentifier.Id): List<SubscriptionDTO> {
        return decorator.decorate {
            service.callNotNull("Subscriptions", "listProfileSubscriptions", jsonObject {
                putObject("profile") { serializeProfileIdentifier(id, this, service.serializationRegistry) }
            }, true) { json, context -> parseRecordList<SubscriptionDTO>(json, context, "SubscriptionDTO") }
        }
    }
    /**
     * The return type is nullable here, so service.call is used rather than callNotNull.
     */
    override suspend fun getProfileSubscriptionSettings(id: ProfileIdentifier.Id): ProfileSubscriptionSettingsDTO? {
        return decorator.decorate {
            service.call("Subscriptions", "getProfileSubscriptionSettings", jsonObject {
                putObject("profile") { serializeProfileIdentifier(id, this, service.serializationRegistry) }
            }, true) { json, context -> parseRecord<ProfileSubscriptionSettingsDTO>(json, context, "ProfileSubscriptionSettingsDTO") }
        }
    }
    /**
     * Sends to the remote "updatePersonalSubscriptionSubject", and targetCode is written under the
     * key "feed". For example, enabled=false gives
     * {"profile":{...},"subjectCode":subjectCode,"feed":targetCode,"enabled":false}.
     */
    override suspend fun setSubscriptionEnabled(
        id: ProfileIdentifier.Id,
        subjectCode: String,
        targetCode: String,
        enabled: Boolean
    ): ProfileSubscriptionSettingsDTO? {
        return decorator.decorate {
            service.call("Subscriptions", "updatePersonalSubscriptionSubject", jsonObject {
                putObject("profile") { serializeProfileIdentifier(id, this, service.serializationRegistry) }
                putString("subjectCode", subjectCode)
                putString("feed", targetCode)
                putBoolean("enabled", enabled)
            }, true) { json, context -> parseRecord<ProfileSubscriptionSettingsDTO>(json, context, "ProfileSubscriptionSettingsDTO") }
        }
    }
    override suspend fun updateCustomSubscription(
        id: String,
        name: String?,
        enabled: Boolean?,
        customSubscription: CustomGenericSubscriptionIn?
    ): SubscriptionDTO {
        return decorator.decorate {
            // Optional arguments that are null are left out of the request, not written as JSON
            // null, so only the fields given are sent.
            val params = jsonObject {
                // The id is the one field that is always present. For example, name="x",
                // enabled=null and customSubscription=null send {"id":id,"name":"x"}.
                putString("id", id)
                if (name !== null) putString("name", name)
                if (enabled !== null) putBoolean("enabled", enabled)
                if (customSubscription !== null) {
                    putObject("subscription") { serializeCustomGenericSubscriptionIn(customSubscription, this, service.serializationRegistry) }
                }
            }
            // This method sends to the remote method "updateChannelSubscription", while the method
            // name here is updateCustomSubscription.
            service.callNotNull("Subscriptions", "updateChannelSubscription", params, true, null) { json, context ->
                context.updateChannelSubscriptionParser(json) as SubscriptionDTO
            }
        }
    }
    override suspend fun updatePersonalCustomSubscription(
        id: String,
        name: String?,
        enabled: Boolean?,
        feed: String?,
        subscription: CustomGenericSubscriptionIn?
    ): SubscriptionDTO {
        // The parser result is cast to SubscriptionDTO, so a reply parsed into any other type ends
        // in a ClassCastException.
        return decorator.decorate {
            // Same layout as in updateCustomSubscription, plus the feed.
            val params = jsonObject {
                putString("id", id)
                if (name !== null) putString("name", name)
                if (enabled !== null) putBoolean("enabled", enabled)
                if (feed !== null) putString("feed", feed)
                if (subscription !== null) {
                    putObject("subscription") { serializeCustomGenericSubscriptionIn(subscription, this, service.serializationRegistry) }
                }
            }
            service.callNotNull("Subscriptions", "updatePersonalCustomSubscription", params, true, null) { json, context ->
                context.updatePersonalCustomSubscriptionParser(json) as SubscriptionDTO
            }
        }
    }
    /**
     * Returns whatever updatePrivateFeedResult returns, so the decorator wraps the whole request
     * building as well as the call.
     */
    suspend fun updatePrivateFeed(
        id: String,
        name: String?,
        icon: String?,
        color: PrivateFeedColor?
    ): Unit? {
        return decorator.decorate { updatePrivateFeedResult(id, name, icon, color) }
    }
    override suspend fun addSubscriptionTargets(
        id: ProfileIdentifier.Id,
        subjectCode: String,
        targetCode: String,
        targets: List<String>
    ): ProfileSubscriptionSettingsDTO? {
        // The caller passes (profile, targetCode, feed, eventCodes); the list replaces the
        // previous set of event codes for this target and feed.
        decorator.decorate { updatePersonalSubscriptionTargetResult(subjectCode, targetCode, id, targets) }
        // The call's reply is not read, and this method returns null on every path.
        return null
    }
}
