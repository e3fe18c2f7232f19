/*
 * Checks the document custom field filters: createFilter turns stored strings into
 * DocumentCFInputValues, with an empty string standing for no document, and serialize writes them
 * back. matches lets a single or list input value through an empty filter or one that names its
 * document.
 */
package circlet.kb.api

import circlet.client.api.fields.type.IntCFFilter
import circlet.client.api.fields.type.IntCFValue
import circlet.platform.api.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The document custom field's filter: the strings it is kept in, and which single and list values it lets through. */
class DocumentCFFilterTest {

    @Test
    fun filterStringsReadBackAsDocumentIdsWithAnEmptyStringForNoDocument() {
        val filter = DocumentCFType().createFilter(listOf("d1", "")) as DocumentCFFilter
        assertEquals(listOf(DocumentCFInputValue("d1"), DocumentCFInputValue(null)), filter.values)
        assertEquals(listOf("d1", ""), filter.serialize())
        // A filter written by the single-document type reads back unchanged through the list type.
        assertEquals(filter.values, (DocumentListCFType().createFilter(filter.serialize()) as DocumentCFFilter).values)
        assertTrue(DocumentCFType().createDefaultFilter().isEmpty())
    }

    @Test
    fun aValuePassesAnEmptyFilterOrOneThatListsItsDocument() {
        val d1 = DocumentCFType().createFilter(listOf("d1"))
        // A value holding a Ref with id "d1" passes the "d1" filter, while a value with no
        // document does not.
        assertTrue(DocumentCFValue(Ref("d1", "docs")).inputValue().matches(d1))
        assertFalse(DocumentCFValue(null).inputValue().matches(d1))
        assertTrue(DocumentCFValue(null).inputValue().matches(DocumentCFFilter(emptyList())))
        // A filter of another field type rejects the value.
        assertFalse(DocumentCFInputValue("d1").matches(IntCFFilter(IntCFValue(1), null)))

        assertTrue(DocumentListCFInputValue(listOf("d2", "d1")).matches(d1))
        // A list value passes when any listed document is named by the filter.
        assertFalse(DocumentListCFInputValue(listOf("d2")).matches(d1))
        // an empty list is matched as "no document"
        assertFalse(DocumentListCFInputValue(emptyList()).matches(d1))
        // A filter listing the empty string, meaning no document, lets the empty list through.
        assertTrue(DocumentListCFInputValue(emptyList()).matches(DocumentCFType().createFilter(listOf(""))))
    }
}
