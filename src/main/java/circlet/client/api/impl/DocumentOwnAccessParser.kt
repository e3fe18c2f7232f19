/*
 * Turns a documentOwnAccess JSON response into a DocumentAccess record through parseRecord and the
 * call context.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentAccess
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun parseDocumentOwnAccess(
    `$this`: JsonElement,
    context: CallContext,
): Any? = parseRecord<DocumentAccess>(`$this`, context, "DocumentAccess")
