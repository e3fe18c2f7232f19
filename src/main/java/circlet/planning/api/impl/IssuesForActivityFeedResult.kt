/*
 * Builds and sends the request for the Issues service's issuesForActivityFeed method. The root
 * object always gets a batchInfo object, which stays empty when batchInfo is null. The from, to
 * and profile fields are added only when they are non-null, so an all-null call such as
 * issuesForActivityFeed sends only the empty batchInfo. The reply is parsed by
 * issuesForActivityFeedElement.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toIsoString

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultObjectMapper

internal suspend fun IssuesProxy.issuesForActivityFeedResult(from: KotlinXDateTime?, to: KotlinXDateTime?, batchInfo: BatchInfo?, profile: ProfileIdentifier?): Any? {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, defaultObjectMapper)

    val batchInfoValue = context.field("batchInfo")
    val batchInfoFactory = batchInfoValue.factory
    val batchInfoNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
    val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoValue.mapper)
    if (batchInfo != null) {
        writeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
    }
    batchInfoValue.onValue(batchInfoNode)

    // The from and to bounds are independent: either one can be sent without the other, each as an
    // ISO date-time string.
    if (from != null) {
        context.putString("from", from.toIsoString())
    }
    if (to != null) {
        context.putString("to", to.toIsoString())
    }
    // The profile field is written as a nested object built by writeProfileIdentifier, not as a
    // plain string.
    if (profile != null) {
        val profileValue = context.field("profile")
        val profileFactory = profileValue.factory
        val profileNode = CommonHelpers.newObjectNode(profileFactory, profileFactory)
        writeProfileIdentifier(profile, JsonBuilderContext(profileNode, profileFactory, profileValue.mapper), service.serializationRegistry)
        profileValue.onValue(profileNode)
    }

    // The root is wrapped only after every optional field is set, so all of those fields are part
    // of the request.
    val request = JsonObjectWrapper(node)
    return service.callNotNullDefaults("Issues", "issuesForActivityFeed", request, true, ::issuesForActivityFeedElement)
}
