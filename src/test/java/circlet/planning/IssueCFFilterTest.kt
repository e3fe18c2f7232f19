/*
 * Checks IssueCFFilter: serialize writes each identifier as "id:" or "key:" and its value,
 * deserialize reads them back with the prefix in any case, and matches lets an IssueCFInputValue
 * through an empty filter or one holding an identifier of the same kind and value.
 */
package circlet.planning

import circlet.client.api.IssueIdentifier
import circlet.client.api.fields.type.IntCFFilter
import circlet.client.api.fields.type.IntCFValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The issue custom field filter: the strings it is kept in, and which values it lets through. */
class IssueCFFilterTest {

    @Test
    fun filterStringsNameIdsAndKeysAndReadBackIgnoringPrefixCase() {
        val filter = IssueCFFilter(listOf(IssueCFInputValue(IssueIdentifier.Id("a1")), IssueCFInputValue(IssueIdentifier.Key("PRJ-T-1"))))
        assertEquals(listOf("id:a1", "key:PRJ-T-1"), filter.serialize())
        assertEquals(filter.values, IssueCFFilter.deserialize(filter.serialize()).values)

        // A string with no prefix is read as an id, and an empty string as no issue.
        val read = IssueCFFilter.deserialize(listOf("ID:Ab", "Key:X-1", "plain", ""))
        assertEquals(
            listOf(IssueIdentifier.Id("Ab"), IssueIdentifier.Key("X-1"), IssueIdentifier.Id("plain"), null),
            read.values.map { it.issue }
        )
    }

    @Test
    fun aValuePassesAnEmptyFilterOrOneThatListsTheSameIdentifier() {
        val byId = IssueCFFilter(listOf(IssueCFInputValue(IssueIdentifier.Id("a1"))))
        assertTrue(IssueCFInputValue(null).matches(IssueCFFilter(emptyList())))
        assertTrue(IssueCFInputValue(IssueIdentifier.Id("a1")).matches(byId))
        // The same text as a key does not match an id.
        assertFalse(IssueCFInputValue(IssueIdentifier.Key("a1")).matches(byId))
        assertFalse(IssueCFInputValue(null).matches(byId))
        // A filter of another field type rejects the value.
        assertFalse(IssueCFInputValue(IssueIdentifier.Id("a1")).matches(IntCFFilter(IntCFValue(1), null)))
    }
}
