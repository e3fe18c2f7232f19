/*
 * A sealed pair of revision identifier kinds, ById and ByVCS, that hold no fields. Every instance
 * of a kind equals every other of that kind, and toString reports its fields as null.
 */
package circlet.pipelines.api

sealed class RevisionIdentifier {
    /**
     * hashCode throws, so instances cannot be used as HashMap keys or HashSet elements, although
     * equals works.
     */
    class ById : RevisionIdentifier() {
        // Hashing is not supported for this type.
        override fun hashCode(): kotlin.Int = throw NullPointerException()

        override fun equals(other: kotlin.Any?) = this === other ||
                other is ById

        override fun toString(): kotlin.String = "ById(id=null)"
    }

    /**
     * Behaves like ById: all ByVCS instances are equal, and hashing throws NullPointerException.
     */
    class ByVCS : RevisionIdentifier() {
        // Hashing is not supported for this type.
        override fun hashCode(): kotlin.Int = throw NullPointerException()

        override fun equals(other: kotlin.Any?) =
            this === other || other is ByVCS

        override fun toString(): kotlin.String =
            "ByVCS(repositoryName=null, commit=null)"
    }
}
