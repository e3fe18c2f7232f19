/*
 * Sends the CodeReviewService rejectChanges call with a body holding only the review id, and
 * returns nothing.
 */
package circlet.code.api.compat.impl

import androidx.profileinstaller.ProfileHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun CodeReviewCompatProxy.rejectChangesResult(reviewId: String): Unit  {
   with(service) {
       val _factory_0 = ProfileHelpers.newNodeFactory(Unit, 0)
       val _node_0 = ObjectNode(_factory_0)
       val _context_0 = JsonBuilderContext(_node_0, _factory_0, objectMapper)
       // Writes reviewId under the "reviewId" key of the root node and returns the wrapper used as
       // the call argument.
       val _wrapper_compat = ProfileHelpers.putAndWrap(_context_0, "reviewId", reviewId, _node_0)
       callDefaults("CodeReviewService", "rejectChanges", _wrapper_compat, true)
   }
}
