/*
 * Checks that API flag grants stack in the coroutine context and last only for their block, that
 * flags answer to two names and print their version, and how OrderedEnum order is decided.
 */
package platform.common

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import platform.db.annotations.OrderedEnum
import kotlin.coroutines.coroutineContext

class ApiFlagsTest {

    /**
     * Gives null when the context carries no ApiGrantContext, and otherwise the set of granted
     * flags.
     */
    private suspend fun granted() = coroutineContext[ApiGrantContext]?.grants?.map { it.feature }?.toSet()

    @Test
    fun grantsAddUpAndLastOnlyForTheirBlock() = runBlocking {
        assertNull(granted())
        withApiFlagGrant(ApiFlagGrant(CommonFlags.obsolete_v2023_1)) {
            assertEquals(setOf(CommonFlags.obsolete_v2023_1), granted())
            // apiFlagContext adds its grant to the ones already in force; leaving the block
            // restores the earlier set.
            apiFlagContext(ApiFlagGrant(CommonFlags.v2023_3)) {
                assertEquals(setOf(CommonFlags.obsolete_v2023_1, CommonFlags.v2023_3), granted())
            }
            assertEquals(setOf(CommonFlags.obsolete_v2023_1), granted())
        }
        assertNull(granted())
    }

    @Test
    fun flagsNameTheirVersionUnderEitherName() {
        // Both names refer to the same object, not to equal copies.
        assertSame(SpaceOnPremiseVersions.obsolete_v2023_1, SpaceOnPremiseVersions.obsoleteV20231)
        assertSame(SpaceOnPremiseVersions.v2023_3, SpaceOnPremiseVersions.v20233)
        // toString shows the version in brackets, then the declaring object and the flag name.
        assertEquals("ApiFlag([2023.2.0]CommonFlags.obsolete_v2023_2)", CommonFlags.obsolete_v2023_2.toString())
    }

    /**
     * LATE is declared first, but its order value puts it second.
     */
    private enum class Kind(override val order: Int) : OrderedEnum { LATE(5), EARLY(1) }

    @Test
    fun orderedEnumsSortByDeclarationUnlessTheySetTheirOrder() {
        // Without its own order value, SkinTone's order follows its declaration position.
        assertEquals(listOf(0, 1, 5), listOf(SkinTone.None, SkinTone.Fitzpatrick2, SkinTone.Fitzpatrick6).map { it.order })
        assertEquals(listOf(Kind.EARLY, Kind.LATE), Kind.values().sortedBy { it.order })
    }
}
