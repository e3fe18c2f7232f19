/*
 * Asks the Documents service whether format migration is enabled, returning a Boolean. The
 * FormatMigrationMode API flag is checked before anything is built or sent. The request is an
 * empty JSON object, and formatMigrationEnabledParser turns the reply into the result.
 */
package circlet.client.api.impl

import circlet.client.api.Documents
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

@Suppress("USELESS_CAST")
internal suspend fun DocumentsProxy.formatMigrationEnabledCall() : Boolean {
    val service = service
    val flag = Documents.Flags.FormatMigrationMode

    // require flags
    requireApiFlag(flag, service)

    // invoke call
    val factory = JsonNodeFactory(false)
    // No parameters are sent, so the body stays an empty object.
    val node = ObjectNode(factory)
    JsonBuilderContext(node, factory, objectMapper)
    val _wrapper = JsonObjectWrapper(node)

    // callNotNull gives back the parser's Boolean, and the parser throws when the reply holds no
    // boolean.
    @Suppress("USELESS_CAST")
    val _result = service.callNotNull<Boolean>(
        "Documents",
        "formatMigrationEnabled",
        _wrapper,
        true, null,
        ::formatMigrationEnabledParser
    )

    return _result
}
