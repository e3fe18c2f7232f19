/*
 * Writes a string option value into a JSON value builder as a JSON string, left unchanged.
 */
package circlet.client.api.compat.impl

import runtime.json.JsonValueBuilderContext

@Suppress("ClassName", "RemoveRedundantQualifierName", "NAME_SHADOWING", "UNUSED_VARIABLE")
internal object KOptionPayloadSetter : (JsonValueBuilderContext, String) -> Unit {
    override operator fun invoke(b: JsonValueBuilderContext, v: String) {
        b.addString(v)
    }
}
