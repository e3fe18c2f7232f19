/*
 * Defines one CFValue subclass per field kind, covering documents, issues, locations, profiles,
 * projects and commits, that holds no data and answers presentation with hard-coded text. Each
 * kind has a single form, and every kind except location and project also has a list form. None of
 * them can become input, because inputValue throws an Error, and an Error is not an Exception.
 * Each variant passes its kind's tag to the CFValue constructor. Profile and ProfileList derive
 * their text from a local null, so neither shows any profile name.
 */
package circlet.planning.board.issue

import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFTag
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.type.documentTag
import circlet.client.api.fields.type.issueTag
import circlet.client.api.fields.type.locationTag
import circlet.client.api.fields.type.profileTag
import circlet.client.api.fields.type.projectTag
import circlet.client.api.fields.type.vcsCommitTag
import circlet.client.api.getDisplayName
import circlet.platform.api.annotations.NotHttpApi

/**
 * Placeholder field values that show fixed sample text. The tag passed up selects the field kind;
 * the Profile variants pass the profile tag.
 */
@NotHttpApi
abstract class FakeCardCFValue(tag: CFTag) : CFValue(tag) {
    @NotHttpApi
    class Document : FakeCardCFValue(documentTag) {
        override fun inputValue(): CFInputValue {
            // Because Error is not a subclass of Exception, a catch block for Exception does not
            // stop this throw and it keeps going up the stack.
            throw Error("Couldn't be used as input")
        }

        override val isMultiValued: Boolean get() = false

        /**
         * This is a getter, not a stored value, so every read builds a new Presentation.Single
         * with the same text.
         */
        override val presentation: Presentation get() = Presentation.Single("Dummy document")
    }

    @NotHttpApi
    class DocumentList : FakeCardCFValue(documentTag) {
        override fun inputValue(): CFInputValue {
            throw Error("Couldn't be used as input")
        }

        override val isMultiValued: Boolean get() = false

        /**
         * Multiple holds three fixed labels in this order, numbered from 1; the other list
         * variants follow the same pattern.
         */
        override val presentation: Presentation get() = Presentation.Multiple(
            listOf(
                "Dummy document #1",
                "Dummy document #2",
                "Dummy document #3"
            )
        )
    }

    @NotHttpApi
    class Issue : FakeCardCFValue(issueTag) {
        override fun inputValue(): CFInputValue {
            throw Error("Couldn't be used as input")
        }

        override val isMultiValued: Boolean get() = false

        override val presentation: Presentation get() = Presentation.Single("Project-#1-Issue")
    }

    @NotHttpApi
    class IssueList : FakeCardCFValue(issueTag) {
        override fun inputValue(): CFInputValue {
            throw Error("Couldn't be used as input")
        }

        override val isMultiValued: Boolean get() = false

        override val presentation: Presentation get() = Presentation.Multiple(
            listOf(
                "Project-#1-Issue1",
                "Project-#1-Issue2",
                "Project-#1-Issue3"
            )
        )
    }

    @NotHttpApi
    class Location : FakeCardCFValue(locationTag) {
        override fun inputValue(): CFInputValue {
            throw Error("Couldn't be used as input")
        }

        override val isMultiValued: Boolean get() = false

        override val presentation: Presentation get() = Presentation.Single("Munich, Germany")
    }

    @NotHttpApi
    class Profile protected constructor() : FakeCardCFValue(profileTag) {
        override fun inputValue(): CFInputValue {
            throw Error("Couldn't be used as input")
        }

        override val isMultiValued: Boolean get() = false

        override val presentation: Presentation get() {
            // no profile is ever attached to this placeholder
            val profile: TD_MemberProfile? = null
            // Because profile is always null, the safe call returns null and the elvis operator
            // supplies the fallback, so getDisplayName is never called.
            return Presentation.Single(profile?.getDisplayName() ?: "")
        }
    }

    @NotHttpApi
    class ProfileList protected constructor() : FakeCardCFValue(profileTag) {
        override fun inputValue(): CFInputValue {
            throw Error("Couldn't be used as input")
        }

        override val isMultiValued: Boolean get() = false

        override val presentation: Presentation get() {
            // no profiles are ever attached to this placeholder
            val profiles: List<TD_MemberProfile>? = null
            // orEmpty turns the null into an empty list, so map has nothing to process and
            // Multiple receives an empty list.
            return Presentation.Multiple(profiles.orEmpty().map { it.getDisplayName() })
        }
    }

    @NotHttpApi
    class Project : FakeCardCFValue(projectTag) {
        override fun inputValue(): CFInputValue {
            throw Error("Couldn't be used as input")
        }

        override val isMultiValued: Boolean get() = false

        override val presentation: Presentation get() = Presentation.Single("Project-#1")
    }

    @NotHttpApi
    class Vcs : FakeCardCFValue(vcsCommitTag) {
        override fun inputValue(): CFInputValue {
            throw Error("Couldn't be used as input")
        }

        override val isMultiValued: Boolean get() = false

        override val presentation: Presentation get() = Presentation.Single("Very first Commit")
    }

    @NotHttpApi
    class VcsList : FakeCardCFValue(vcsCommitTag) {
        override fun inputValue(): CFInputValue {
            throw Error("Couldn't be used as input")
        }

        override val isMultiValued: Boolean get() = false

        /**
         * This has the same three-label shape as DocumentList and IssueList, but uses commit
         * wording.
         */
        override val presentation: Presentation get() = Presentation.Multiple(
            listOf(
                "Dummy commit #1",
                "Dummy commit #2",
                "Dummy commit #3"
            )
        )
    }
}
