package circlet.code.api

/**
 * Represents one side of a diff.
 *
 * @param revision the revision that this side of the diff corresponds to.
 * @param path the repository path of this side of the diff. Null for an [Empty] side.
 */
public sealed class DiffSide(open val revision: String, open val path: String?) {

    /**
     * Represents a side of a diff that has no file.
     *
     * @param revision the revision that this side of the diff corresponds to
     */
    public class Empty public constructor(revision: String) : DiffSide(revision, null)

    /**
     * Represents an existing file in the repository at [revision] and [path].
     *
     * @param revision the revision that this side of the diff corresponds to
     * @param path the repository path of this side of the diff
     */
    public class NonEmpty public constructor(revision: String, override val path: String) :
        DiffSide(revision, path)
}
