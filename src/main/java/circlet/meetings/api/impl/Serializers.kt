/*
 * Enum serializers here take a `JsonValueBuilderContext` and add a bare string value, so the
 * caller decides the key or array slot. The date-time serializers take a keyed
 * `JsonBuilderContext` and hand the value to the client API's shared writer.
 */
package circlet.meetings.api.impl

import circlet.common.meetings.EventParticipationStatus
import circlet.common.meetings.MeetingJoiningPreference
import circlet.common.meetings.MeetingModificationPreference
import circlet.common.meetings.MeetingVisibility
import circlet.meetings.RecurrentModification
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext

/**
 * Serializers of the values that the meetings requests send. A date-time goes out as an object
 * holding its text form, as circlet.client.api.impl.serializeKDateTime writes it; enums go out as
 * their constant's name.
 */
internal fun serializeKDateTime(value: KDateTime, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    circlet.client.api.impl.serializeKDateTime(value, context, registry)

/**
 * The extension and the top-level function would share one JVM signature, because the receiver
 * compiles to the first parameter. The separate JVM name avoids that clash.
 */
@JvmName("serializeKDateTimeExt")
internal fun KDateTime.serializeKDateTime(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeKDateTime(this, context, registry)

/**
 * Readers such as `parseDtoMeetingRsvp` get the constant back by passing this name to `valueOf`.
 */
internal fun serializeEventParticipationStatus(value: EventParticipationStatus, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) =
    context.addString(value.name)

internal fun serializeMeetingVisibility(value: MeetingVisibility, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) =
    context.addString(value.name)

internal fun serializeMeetingJoiningPreference(value: MeetingJoiningPreference, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) =
    context.addString(value.name)

internal fun serializeMeetingModificationPreference(value: MeetingModificationPreference, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) =
    context.addString(value.name)

/**
 * As with the other enums here, only the name is written, so a renamed constant no longer matches
 * values written before the rename.
 */
internal fun serializeRecurrentModification(value: RecurrentModification, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) =
    context.addString(value.name)
