/*
 * Reads one DeclarationsDiff record via parseRecord; the declared return type admits null.
 */
package circlet.client.api.impl

import circlet.client.api.DeclarationsDiff
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseDeclarationsDiff(json: JsonElement, context: CallContext): DeclarationsDiff? =
    parseRecord<DeclarationsDiff>(json, context, "DeclarationsDiff")
