/*
 * Turns a parsed JSON element back into an API object, choosing how to build it by the record type
 * name passed alongside the element. Some names hand off to parse helpers. Others build the object
 * inline by reading named fields from a JsonObject, and object-like names return a fixed singleton
 * without reading the element. The field names read here match those that serializeRegistered
 * writes for the same type name, so the two functions must change together. Any name without a
 * branch is rejected with an IllegalArgumentException.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parse_SampleArenaRecord
import circlet.client.api.impl.parseM2PrivateChannelRecord
import circlet.client.api.impl.parseM2PublicChannelRecord
import circlet.client.api.impl.parseProfileLinkPreview
import circlet.client.api.compat.Implementation
import circlet.client.api.compat.M2ChannelFeedIntroItemDetails
import circlet.client.api.compat.Open1
import circlet.client.api.compat.Open2
import circlet.client.api.compat.TD_MemberProfileDeprecated
import circlet.client.api.compat.TestClosedClass
import circlet.client.api.compat.TestDtoInterfaceDeprecatedImpl
import circlet.client.api.compat.TestDtoInterfaceDeprecatedObj
import circlet.client.api.compat.TestDtoInterfaceExperimentalImpl
import circlet.client.api.compat.TestDtoInterfaceExperimentalObj
import circlet.client.api.compat.TestDtoInterfaceToBeUsed
import circlet.client.api.compat.TestDtoSealedClass
import circlet.client.api.compat.TestNotHttpApi1
import circlet.client.api.compat.TestNotHttpApi2
import circlet.client.api.compat.TestNotHttpApi3
import circlet.client.api.compat.WithPeopleArena
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.toKotlinXDate
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asDateValue
import runtime.json.asIntValue
import runtime.json.asText2
import runtime.json.getElement

/**
 * Declared suspend, so callers must be in a coroutine, and context is passed on only to the
 * helpers that take it. The element must already be the object for recordType, because the inline
 * branches cast it to JsonObject and otherwise fail with ClassCastException.
 */
internal suspend fun deserializeJvmSpecific(element: JsonElement, recordType: String, context: CallContext): Any? {
    return when (recordType) {
        "M2PrivateChannelRecord" -> parseM2PrivateChannelRecord(element, context)
        "OpenRefData" -> parseOpenRefData(element)
        "SampleArenaRecord" -> parse_SampleArenaRecord(element, context)
        "TestClosedClass" -> {
            val obj = element as JsonObject
            // These fields are optional: a missing key gives null rather than an error, which
            // matches the serializer leaving out null properties.
            val good: String? = getElement("good", obj)?.let { (it as JsonValue).asText2() }
            val deprecated: String? = getElement("deprecated", obj)?.let { (it as JsonValue).asText2() }
            val experimental: String? = getElement("experimental", obj)?.let { (it as JsonValue).asText2() }

            TestClosedClass(good, deprecated, experimental)
        }
        "MessageRecipient" -> parseMessageRecipient(element)
        "M2ChannelFeedIntroItemDetails" -> M2ChannelFeedIntroItemDetails()
        "TD_MemberProfileDeprecated" -> {
            val obj = element as JsonObject
            // Required fields use !!, so an absent id or arenaId throws NullPointerException. The
            // optional date is read from the key named left.
            val id: String = (getElement("id", obj)!! as JsonValue).asText2()
            val date: KotlinXDateImpl? = getElement("left", obj)?.let { it.asDateValue().toKotlinXDate() }
            val arenaId: String = (getElement("arenaId", obj)!! as JsonValue).asText2()

            TD_MemberProfileDeprecated(id, date, arenaId)
        }
        "M2PublicChannelRecord" -> parseM2PublicChannelRecord(element, context)
        "TestDtoInterfaceToBeUsed" -> {
            val value: String = (getElement("value", element as JsonObject)!! as JsonValue).asText2()

            TestDtoInterfaceToBeUsed(value)
        }
        "TestDtoSealedClass" -> {
            val obj = element as JsonObject
            val className = getElement("className", obj)?.let { (it as JsonValue).asText2() }
            // The subtype is chosen by className, which the serializer fills from the Kotlin
            // simple name. For example, className ToBeUsed with value x gives
            // TestDtoSealedClass.ToBeUsed(x). A missing or unknown className fails through error
            // with an IllegalStateException.
            when (className ?: error("Class name is not found")) {
                "ExperimentalObj" -> TestDtoSealedClass.ExperimentalObj
                "DeprecatedObj" -> TestDtoSealedClass.DeprecatedObj
                "Experimental" -> TestDtoSealedClass.Experimental((getElement("value", obj)!! as JsonValue).asText2())
                "Deprecated" -> TestDtoSealedClass.Deprecated((getElement("value", obj)!! as JsonValue).asText2())
                "ToBeUsed" -> TestDtoSealedClass.ToBeUsed((getElement("value", obj)!! as JsonValue).asText2())
                else -> error("Class name is not recognized")
            }
        }

        "T1A" -> TestNotHttpApi1.T1A
        "T1B" -> TestNotHttpApi1.T1B

        "T2A" -> TestNotHttpApi2.T2A
        "T2B" -> TestNotHttpApi2.T2B

        "T3A" -> TestNotHttpApi3.T3A
        "T3B" -> TestNotHttpApi3.T3B
        "T3C" -> TestNotHttpApi3.T3C
        "Open1" -> {
            // Reads the integer stored under i, which the serializer writes from Open1.index.
            val i: Int = (getElement("i", element as JsonObject)!! as JsonValue).asIntValue()
            Open1(i)
        }
        "Open2" -> {
            val s: String = (getElement("s", element as JsonObject)!! as JsonValue).asText2()
            Open2(s)
        }
        "Open3" -> parseOpen3(element, context)
        "WithPeopleArena" -> {
            // WithPeopleArena is rebuilt only from the data key; any arena object in the JSON is
            // not read.
            val arenaKey: String = (getElement("data", element as JsonObject)!! as JsonValue).asText2()
            WithPeopleArena(arenaKey)
        }
        "TestDtoInterfaceDeprecatedImpl" -> {
            val value: String = (getElement("value", element as JsonObject)!! as JsonValue).asText2()
            TestDtoInterfaceDeprecatedImpl(value)
        }
        "ProfileLinkPreview" -> parseProfileLinkPreview(element, context)
        "TestDtoInterfaceExperimentalImpl" -> {
            val value: String = (getElement("value", element as JsonObject)!! as JsonValue).asText2()
            TestDtoInterfaceExperimentalImpl(value)
        }
        "Implementation" -> {
            // Implementation keeps its text under the short key s, the same key Open2 uses.
            val s: String = (getElement("s", element as JsonObject)!! as JsonValue).asText2()
            Implementation(s)
        }
        "TestDtoInterfaceExperimentalObj" -> TestDtoInterfaceExperimentalObj
        "TestDtoInterfaceDeprecatedObj" -> TestDtoInterfaceDeprecatedObj
        else -> throw IllegalArgumentException("type $recordType is not registered")
    }
}
