/*
 * Appends the incoming string to the JSON builder context as one string value.
 */
package circlet.client.api.compat.impl

import runtime.json.JsonValueBuilderContext

internal class `JsonifyDtoWithKOptionsLambda5` : (JsonValueBuilderContext, String) -> Unit {
	override operator fun invoke(context: JsonValueBuilderContext, it: String): Unit {
		context.addString(it)
	}
}
