/*
 * Checks the rules the permission code rests on. Right equality and hashing go by code, and codes
 * are unique across all right lists. No list entry is null, and profile right ids are exactly the
 * expected codes. The file also covers implied rights, propagation kinds, flags, and the
 * name-based equality of RightGroup and RightType. everyList joins every list, so the code and
 * null checks see each right wherever it is listed.
 */
package circlet.common.permissions

import circlet.common.meetings.EditMeeting
import circlet.common.meetings.ManageMeetingRooms
import circlet.common.meetings.ViewMeeting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The rules that permission checks rest on: a right is known by its code alone, codes are unique,
 * groups and right types compare by name, and the right lists hold what the checks look up.
 */
class RightsTest {

    /**
     * A right listed in several lists appears here several times; the uniqueness check drops
     * repeats by identity.
     */
    private val everyList: List<Right> =
        allRights.toList() + adminRights + documentRights + deploymentRights + featureFlagRights +
            channelRights + newChannelRights + articleCommentRights + directMessageRights + codeReviewCommentRights +
            issueRights + boardRights + issueCommentRights + spentTimeRights

    @Test
    fun `a right equals any right with the same code and no other`() {
        // An anonymous Right that shares only the code must still equal ViewProject.
        val sameCode = object : Right {
            override val code = ViewProject.code
        }
        assertTrue(ViewProject.equals(sameCode))
        // The hash is the code's hash, so equal rights also hash alike in sets and maps.
        assertEquals(ViewProject.hashCode(), sameCode.code.hashCode())
        assertNotEquals(ViewProject, ViewIssues)
        // The bare code string is not equal: equality needs another Right.
        assertFalse(ViewProject.equals(ViewProject.code))
        assertEquals("Project.Issues.Edit", EditIssues.toString())
    }

    @Test
    fun `every right in the lists has its own code`() {
        // Deduplicating by identity drops a right listed twice but keeps two distinct objects that
        // share a code, so the grouping below still finds such a pair.
        val rights = everyList.distinctBy { System.identityHashCode(it) }
        val byCode = rights.groupBy { it.code }.filterValues { it.size > 1 }
        // The failure message names the clashing codes.
        assertTrue("codes held by more than one right: ${byCode.keys}", byCode.isEmpty())
        assertTrue(rights.none { it.code.isBlank() })
    }

    @Test
    fun `the right lists hold no gaps`() {
        // a right whose object is still being built when a list is filled shows up as null
        assertTrue(everyList.all { it != null })
        assertTrue(allRights.contains(ViewCodeReviewComments))
        assertTrue(adminRights.contains(AddNewChannels))
        assertTrue(documentRights.contains(AdministrateBook))
    }

    @Test
    fun `profile right ids are the codes of the profile rights`() {
        assertTrue(ViewProfile.code in profileRightIds)
        assertTrue(EditLanguages.code in profileRightIds)
        // absence and working-day rights are left out on purpose
        assertFalse(ViewAbsences.code in profileRightIds)
        assertFalse(EditWorkingDays.code in profileRightIds)
    }

    @Test
    fun `granting a right grants what it implies`() {
        assertTrue(ViewIssues in EditIssues.grantedRights)
        assertTrue(ViewSecretKeys in EditSecrets.grantedRights)
        assertTrue(ViewMeeting in EditMeeting.grantedRights)
        // A right that implies nothing has an empty list.
        assertEquals(emptyList<Right>(), ViewProject.grantedRights)
    }

    @Test
    fun `meeting rights propagate by version, others are ignored`() {
        assertTrue(EditMeeting.propagation is RightPropagation.Versioned)
        assertTrue(ViewMeeting.propagation is RightPropagation.Versioned)
        assertEquals(RightPropagation.Ignore, ManageMeetingRooms.propagation)
        assertEquals(RightPropagation.Ignore, ViewProject.propagation)
    }

    @Test
    fun `groups and right types compare by name`() {
        // Documents and Books are separate objects that compare equal, so a set holds only one of
        // them.
        assertEquals(RightGroup.Documents, RightGroup.Books)
        assertEquals(RightGroup.Documents.hashCode(), RightGroup.Books.hashCode())
        assertNotEquals(RightGroup.Documents, RightGroup.Articles)
        assertEquals(1, setOf(RightGroup.Documents, RightGroup.Books).size)
        assertNotEquals(RightType.Project, RightType.Global)
        // A right type's key need not match its own name, as Channel shows.
        assertEquals("M2RightType", RightType.Channel.key)
    }

    @Test
    fun `a right's flags say who may hold it`() {
        assertTrue(RightFlags.Guest in ViewProject.flags)
        assertFalse(RightFlags.Guest in EditIssues.flags)
        // flags is compared whole here, so ImportBooks must carry the App flag and nothing else.
        assertEquals(setOf(RightFlags.App), ImportBooks.flags)
    }
}
