/*
 * Builds the request body for the Projects projectsByGuest call and sends it through
 * proxy.apiService, decoding the non-null reply with ProjectsByGuestResultParser. The root object
 * carries a batchInfo field and a profile field. Both nested objects are always created, and each
 * is filled only when its constructor value is non-null.
 */
package circlet.client.api.impl

import circlet.stickers.api.impl.writeBatchInfo
import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class ProjectsByGuestResult(
    private val proxy: ProjectsProxy,
    private val batchInfo: BatchInfo?,
    private val profile: ProfileIdentifier?
) {
    public suspend operator fun invoke(): Any? {
        // node factory for the request body
        val requestBuilder = CommonHelpers.newNodeFactory(Unit, 0)
        // Root of the body, later passed to the wrapper built in the profile step.
        val objectNode = ObjectNode(requestBuilder)
        val obj1 = JsonBuilderContext(objectNode, requestBuilder, objectMapper)
        run {
            // batchInfo is attached to the root first, so it is already in place when the profile
            // step wraps the root.
            val nestedObj = obj1.field("batchInfo")
            val nestedValueBuilder = nestedObj.factory
            val nestedObjValue = CommonHelpers.newObjectNode(nestedValueBuilder, nestedValueBuilder)
            val nestedObjContext = JsonBuilderContext(nestedObjValue, nestedValueBuilder, nestedObj.mapper)
            if (batchInfo != null) {
                writeBatchInfo(batchInfo, nestedObjContext, proxy.apiService.serializationRegistry)
            }
            nestedObj.sink(nestedObjValue)
        }
        val wrapper = run {
            val nestedObj = obj1.field("profile")
            val nestedValueBuilder = nestedObj.factory
            val nestedObjValue = CommonHelpers.newObjectNode(nestedValueBuilder, nestedValueBuilder)
            val nestedObjContext = JsonBuilderContext(nestedObjValue, nestedValueBuilder, nestedObj.mapper)
            if (profile != null) {
                serializeProfileIdentifier(profile, nestedObjContext, proxy.apiService.serializationRegistry)
            }
            // The profile object goes in through buildJsonObjectWrapper, together with its field's
            // sink and the root, and the wrapper it returns is what gets sent.
            JsonRequestWrapper.buildJsonObjectWrapper(nestedObj.sink, nestedObjValue, objectNode)
        }
        val apiService = proxy.apiService
        // The reply is decoded by a new ProjectsByGuestResultParser.
        return apiService.callNotNull("Projects", "projectsByGuest", wrapper, true, null, ProjectsByGuestResultParser()::invoke)
    }
}
