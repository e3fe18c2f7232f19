package circlet.client.api.impl

import circlet.client.api.PublicHolidayShort
import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePublicHolidayShort(value: PublicHolidayShort, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("date") { serializePolymorphic(value.date, this, registry) }
    context.putBoolean("isRecurring", value.isRecurring)
}
