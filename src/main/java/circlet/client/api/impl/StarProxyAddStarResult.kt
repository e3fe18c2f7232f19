/*
 * Sends the Star service's addStar call with a JSON object carrying tid and, when given, kind.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.common.star.StarredItemKind
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun StarProxy.addStarResult(tid: String, kind: StarredItemKind?, input: Any?) {
    val _factory = CommonHelpers.newNodeFactory(input, 0)
    val _data = ObjectNode(_factory)
    val _ctx = JsonBuilderContext(_data, _factory, objectMapper)
    _ctx.putString("tid", tid)
    run {
        val _ctx = _ctx.field("kind")
        // A null kind adds no value under the kind field; otherwise the enum constant's name is
        // written as a string.
        if (kind != null) {
            _ctx.addString(kind.name)
        }
    }
    val _rfd = JsonObjectWrapper(_data)
    service.call("Star", "addStar", _rfd, true)
}
