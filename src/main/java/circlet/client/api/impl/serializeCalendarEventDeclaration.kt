/*
 * Writes a calendar event declaration. The ref is written as a fullId() string and type as a
 * nested object. The spec is written as a nested object only when non-null. Both nested objects go
 * through serializePolymorphic with the same registry.
 */
package circlet.client.api.impl

import circlet.client.api.CalendarEventDeclaration
import circlet.client.api.CalendarEventType
import circlet.common.calendar.CalendarEventSpec
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCalendarEventDeclaration(value: CalendarEventDeclaration, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("ref", value.ref.fullId())
    context.putObject("type") { serializePolymorphic(value.type, this, registry) }
    val spec = value.spec
    if (spec != null) {
        context.putObject("spec") { serializePolymorphic(spec, this, registry) }
    }
}
