/*
 * Serializes an XScopeApi into JSON through the given context. The class name is always written
 * first. Only a Scope adds more: a grants array in which each grant holds its permission context,
 * written by serializePermissionContextApi with the registry, and its right's fields.
 */
package circlet.client.api.impl

import circlet.client.api.XScopeApi
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes the class name and fields as parse_XScopeApi reads them: "All"/"None"/"Scope" stand in
// no registry, so serializePolymorphic found no writer for them.
fun serializeXScopeApi(value: XScopeApi, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // simpleName!! throws for a class without a simple name, such as an anonymous subclass.
    context.putString("className", value::class.simpleName!!)
    // All and None write nothing beyond className. A Scope with no grants still writes an empty
    // array.
    when (value) {
        is XScopeApi.All, is XScopeApi.None -> {}
        is XScopeApi.Scope -> context.putArray("grants") {
            for (grant in value.grants) addObject {
                putObject("context") { serializePermissionContextApi(grant.context, this, registry) }
                putObject("right") {
                    putString("rightCode", grant.right.rightCode)
                    putString("name", grant.right.name)
                    putString("group", grant.right.group)
                    putString("description", grant.right.description)
                    putString("targetName", grant.right.targetName)
                    putArray("dependencies") { for (item in grant.right.dependencies) addString(item) }
                }
            }
        }
    }
}
