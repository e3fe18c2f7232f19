/*
 * Checks the URL Navigator.fileLocation builds from project, repository, ref, overriding ref and
 * path.
 */
package mobile.vcs

import circlet.client.api.Navigator
import circlet.client.api.ProjectKey
import org.junit.Assert.assertEquals
import org.junit.Test

/** The link a repository screen opens for a file: project, repository, the ref shown, the path. */
class FileLocationTest {
    private val project = ProjectKey("PRJ")

    @Test
    fun theOverridingRefWinsAndNoRefLeavesItsSegmentOut() {
        // With no override the given ref is used, and the path's leading and trailing slashes are
        // dropped.
        assertEquals("/vcs/file/PRJ/repo/main/README.md", Navigator.fileLocation(project, "repo", "main", null, "/README.md/").url)
        assertEquals("/vcs/file/PRJ/repo/feature/README.md", Navigator.fileLocation(project, "repo", "main", "feature", "README.md").url)
        // With both refs null, the ref segment is left out entirely.
        assertEquals("/vcs/file/PRJ/repo/README.md", Navigator.fileLocation(project, "repo", null, null, "README.md").url)
        // Spaces in the repository and path segments are encoded as %20.
        assertEquals("/vcs/file/PRJ/my%20repo/main/a%20b.kt", Navigator.fileLocation(project, "my repo", "main", null, "a b.kt").url)
    }
}
