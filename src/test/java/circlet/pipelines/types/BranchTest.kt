package circlet.pipelines.types

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** A job's branch is kept as a full ref, so the short and full spellings name one branch. */
class BranchTest {

    @Test
    fun aBareNameBecomesAHeadsRefAndFullRefsStay() {
        assertEquals("refs/heads/main", Branch("main").name)
        assertEquals(Branch("main"), Branch("refs/heads/main"))
        assertEquals(1, setOf(Branch("main"), Branch("refs/heads/main")).size)
        assertEquals("refs/tags/v1", Branch("refs/tags/v1").toString())
        assertEquals("HEAD", Branch("HEAD").name)
        assertNotEquals(Branch("v1"), Branch("refs/tags/v1"))
    }
}
