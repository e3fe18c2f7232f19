/*
 * Adds the given string to the JSON builder context as a plain string value.
 */
package circlet.client.api.compat.impl

import runtime.json.JsonValueBuilderContext

internal class `JsonifyDtoWithKOptionsLambda3` : (JsonValueBuilderContext, String) -> Unit {
	override operator fun invoke(context: JsonValueBuilderContext, it: String): Unit {
		context.addString(it)
	}
}
