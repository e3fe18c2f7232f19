/*
 * Round-trips API records through their JSON writers and parsers. write runs a serializer call
 * into a fresh ObjectNode and returns the node's text. parseObject reads that text back for either
 * the matching parse function or a deserializer found in the registry by base class name. The
 * sealed-record test first registers the JVM-specific and planning deserializers and the
 * issue-status arena, because registry lookups find only what was registered. The last test edits
 * the written text to check that a parser rejects an unknown enum name and a missing field.
 */
package circlet.client.api.impl

import circlet.client.api.ASkinTone
import circlet.client.api.IssueStatus
import circlet.client.api.IssueStatusArena
import circlet.client.api.AbsenceReasonRecord
import circlet.client.api.FrequentlyUsedEmojisRecord
import circlet.client.api.PrincipalIn
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.client.api.TodoAnchor
import circlet.client.api.TodoModification
import circlet.client.api.fields.type.StringListCFValue
import circlet.planning.ClientPlanningModification
import circlet.planning.IssueOnBoardAnchor
import circlet.planning.PlanModification
import circlet.planning.PlanningModification
import circlet.platform.api.CallContextImpl
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.toKotlinXDate
import circlet.platform.api.toKotlinXDateTime
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import platform.common.SkinTone
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.json.parseObject
import runtime.json.serialize

class SerializersRoundTripTest {
    /**
     * JUnit builds a new instance for each test, so every test starts from an empty registry.
     */
    private val registry = ExtendableSerializationRegistry()
    /**
     * The context handed to every parser, built on the same registry.
     */
    private val context = CallContextImpl(registry, null)

    private fun write(body: (JsonBuilderContext) -> Unit): String {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // The serializer writes its fields into node through the builder context; the wrapper then
        // turns the whole node into text.
        body(JsonBuilderContext(node, factory, objectMapper))
        return JsonObjectWrapper(node).serialize()!!
    }

    @Test
    fun recordsOfSeveralKindsComeBackEqual() = runBlocking {
        val withOptionals = AbsenceReasonRecord("r1", false, "Vacation", "Paid leave", true, true, "sun", "#ff0000", "cal-1", "AbsenceReasons")
        // The copy nulls the optional color and calendarId, so both a filled and an empty form of
        // the record are tried.
        val withoutOptionals = withOptionals.copy(id = "r2", color = null, calendarId = null, archived = true)
        for (record in listOf(withOptionals, withoutOptionals)) {
            val text = write { serializeAbsenceReasonRecord(record, it, registry) }
            // The record is compared whole, so every field must survive the trip, nulls included.
            assertEquals(record, parse_AbsenceReasonRecord(parseObject(text), context))
        }
        // A null optional field is left out of the text altogether rather than written as null.
        assertFalse(write { serializeAbsenceReasonRecord(withoutOptionals, it, registry) }.contains("color"))

        val emojis = FrequentlyUsedEmojisRecord(listOf("smile", "+1", "tada"), "emojis")
        assertEquals(emojis, parse_FrequentlyUsedEmojisRecord(parseObject(write { serializeFrequentlyUsedEmojisRecord(emojis, it, registry) }), context))

        val values = StringListCFValue(listOf("a", "b"))
        // Only the values are compared, and this parser is called without a context.
        assertEquals(values.values, parse_StringListCFValue(parseObject(write { serializeStringListCFValue(values, it, registry) })).values)

        val tone = ASkinTone("skin", SkinTone.Fitzpatrick4)
        val back = parse_ASkinTone(parseObject(write { serializeASkinTone(tone, it, registry) }), context)
        // Selector and value are compared as a pair rather than comparing the records themselves.
        assertEquals(tone.selector to tone.value, back.selector to back.value)
    }

    @Test
    fun sealedRecordsComeBackThroughTheRegistryUnderTheirBaseName() = runBlocking {
        // Both registrations must come before the lookups in the loop; the second one is the
        // planning package's own ApiClassesDeserializer.
        ApiClassesDeserializer(registry).registerJvmSpecific()
        circlet.planning.api.impl.ApiClassesDeserializer(registry).registerClasses()
        val anchor = TodoAnchor(null, "t1")
        val values = listOf(
            TodoModification::class to TodoModification.AddNewItem("t2", anchor, "Buy milk", LocalDate(2026, 12, 14).toKotlinXDate(), 1_765_700_000_000L.toKotlinXDateTime()),
            TodoModification::class to TodoModification.ToggleItemDone(anchor, true),
            PrincipalIn::class to PrincipalIn.Profile(ProfileIdentifier.Username("ann")),
            PrincipalIn::class to PrincipalIn.BuiltIn("scheduler"),
            PlanModification::class to PlanModification.AddNewItem("tmp-1", "root", null, "Pack the bags"),
            ClientPlanningModification::class to ClientPlanningModification.IssueModification(
                ProjectIdentifier.Key("MOB"), "i1", title = KOption.of("Renamed"), assignee = KOption.of(null),
                status = KOption.of(Ref<IssueStatus>("s1", IssueStatusArena.prefix)), dueDate = KOption.of(LocalDate(2026, 12, 20).toKotlinXDate())
            ),
            ClientPlanningModification::class to ClientPlanningModification.BoardModification(
                PlanningModification.BoardsModification.ChangePosition(IssueOnBoardAnchor("b1", "t1"), null, "lane-1")
            )
        )
        // Registered before any value is written or read, since the status Ref uses this arena's
        // prefix.
        registry.arenaRegistry.registerArena(IssueStatusArena, IssueStatus::class)
        for ((base, value) in values) {
            // Each value is written under its base class, so the text alone must tell the
            // base-name deserializer which subclass to rebuild.
            val text = write { registry.serialize(value, base, it) }
            // The written text is the assertion message, so a failure shows exactly what was
            // produced.
            assertEquals(text, value, registry.getDeserializer<Any>(base.simpleName!!)!!(parseObject(text), context))
        }
    }

    @Test
    fun aParserFailsOnAMissingOrWrongField() {
        // SkinTone.None appears in the text as the quoted name None, and the replacements below
        // rely on that.
        val text = write { serializeASkinTone(ASkinTone("skin", SkinTone.None), it, registry) }
        assertThrows(IllegalArgumentException::class.java) {
            // Swapping in an unknown enum name must make the parser throw
            // IllegalArgumentException.
            runBlocking { parse_ASkinTone(parseObject(text.replace("\"None\"", "\"Purple\"")), context) }
        }
        assertThrows(NullPointerException::class.java) {
            // Renaming the value key leaves the field missing, which surfaces as a
            // NullPointerException.
            runBlocking { parse_ASkinTone(parseObject(text.replace("\"value\"", "\"other\"")), context) }
        }
    }
}
