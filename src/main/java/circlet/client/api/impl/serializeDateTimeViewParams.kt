package circlet.client.api.impl

import circlet.client.api.DateTimeViewParams
import runtime.json.JsonBuilderContext

/**
 * Writes the view settings of a date-time unfurl; an unset setting is left out.
 */
fun serializeDateTimeViewParams(value: DateTimeViewParams, context: JsonBuilderContext) {
    value.format?.let { context.putString("format", it.name) }
    value.style?.let { context.putString("style", it.name) }
    value.template?.let { context.putString("template", it) }
}
