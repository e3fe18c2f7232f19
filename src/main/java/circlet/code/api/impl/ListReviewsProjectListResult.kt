/*
 * Builds a JSON request body with from, to, type and participant fields taken from the optional
 * constructor filters. It sends that body to CodeReviewService.listReviewsProjectList through the
 * proxy's API service and parses the reply into a nullable list of record lists. The participant
 * goes into its own object node, which is joined to the main body when the request is wrapped.
 */
package circlet.code.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import circlet.code.api.CodeReviewRecord
import circlet.code.api.ReviewType
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import circlet.platform.api.unwrapDate
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.objectMapper

internal class ListReviewsProjectListResult(
    private val proxy: CodeReviewServiceProxy,
    private val fromDate: KotlinXDate?,
    private val toDate: KotlinXDate?,
    private val reviewType: ReviewType?,
    private val participant: ProfileIdentifier?
) {
    suspend fun run(): List<List<CodeReviewRecord>>? {
        // node factory for the request body
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val requestBuilder = JsonBuilderContext(node, factory, objectMapper)
        requestBuilder.put(fromDate.unwrapDate(), "from")
        requestBuilder.put(toDate.unwrapDate(), "to")
        // The type field is written only when reviewType is non-null, using the service's
        // serialization registry.
        val typeValue = requestBuilder.field("type")
        reviewType?.writeReviewType(typeValue, proxy.apiService.serializationRegistry)
        val participantValue = requestBuilder.field("participant")
        val participantFactory = participantValue.nodeFactory
        // The participant gets a separate object node built from the field's own factory and
        // mapper. It is filled only when participant is non-null.
        val participantNode = CommonHelpers.newObjectNode(participantFactory, participantFactory)
        val participantBuilder = JsonBuilderContext(participantNode, participantFactory, participantValue.mapper)
        participant?.writeProfileIdentifier(participantBuilder, proxy.apiService.serializationRegistry)
        return proxy.apiService.callNotNullDefaults(
            "CodeReviewService",
            "listReviewsProjectList",
            JsonRequestWrapper.completeAndWrap(participantValue.onValue, participantNode, node),
            reverseObjectNullability = true,
            { element: JsonElement, context: CallContext -> element.parseListReviewsProjectListResult(context) }
        )
    }

}
