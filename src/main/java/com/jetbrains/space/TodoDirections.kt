/*
 * Describes a set of navigation actions, one nested class per action, each implementing androidx
 * NavDirections so that NavController.navigate can read an action ID and an argument Bundle from
 * it. Each class keeps its arguments as read-only properties and rebuilds a fresh Bundle from them
 * whenever arguments is read. Each class also defines equals, hashCode and toString over the same
 * fields, in constructor order. Object-typed arguments are written as Parcelable when their
 * declared class implements Parcelable and as Serializable otherwise; several classes throw when
 * neither holds. The classes share no state, and the outer class with its empty companion only
 * groups them.
 */
package com.jetbrains.space

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import circlet.android.domain.workspace.RequiredWorkspace
import circlet.android.ui.codeblock.CodeBlock
import circlet.android.ui.codeblock.CodeBlockContract
import circlet.android.ui.imageGallery.GalleryImageList
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellContract
import circlet.android.ui.projects.ProjectKeyId
import circlet.android.ui.projects.projectSelection.ProjectSelectionContract
import circlet.android.ui.repositories.repositorySelection.RepositorySelectionContract
import java.io.Serializable

public class TodoDirections private constructor() {
    public companion object

    /**
     * Holds a single Boolean argument. Unlike the other actions in this file, the primary
     * constructor is internal rather than private, so code in the same module can choose
     * showNavBar.
     */
    public class ActionTodoFragment internal constructor(
        public val showNavBar: Boolean
    ) : NavDirections {
        /**
         * This is the only constructor visible outside the module, and it fixes showNavBar to
         * false.
         */
        public constructor() : this(false)

        /**
         * NavController.navigate(NavDirections) takes this value as the ID to navigate by and
         * pairs it with arguments. This getter returns the constant 0 on every read.
         */
        override public val actionId: Int
            get() = 0

        /**
         * A computed property, not a stored one. Each read allocates a new Bundle, so a caller
         * that edits the returned Bundle changes neither this object nor later reads, as with
         * every arguments getter in this file.
         */
        override public val arguments: Bundle
            get() {
                val result = Bundle()
                // The key string is the name a reader of the Bundle must use. Renaming it here
                // means a lookup under the old name finds nothing.
                result.putBoolean("showNavBar", this.showNavBar)
                return result
            }

        /**
         * The identity check is a shortcut. The real comparison follows below, field by field.
         */
        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing KClass objects requires the exact same runtime class. With the null check,
            // equals is false for null and for any other action class, even one with identically
            // named fields; all classes here are final, so no subclass can slip through.
            if (other == null || other::class != this::class) return false

            other as ActionTodoFragment

            if (showNavBar != other.showNavBar) return false

            return true
        }

        /**
         * Maps true to 1 and false to 0. Equal instances therefore always get equal hashes, which
         * is the contract equals relies on.
         */
        override public fun hashCode(): Int {
            var result = if (showNavBar) 1 else 0
            return result
        }

        /**
         * Shows the single argument, so the default instance prints as
         * ActionTodoFragment(showNavBar=false).
         */
        override public fun toString(): String = "ActionTodoFragment(showNavBar=$showNavBar)"
    }

    /**
     * Holds five nullable arguments, one of them the object-typed projectKeyId. The primary
     * constructor is private, so code outside the class can only use the no-argument constructor,
     * and every field is then null.
     */
    public class ActionTextDocumentFragment private constructor(
        public val projectKeyId: ProjectKeyId?,
        public val documentId: String?,
        public val textDocumentId: String?,
        public val bookAlias: String?,
        public val documentAlias: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            /**
             * For a given ProjectKeyId, one of the two casts below can never succeed; the
             * annotation accepts that. The isAssignableFrom guards ensure only the cast matching
             * the class's actual interface is ever executed.
             */
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // Picks the encoding from the declared class, not from the runtime value, so the
                // answer is the same on every read. Parcelable wins when ProjectKeyId implements
                // both interfaces.
                if (Parcelable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
                    result.putParcelable("projectKeyId", this.projectKeyId as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
                    result.putSerializable("projectKeyId", this.projectKeyId as Serializable?)
                } else {
                    // Reached only when ProjectKeyId implements neither interface. Every read of
                    // arguments then throws, even though projectKeyId itself may be null.
                    throw UnsupportedOperationException(ProjectKeyId::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // putString stores a null value as a key mapped to null; it does not omit the key.
                // So all four String keys are present in the Bundle even for the default instance.
                result.putString("documentId", this.documentId)
                result.putString("textDocumentId", this.textDocumentId)
                result.putString("bookAlias", this.bookAlias)
                result.putString("documentAlias", this.documentAlias)
                return result
            }

        /**
         * Defaults all five arguments to null, so the Bundle holds five keys, each mapped to null.
         */
        public constructor() : this(null, null, null, null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionTextDocumentFragment

            // != on nullable values treats two nulls as equal and otherwise calls equals. For
            // projectKeyId, the outcome therefore depends on how ProjectKeyId defines equality.
            if (projectKeyId != other.projectKeyId) return false
            if (documentId != other.documentId) return false
            if (textDocumentId != other.textDocumentId) return false
            if (bookAlias != other.bookAlias) return false
            if (documentAlias != other.documentAlias) return false

            return true
        }

        /**
         * Starts from the nullable hashCode, which is 0 for null, and folds in each later field as
         * 31 * result + its hash. With every field null, each step stays 0, so the default
         * instance hashes to 0. Int overflow wraps silently, which does not hurt a hash.
         */
        override public fun hashCode(): Int {
            var result = projectKeyId.hashCode()
            result = 31 * result + documentId.hashCode()
            result = 31 * result + textDocumentId.hashCode()
            result = 31 * result + bookAlias.hashCode()
            result = 31 * result + documentAlias.hashCode()
            return result
        }

        /**
         * Null fields print as the text null, so the default instance shows every field as null.
         */
        override public fun toString(): String = "ActionTextDocumentFragment(projectKeyId=$projectKeyId, documentId=$documentId, textDocumentId=$textDocumentId, bookAlias=$bookAlias, documentAlias=$documentAlias)"
    }

    /**
     * Carries one String under the key projectKey. The only public constructor leaves it null.
     */
    public class ActionCodeReviewListFragment private constructor(
        public val projectKey: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("projectKey", this.projectKey)
                return result
            }

        /**
         * A null projectKey still produces a projectKey entry in the Bundle, mapped to null.
         */
        public constructor() : this(null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionCodeReviewListFragment

            if (projectKey != other.projectKey) return false

            return true
        }

        override public fun hashCode(): Int {
            // Uses the nullable hashCode, so a null projectKey hashes to 0.
            var result = projectKey.hashCode()
            return result
        }

        override public fun toString(): String = "ActionCodeReviewListFragment(projectKey=$projectKey)"
    }

    /**
     * Combines a nullable meetingId with two Long values. start and end go in with putLong, so
     * unlike meetingId their keys always map to a number.
     */
    public class ActionMeetingFragment private constructor(
        public val meetingId: String?,
        public val start: Long,
        public val end: Long
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("meetingId", this.meetingId)
                // Nothing in this class relates start to end. They are stored, written and
                // compared independently, with no ordering between them.
                result.putLong("start", this.start)
                result.putLong("end", this.end)
                return result
            }

        /**
         * Defaults are null, 0 and 0. The Bundle therefore carries meetingId mapped to null and
         * both Longs as 0.
         */
        public constructor() : this(null, 0, 0)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionMeetingFragment

            if (meetingId != other.meetingId) return false
            if (start != other.start) return false
            if (end != other.end) return false

            return true
        }

        /**
         * With the defaults, every step is 0 and the hash is 0.
         */
        override public fun hashCode(): Int {
            var result = meetingId.hashCode()
            // Long.hashCode xors the high 32 bits into the low 32 and keeps the low 32. start = 5
            // contributes 5, but start = 1L shl 32 contributes 1, so different Longs can give the
            // same hash.
            result = 31 * result + start.hashCode()
            result = 31 * result + end.hashCode()
            return result
        }

        override public fun toString(): String = "ActionMeetingFragment(meetingId=$meetingId, start=$start, end=$end)"
    }

    /**
     * Holds seven arguments: an object-typed GalleryImageList, an Int selectedImage, three Strings
     * and two Boolean flags. Only the no-argument constructor is reachable from outside.
     */
    public class ActionImagePreviewFragment private constructor(
        public val images: GalleryImageList?,
        public val selectedImage: Int,
        public val title: String?,
        public val subtitle: String?,
        public val memberProfile: String?,
        public val showDownloadButton: Boolean,
        public val showImageName: Boolean
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // The same Parcelable-then-Serializable choice as in ActionTextDocumentFragment,
                // applied to GalleryImageList.
                if (Parcelable::class.java.isAssignableFrom(GalleryImageList::class.java)) {
                    // The cast is to the nullable Parcelable? type, so a null images is stored as null.
                    result.putParcelable("images", this.images as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(GalleryImageList::class.java)) {
                    result.putSerializable("images", this.images as Serializable?)
                } else {
                    // A GalleryImageList class implementing neither interface makes every read of
                    // arguments throw before selectedImage or any later key is written.
                    throw UnsupportedOperationException(GalleryImageList::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // selectedImage and the two flags use primitive putters, so their keys always hold
                // a real value. The default instance writes 0, false and false.
                result.putInt("selectedImage", this.selectedImage)
                result.putString("title", this.title)
                result.putString("subtitle", this.subtitle)
                result.putString("memberProfile", this.memberProfile)
                result.putBoolean("showDownloadButton", this.showDownloadButton)
                result.putBoolean("showImageName", this.showImageName)
                return result
            }

        /**
         * Defaults: no image list, selectedImage 0, no title, subtitle or memberProfile, and both
         * flags off.
         */
        public constructor() : this(null, 0, null, null, null, false, false)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionImagePreviewFragment

            if (images != other.images) return false
            if (selectedImage != other.selectedImage) return false
            if (title != other.title) return false
            if (subtitle != other.subtitle) return false
            if (memberProfile != other.memberProfile) return false
            if (showDownloadButton != other.showDownloadButton) return false
            if (showImageName != other.showImageName) return false

            return true
        }

        /**
         * Ints are added in as they are, while Boolean.hashCode gives 1231 for true and 1237 for
         * false. For the default instance, every step through memberProfile stays 0.
         * showDownloadButton then gives 31 * 0 + 1237 = 1237, and showImageName gives 31 * 1237 +
         * 1237 = 39584.
         */
        override public fun hashCode(): Int {
            var result = images.hashCode()
            result = 31 * result + selectedImage
            result = 31 * result + title.hashCode()
            result = 31 * result + subtitle.hashCode()
            result = 31 * result + memberProfile.hashCode()
            result = 31 * result + showDownloadButton.hashCode()
            result = 31 * result + showImageName.hashCode()
            return result
        }

        override public fun toString(): String = "ActionImagePreviewFragment(images=$images, selectedImage=$selectedImage, title=$title, subtitle=$subtitle, memberProfile=$memberProfile, showDownloadButton=$showDownloadButton, showImageName=$showImageName)"
    }

    /**
     * Carries chatId and channelId as plain Strings. The same two-String shape recurs in several
     * channel actions below, but each is its own class, so instances of different classes never
     * compare equal, even with the same IDs.
     */
    public class ActionInviteMembersToChannel private constructor(
        public val chatId: String?,
        public val channelId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                // Both keys are always present. Either may map to null.
                val result = Bundle()
                result.putString("chatId", this.chatId)
                result.putString("channelId", this.channelId)
                return result
            }

        public constructor() : this(null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionInviteMembersToChannel

            if (chatId != other.chatId) return false
            if (channelId != other.channelId) return false

            return true
        }

        /**
         * With chatId hashing to a and channelId to b, the result is 31 * a + b. Swapping the two
         * values therefore usually changes the hash.
         */
        override public fun hashCode(): Int {
            var result = chatId.hashCode()
            result = 31 * result + channelId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionInviteMembersToChannel(chatId=$chatId, channelId=$channelId)"
    }

    /**
     * Holds four String arguments. Each goes through putString unchecked, so any of them may reach
     * the reader as null.
     */
    public class ActionIssueElementSelectionFragment private constructor(
        public val issueId: String?,
        public val projectId: String?,
        public val fieldType: String?,
        public val customFieldId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("issueId", this.issueId)
                result.putString("projectId", this.projectId)
                result.putString("fieldType", this.fieldType)
                result.putString("customFieldId", this.customFieldId)
                return result
            }

        /**
         * Defaults all four to null. The default instance hashes to 0 because each fold step is 31
         * * 0 + 0.
         */
        public constructor() : this(null, null, null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionIssueElementSelectionFragment

            if (issueId != other.issueId) return false
            if (projectId != other.projectId) return false
            if (fieldType != other.fieldType) return false
            if (customFieldId != other.customFieldId) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = issueId.hashCode()
            result = 31 * result + projectId.hashCode()
            result = 31 * result + fieldType.hashCode()
            result = 31 * result + customFieldId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionIssueElementSelectionFragment(issueId=$issueId, projectId=$projectId, fieldType=$fieldType, customFieldId=$customFieldId)"
    }

    /**
     * Carries a single chatId. Equality and hashing reduce to those of that one String.
     */
    public class ActionCodeReviewersFragment private constructor(
        public val chatId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                return result
            }

        public constructor() : this(null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionCodeReviewersFragment

            if (chatId != other.chatId) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = chatId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionCodeReviewersFragment(chatId=$chatId)"
    }

    /**
     * Holds memberId and userName, written under keys that match the property names.
     */
    public class ActionProfileFragment private constructor(
        public val memberId: String?,
        public val userName: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("memberId", this.memberId)
                result.putString("userName", this.userName)
                return result
            }

        public constructor() : this(null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionProfileFragment

            // Both fields must match for equals to be true. Comparison stops at the first
            // difference.
            if (memberId != other.memberId) return false
            if (userName != other.userName) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = memberId.hashCode()
            result = 31 * result + userName.hashCode()
            return result
        }

        override public fun toString(): String = "ActionProfileFragment(memberId=$memberId, userName=$userName)"
    }

    /**
     * The same chatId/channelId pair as ActionInviteMembersToChannel, kept as a separate class
     * with its own equality.
     */
    public class ActionChannelInfoFragment private constructor(
        public val chatId: String?,
        public val channelId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                result.putString("channelId", this.channelId)
                return result
            }

        public constructor() : this(null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionChannelInfoFragment

            if (chatId != other.chatId) return false
            if (channelId != other.channelId) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = chatId.hashCode()
            result = 31 * result + channelId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionChannelInfoFragment(chatId=$chatId, channelId=$channelId)"
    }

    /**
     * Another chatId/channelId action. Its Bundle is identical in keys to the other channel
     * actions; only the class and actionId tell them apart.
     */
    public class ActionChannelMediaFragment private constructor(
        public val chatId: String?,
        public val channelId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                result.putString("channelId", this.channelId)
                return result
            }

        public constructor() : this(null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionChannelMediaFragment

            if (chatId != other.chatId) return false
            if (channelId != other.channelId) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = chatId.hashCode()
            result = 31 * result + channelId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionChannelMediaFragment(chatId=$chatId, channelId=$channelId)"
    }

    /**
     * Holds chatId and channelId, handled exactly like the other channel actions in this file.
     */
    public class ActionChannelNotificationsFragment private constructor(
        public val chatId: String?,
        public val channelId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                result.putString("channelId", this.channelId)
                return result
            }

        public constructor() : this(null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionChannelNotificationsFragment

            if (chatId != other.chatId) return false
            if (channelId != other.channelId) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = chatId.hashCode()
            result = 31 * result + channelId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionChannelNotificationsFragment(chatId=$chatId, channelId=$channelId)"
    }

    /**
     * Pairs a String projectKey with an object-typed mode. projectKey is written before mode is
     * examined.
     */
    public class ActionRepositorySelection private constructor(
        public val projectKey: String?,
        public val mode: RepositorySelectionContract.RepositorySelectionMode?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                result.putString("projectKey", this.projectKey)
                // Enum classes on the JVM are always Serializable, so an enum mode lands in the
                // Serializable branch unless the enum also implements Parcelable.
                if (Parcelable::class.java.isAssignableFrom(RepositorySelectionContract.RepositorySelectionMode::class.java)) {
                    result.putParcelable("mode", this.mode as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(RepositorySelectionContract.RepositorySelectionMode::class.java)) {
                    result.putSerializable("mode", this.mode as Serializable?)
                } else {
                    // When the throw happens, projectKey has already gone into the local Bundle.
                    // That Bundle is discarded, so the caller sees only the exception.
                    throw UnsupportedOperationException(RepositorySelectionContract.RepositorySelectionMode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        public constructor() : this(null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionRepositorySelection

            if (projectKey != other.projectKey) return false
            if (mode != other.mode) return false

            return true
        }

        /**
         * mode contributes its own hashCode, or 0 when null. For an enum value that is the
         * identity hash, which is stable within one process.
         */
        override public fun hashCode(): Int {
            var result = projectKey.hashCode()
            result = 31 * result + mode.hashCode()
            return result
        }

        override public fun toString(): String = "ActionRepositorySelection(projectKey=$projectKey, mode=$mode)"
    }

    /**
     * Holds four Strings naming a project, repository and branch. No field is checked or
     * normalised before being written.
     */
    public class ActionRepositoryScreen private constructor(
        public val projectKey: String?,
        public val repositoryName: String?,
        public val selectedBranchHead: String?,
        public val selectedBranchRef: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("projectKey", this.projectKey)
                result.putString("repositoryName", this.repositoryName)
                result.putString("selectedBranchHead", this.selectedBranchHead)
                result.putString("selectedBranchRef", this.selectedBranchRef)
                return result
            }

        /**
         * The default instance puts four keys into the Bundle, all mapped to null.
         */
        public constructor() : this(null, null, null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionRepositoryScreen

            if (projectKey != other.projectKey) return false
            if (repositoryName != other.repositoryName) return false
            if (selectedBranchHead != other.selectedBranchHead) return false
            if (selectedBranchRef != other.selectedBranchRef) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = projectKey.hashCode()
            result = 31 * result + repositoryName.hashCode()
            result = 31 * result + selectedBranchHead.hashCode()
            result = 31 * result + selectedBranchRef.hashCode()
            return result
        }

        override public fun toString(): String = "ActionRepositoryScreen(projectKey=$projectKey, repositoryName=$repositoryName, selectedBranchHead=$selectedBranchHead, selectedBranchRef=$selectedBranchRef)"
    }

    /**
     * Holds two Strings and two object-typed arguments. Its actionId is the named resource ID
     * action_codeBlockFragment rather than the constant 0 most classes here return.
     */
    public class ActionCodeBlockFragment private constructor(
        public val chatId: String?,
        public val messageId: String?,
        public val codeBlock: CodeBlock?,
        public val fileInfo: CodeBlockContract.FileInfo?
    ) : NavDirections {
        override public val actionId: Int
            get() = com.jetbrains.space.R.id.action_codeBlockFragment

        override public val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                result.putString("messageId", this.messageId)
                // Neither object-typed argument here has an else branch. If CodeBlock or FileInfo
                // implements neither interface, its key is simply left out of the Bundle and no
                // exception is thrown.
                if (Parcelable::class.java.isAssignableFrom(CodeBlock::class.java)) {
                    result.putParcelable("codeBlock", this.codeBlock as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(CodeBlock::class.java)) {
                    result.putSerializable("codeBlock", this.codeBlock as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(CodeBlockContract.FileInfo::class.java)) {
                    result.putParcelable("fileInfo", this.fileInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(CodeBlockContract.FileInfo::class.java)) {
                    result.putSerializable("fileInfo", this.fileInfo as Serializable?)
                }
                return result
            }

        /**
         * All four arguments default to null.
         */
        public constructor() : this(null, null, null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionCodeBlockFragment

            if (chatId != other.chatId) return false
            if (messageId != other.messageId) return false
            if (codeBlock != other.codeBlock) return false
            if (fileInfo != other.fileInfo) return false

            return true
        }

        /**
         * codeBlock and fileInfo hash through their own classes' hashCode, or 0 when null.
         */
        override public fun hashCode(): Int {
            var result = chatId.hashCode()
            result = 31 * result + messageId.hashCode()
            result = 31 * result + codeBlock.hashCode()
            result = 31 * result + fileInfo.hashCode()
            return result
        }

        override public fun toString(): String = "ActionCodeBlockFragment(chatId=$chatId, messageId=$messageId, codeBlock=$codeBlock, fileInfo=$fileInfo)"
    }

    /**
     * Holds nine arguments, two of them object-typed. arguments writes them in a different order
     * from the constructor, which makes no difference for keyed Bundle lookups; equals and
     * hashCode follow constructor order.
     */
    public class ActionCodeReviewShellFragment private constructor(
        public val tabToOpen: CodeReviewShellContract.TabToOpen?,
        public val reviewNumber: String?,
        public val projectKey: String?,
        public val channelId: String?,
        public val messageId: String?,
        public val requiredWorkspace: RequiredWorkspace?,
        public val revisions: String?,
        public val discussionId: String?,
        public val fileId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                result.putString("reviewNumber", this.reviewNumber)
                result.putString("projectKey", this.projectKey)
                result.putString("channelId", this.channelId)
                result.putString("messageId", this.messageId)
                // requiredWorkspace has no else branch, unlike tabToOpen below. A
                // RequiredWorkspace class implementing neither interface is left out of the Bundle
                // instead of causing a throw.
                if (Parcelable::class.java.isAssignableFrom(RequiredWorkspace::class.java)) {
                    result.putParcelable("requiredWorkspace", this.requiredWorkspace as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(RequiredWorkspace::class.java)) {
                    result.putSerializable("requiredWorkspace", this.requiredWorkspace as Serializable?)
                }
                // tabToOpen uses the nullable cast and has an else that throws when neither
                // interface applies.
                if (Parcelable::class.java.isAssignableFrom(CodeReviewShellContract.TabToOpen::class.java)) {
                    result.putParcelable("tabToOpen", this.tabToOpen as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(CodeReviewShellContract.TabToOpen::class.java)) {
                    result.putSerializable("tabToOpen", this.tabToOpen as Serializable?)
                } else {
                    throw UnsupportedOperationException(CodeReviewShellContract.TabToOpen::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The three remaining Strings follow the object-typed keys. By this point any
                // exception from the tabToOpen branch would already have been thrown.
                result.putString("revisions", this.revisions)
                result.putString("discussionId", this.discussionId)
                result.putString("fileId", this.fileId)
                return result
            }

        /**
         * The default instance has all nine arguments null. With the suggested defaults it hashes
         * to 0.
         */
        public constructor() : this(null, null, null, null, null, null, null, null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionCodeReviewShellFragment

            if (tabToOpen != other.tabToOpen) return false
            if (reviewNumber != other.reviewNumber) return false
            if (projectKey != other.projectKey) return false
            if (channelId != other.channelId) return false
            if (messageId != other.messageId) return false
            if (requiredWorkspace != other.requiredWorkspace) return false
            if (revisions != other.revisions) return false
            if (discussionId != other.discussionId) return false
            if (fileId != other.fileId) return false

            return true
        }

        /**
         * The hash starts from tabToOpen, the first constructor parameter, not from reviewNumber,
         * the first key written to the Bundle.
         */
        override public fun hashCode(): Int {
            var result = tabToOpen.hashCode()
            result = 31 * result + reviewNumber.hashCode()
            result = 31 * result + projectKey.hashCode()
            result = 31 * result + channelId.hashCode()
            result = 31 * result + messageId.hashCode()
            result = 31 * result + requiredWorkspace.hashCode()
            result = 31 * result + revisions.hashCode()
            result = 31 * result + discussionId.hashCode()
            result = 31 * result + fileId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionCodeReviewShellFragment(tabToOpen=$tabToOpen, reviewNumber=$reviewNumber, projectKey=$projectKey, channelId=$channelId, messageId=$messageId, requiredWorkspace=$requiredWorkspace, revisions=$revisions, discussionId=$discussionId, fileId=$fileId)"
    }

    /**
     * Holds eight nullable arguments plus showToolbar. Its no-argument constructor turns the
     * toolbar flag on, while ActionCommitListFragment defaults its flag to false.
     */
    public class ActionChatFragment private constructor(
        public val chatId: String?,
        public val messageId: String?,
        public val editScheduledMessageId: String?,
        public val chatWithUserProfileId: String?,
        public val reviewNumber: String?,
        public val projectKey: String?,
        public val threadSourceChatId: String?,
        public val requiredWorkspace: RequiredWorkspace?,
        public val showToolbar: Boolean
    ) : NavDirections {
        override public val actionId: Int
            get() = com.jetbrains.space.R.id.action_chatFragment

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                result.putString("messageId", this.messageId)
                result.putString("editScheduledMessageId", this.editScheduledMessageId)
                result.putString("chatWithUserProfileId", this.chatWithUserProfileId)
                result.putString("reviewNumber", this.reviewNumber)
                result.putString("projectKey", this.projectKey)
                result.putString("threadSourceChatId", this.threadSourceChatId)
                // As in ActionCodeReviewShellFragment, a RequiredWorkspace implementing neither
                // interface is silently left out of this Bundle.
                if (Parcelable::class.java.isAssignableFrom(RequiredWorkspace::class.java)) {
                    result.putParcelable("requiredWorkspace", this.requiredWorkspace as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(RequiredWorkspace::class.java)) {
                    result.putSerializable("requiredWorkspace", this.requiredWorkspace as Serializable?)
                }
                // showToolbar is written last, after any object-typed entry, and is always present
                // as a Boolean.
                result.putBoolean("showToolbar", this.showToolbar)
                return result
            }

        /**
         * Only showToolbar has a non-null default, and that default is true.
         */
        public constructor() : this(null, null, null, null, null, null, null, null, true)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionChatFragment

            if (chatId != other.chatId) return false
            if (messageId != other.messageId) return false
            if (editScheduledMessageId != other.editScheduledMessageId) return false
            if (chatWithUserProfileId != other.chatWithUserProfileId) return false
            if (reviewNumber != other.reviewNumber) return false
            if (projectKey != other.projectKey) return false
            if (threadSourceChatId != other.threadSourceChatId) return false
            if (requiredWorkspace != other.requiredWorkspace) return false
            if (showToolbar != other.showToolbar) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = chatId.hashCode()
            result = 31 * result + messageId.hashCode()
            result = 31 * result + editScheduledMessageId.hashCode()
            result = 31 * result + chatWithUserProfileId.hashCode()
            result = 31 * result + reviewNumber.hashCode()
            result = 31 * result + projectKey.hashCode()
            result = 31 * result + threadSourceChatId.hashCode()
            result = 31 * result + requiredWorkspace.hashCode()
            // Folds the Boolean as 1 or 0 rather than Boolean.hashCode's 1231 or 1237; either
            // choice stays consistent with equals. For the default instance, the first eight steps
            // stay 0 and showToolbar = true ends at 31 * 0 + 1 = 1.
            result = 31 * result + (if (showToolbar) 1 else 0)
            return result
        }

        override public fun toString(): String = "ActionChatFragment(chatId=$chatId, messageId=$messageId, editScheduledMessageId=$editScheduledMessageId, chatWithUserProfileId=$chatWithUserProfileId, reviewNumber=$reviewNumber, projectKey=$projectKey, threadSourceChatId=$threadSourceChatId, requiredWorkspace=$requiredWorkspace, showToolbar=$showToolbar)"
    }

    /**
     * The object-typed mode comes first, followed by four Strings. ActionNewIssueFragment below
     * has the same fields and keys but is a distinct class, so instances of the two never compare
     * equal.
     */
    public class ActionProjectSelectionFragment private constructor(
        public val mode: ProjectSelectionContract.ProjectSelectionMode?,
        public val messageId: String?,
        public val channelId: String?,
        public val todoId: String?,
        public val selectedProjectId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // Encoding is chosen once per read from the declared ProjectSelectionMode class,
                // with Parcelable preferred over Serializable.
                if (Parcelable::class.java.isAssignableFrom(ProjectSelectionContract.ProjectSelectionMode::class.java)) {
                    result.putParcelable("mode", this.mode as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ProjectSelectionContract.ProjectSelectionMode::class.java)) {
                    result.putSerializable("mode", this.mode as Serializable?)
                } else {
                    // Throwing here means the four String keys are never written, and no Bundle is
                    // returned.
                    throw UnsupportedOperationException(ProjectSelectionContract.ProjectSelectionMode::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("messageId", this.messageId)
                result.putString("channelId", this.channelId)
                result.putString("todoId", this.todoId)
                result.putString("selectedProjectId", this.selectedProjectId)
                return result
            }

        /**
         * All five arguments default to null.
         */
        public constructor() : this(null, null, null,
                null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionProjectSelectionFragment

            if (mode != other.mode) return false
            if (messageId != other.messageId) return false
            if (channelId != other.channelId) return false
            if (todoId != other.todoId) return false
            if (selectedProjectId != other.selectedProjectId) return false

            return true
        }

        override public fun hashCode(): Int {
            // mode contributes its own hash, or 0 when null, before the Strings are folded in with
            // factor 31.
            var result = mode.hashCode()
            result = 31 * result + messageId.hashCode()
            result = 31 * result + channelId.hashCode()
            result = 31 * result + todoId.hashCode()
            result = 31 * result + selectedProjectId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionProjectSelectionFragment(mode=$mode, messageId=$messageId, channelId=$channelId, todoId=$todoId, selectedProjectId=$selectedProjectId)"
    }

    /**
     * projectKeyId uses the nullable cast here, as ActionTextDocumentFragment does with
     * Parcelable?.
     */
    public class ActionChecklistDocumentFragment private constructor(
        public val projectKeyId: ProjectKeyId?,
        public val documentId: String?,
        public val checklistId: String?
    ) : NavDirections {
        /**
         * Returns the constant 0, like most actions in this file.
         */
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // If ProjectKeyId implements neither interface, arguments throws before documentId
                // or checklistId are written.
                if (Parcelable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
                    result.putParcelable("projectKeyId", this.projectKeyId as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
                    result.putSerializable("projectKeyId", this.projectKeyId as Serializable?)
                } else {
                    throw UnsupportedOperationException(ProjectKeyId::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("documentId", this.documentId)
                result.putString("checklistId", this.checklistId)
                return result
            }

        /**
         * The default instance holds three nulls, so its hash is 0 and its Bundle has three keys
         * mapped to null.
         */
        public constructor() : this(null, null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionChecklistDocumentFragment

            if (projectKeyId != other.projectKeyId) return false
            if (documentId != other.documentId) return false
            if (checklistId != other.checklistId) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = projectKeyId.hashCode()
            result = 31 * result + documentId.hashCode()
            result = 31 * result + checklistId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionChecklistDocumentFragment(projectKeyId=$projectKeyId, documentId=$documentId, checklistId=$checklistId)"
    }

    /**
     * Another chatId/channelId action. Its equality is separate from the other channel actions,
     * even with matching IDs.
     */
    public class ActionChannelMembersFragment private constructor(
        public val chatId: String?,
        public val channelId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                result.putString("channelId", this.channelId)
                return result
            }

        public constructor() : this(null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionChannelMembersFragment

            if (chatId != other.chatId) return false
            if (channelId != other.channelId) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = chatId.hashCode()
            result = 31 * result + channelId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionChannelMembersFragment(chatId=$chatId, channelId=$channelId)"
    }

    /**
     * Here mode is a plain String, not an object-typed selection mode, so it goes through
     * putString with no interface check and cannot make arguments throw.
     */
    public class ActionIssueFilterValueSelectionFragment private constructor(
        public val projectId: String?,
        public val filterId: String?,
        public val mode: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("projectId", this.projectId)
                result.putString("filterId", this.filterId)
                result.putString("mode", this.mode)
                return result
            }

        public constructor() : this(null, null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionIssueFilterValueSelectionFragment

            if (projectId != other.projectId) return false
            if (filterId != other.filterId) return false
            if (mode != other.mode) return false

            return true
        }

        /**
         * Three String hashes folded with factor 31. For projectId hash p, filterId hash f and
         * mode hash m, the result is 961 * p + 31 * f + m, modulo Int overflow.
         */
        override public fun hashCode(): Int {
            var result = projectId.hashCode()
            result = 31 * result + filterId.hashCode()
            result = 31 * result + mode.hashCode()
            return result
        }

        override public fun toString(): String = "ActionIssueFilterValueSelectionFragment(projectId=$projectId, filterId=$filterId, mode=$mode)"
    }

    /**
     * Holds six Strings. It shares reviewNumber, projectKey, revisions, discussionId and fileId
     * with ActionCodeReviewShellFragment but adds reviewId and has no object-typed fields.
     */
    public class ActionMergeRequestChanges private constructor(
        public val reviewId: String?,
        public val reviewNumber: String?,
        public val projectKey: String?,
        public val revisions: String?,
        public val discussionId: String?,
        public val fileId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("reviewId", this.reviewId)
                result.putString("reviewNumber", this.reviewNumber)
                result.putString("projectKey", this.projectKey)
                result.putString("revisions", this.revisions)
                result.putString("discussionId", this.discussionId)
                result.putString("fileId", this.fileId)
                return result
            }

        /**
         * All six default to null, so the Bundle carries six keys mapped to null.
         */
        public constructor() : this(null, null, null, null, null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionMergeRequestChanges

            if (reviewId != other.reviewId) return false
            if (reviewNumber != other.reviewNumber) return false
            if (projectKey != other.projectKey) return false
            if (revisions != other.revisions) return false
            if (discussionId != other.discussionId) return false
            if (fileId != other.fileId) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = reviewId.hashCode()
            result = 31 * result + reviewNumber.hashCode()
            result = 31 * result + projectKey.hashCode()
            result = 31 * result + revisions.hashCode()
            result = 31 * result + discussionId.hashCode()
            result = 31 * result + fileId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionMergeRequestChanges(reviewId=$reviewId, reviewNumber=$reviewNumber, projectKey=$projectKey, revisions=$revisions, discussionId=$discussionId, fileId=$fileId)"
    }

    /**
     * Mixes Strings with three Ints. Here showToolbar is an Int written with putInt, whereas other
     * classes in this file store a Boolean under the same key name.
     */
    public class ActionFileTreeFragment private constructor(
        public val filePath: String?,
        public val selectedLine: Int,
        public val selectedCount: Int,
        public val branch: String?,
        public val repositoryName: String?,
        public val projectKey: String?,
        public val showToolbar: Int
    ) : NavDirections {
        override public val actionId: Int
            get() = com.jetbrains.space.R.id.action_fileTreeFragment

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("filePath", this.filePath)
                // selectedLine and selectedCount are always present as Ints. Their -1 defaults
                // pass through unchanged.
                result.putInt("selectedLine", this.selectedLine)
                result.putInt("selectedCount", this.selectedCount)
                result.putString("branch", this.branch)
                result.putString("repositoryName", this.repositoryName)
                result.putString("projectKey", this.projectKey)
                result.putInt("showToolbar", this.showToolbar)
                return result
            }

        /**
         * Defaults are null for the Strings, -1 for selectedLine and selectedCount, and 0 for
         * showToolbar.
         */
        public constructor() : this(null, -1, -1, null, null, null, 0)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionFileTreeFragment

            if (filePath != other.filePath) return false
            if (selectedLine != other.selectedLine) return false
            if (selectedCount != other.selectedCount) return false
            if (branch != other.branch) return false
            if (repositoryName != other.repositoryName) return false
            if (projectKey != other.projectKey) return false
            if (showToolbar != other.showToolbar) return false

            return true
        }

        /**
         * For the default instance, filePath gives 0, selectedLine gives 31 * 0 - 1 = -1, and
         * selectedCount gives 31 * -1 - 1 = -32. The three null Strings then multiply by 31 three
         * times to -953312, and showToolbar = 0 ends at 31 * -953312 = -29552672.
         */
        override public fun hashCode(): Int {
            var result = filePath.hashCode()
            result = 31 * result + selectedLine
            result = 31 * result + selectedCount
            result = 31 * result + branch.hashCode()
            result = 31 * result + repositoryName.hashCode()
            result = 31 * result + projectKey.hashCode()
            result = 31 * result + showToolbar.hashCode()
            return result
        }

        override public fun toString(): String = "ActionFileTreeFragment(filePath=$filePath, selectedLine=$selectedLine, selectedCount=$selectedCount, branch=$branch, repositoryName=$repositoryName, projectKey=$projectKey, showToolbar=$showToolbar)"
    }

    /**
     * Holds a single teamId. ActionTeamDescriptionFragment has the same shape but is a separate
     * class.
     */
    public class ActionTeamFragment private constructor(
        public val teamId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("teamId", this.teamId)
                return result
            }

        public constructor() : this(null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionTeamFragment

            if (teamId != other.teamId) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = teamId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionTeamFragment(teamId=$teamId)"
    }

    /**
     * Carries only chatId, written under the key chatId.
     */
    public class ActionScheduledMessagesFragment private constructor(
        public val chatId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                return result
            }

        public constructor() : this(null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionScheduledMessagesFragment

            if (chatId != other.chatId) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = chatId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionScheduledMessagesFragment(chatId=$chatId)"
    }

    /**
     * Carries only reviewId. Equality reduces to comparing that one String.
     */
    public class ActionMergeRequestEdit private constructor(
        public val reviewId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("reviewId", this.reviewId)
                return result
            }

        public constructor() : this(null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionMergeRequestEdit

            if (reviewId != other.reviewId) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = reviewId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionMergeRequestEdit(reviewId=$reviewId)"
    }

    /**
     * Holds four Strings like ActionRepositoryScreen plus a Boolean showToolbar. The no-argument
     * constructor turns the flag off.
     */
    public class ActionCommitListFragment private constructor(
        public val projectKey: String?,
        public val repositoryName: String?,
        public val selectedBranchHead: String?,
        public val selectedBranchRef: String?,
        public val showToolbar: Boolean
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("projectKey", this.projectKey)
                result.putString("repositoryName", this.repositoryName)
                result.putString("selectedBranchHead", this.selectedBranchHead)
                result.putString("selectedBranchRef", this.selectedBranchRef)
                result.putBoolean("showToolbar", this.showToolbar)
                return result
            }

        public constructor() : this(null, null, null, null, false)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionCommitListFragment

            if (projectKey != other.projectKey) return false
            if (repositoryName != other.repositoryName) return false
            if (selectedBranchHead != other.selectedBranchHead) return false
            if (selectedBranchRef != other.selectedBranchRef) return false
            if (showToolbar != other.showToolbar) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = projectKey.hashCode()
            result = 31 * result + repositoryName.hashCode()
            result = 31 * result + selectedBranchHead.hashCode()
            result = 31 * result + selectedBranchRef.hashCode()
            // Uses Boolean.hashCode here, so the default instance hashes to 31 * 0 + 1237 = 1237
            // after four null Strings.
            result = 31 * result + showToolbar.hashCode()
            return result
        }

        override public fun toString(): String = "ActionCommitListFragment(projectKey=$projectKey, repositoryName=$repositoryName, selectedBranchHead=$selectedBranchHead, selectedBranchRef=$selectedBranchRef, showToolbar=$showToolbar)"
    }

    /**
     * Pairs the object-typed projectKeyId with a folderId String.
     */
    public class ActionDocuments private constructor(
        public val projectKeyId: ProjectKeyId?,
        public val folderId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // A ProjectKeyId class implementing neither interface makes this read throw before
                // folderId is written.
                if (Parcelable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
                    result.putParcelable("projectKeyId", this.projectKeyId as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
                    result.putSerializable("projectKeyId", this.projectKeyId as Serializable?)
                } else {
                    throw UnsupportedOperationException(ProjectKeyId::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("folderId", this.folderId)
                return result
            }

        public constructor() : this(null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionDocuments

            if (projectKeyId != other.projectKeyId) return false
            if (folderId != other.folderId) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = projectKeyId.hashCode()
            result = 31 * result + folderId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionDocuments(projectKeyId=$projectKeyId, folderId=$folderId)"
    }

    /**
     * Holds a single absenceId, which may be null.
     */
    public class ActionAlterAbsenceFragment private constructor(
        public val absenceId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("absenceId", this.absenceId)
                return result
            }

        public constructor() : this(null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionAlterAbsenceFragment

            if (absenceId != other.absenceId) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = absenceId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionAlterAbsenceFragment(absenceId=$absenceId)"
    }

    /**
     * Another chatId/channelId action, written and compared like the others in this file.
     */
    public class ActionEditChannelInfoFragment private constructor(
        public val chatId: String?,
        public val channelId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                result.putString("channelId", this.channelId)
                return result
            }

        public constructor() : this(null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionEditChannelInfoFragment

            if (chatId != other.chatId) return false
            if (channelId != other.channelId) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = chatId.hashCode()
            result = 31 * result + channelId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionEditChannelInfoFragment(chatId=$chatId, channelId=$channelId)"
    }

    /**
     * Carries only memberId. ActionProfileFragment also carries userName, so the two never compare
     * equal.
     */
    public class ActionEditProfileFragment private constructor(
        public val memberId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("memberId", this.memberId)
                return result
            }

        public constructor() : this(null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionEditProfileFragment

            if (memberId != other.memberId) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = memberId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionEditProfileFragment(memberId=$memberId)"
    }

    /**
     * Wraps an android.content.Intent as its only argument.
     */
    public class ActionExternalSharingFragment private constructor(
        public val intent: Intent?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                // Intent implements Parcelable, so this first branch always runs and the Intent
                // goes in with putParcelable. The Serializable and throw branches are never
                // reached for this type.
                if (Parcelable::class.java.isAssignableFrom(Intent::class.java)) {
                    result.putParcelable("intent", this.intent as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Intent::class.java)) {
                    result.putSerializable("intent", this.intent as Serializable?)
                } else {
                    throw UnsupportedOperationException(Intent::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        public constructor() : this(null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionExternalSharingFragment

            if (intent != other.intent) return false

            return true
        }

        /**
         * Intent keeps Object's identity-based equals and hashCode and offers filterEquals
         * separately. As a result, two of these actions are equal only when they hold the same
         * Intent instance or both hold null.
         */
        override public fun hashCode(): Int {
            var result = intent.hashCode()
            return result
        }

        override public fun toString(): String = "ActionExternalSharingFragment(intent=$intent)"
    }

    /**
     * Another chatId/channelId action, with a Bundle identical in keys to the other channel
     * actions.
     */
    public class ActionChannelPinnedMessagesFragment private constructor(
        public val chatId: String?,
        public val channelId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                result.putString("channelId", this.channelId)
                return result
            }

        public constructor() : this(null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionChannelPinnedMessagesFragment

            if (chatId != other.chatId) return false
            if (channelId != other.channelId) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = chatId.hashCode()
            result = 31 * result + channelId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionChannelPinnedMessagesFragment(chatId=$chatId, channelId=$channelId)"
    }

    /**
     * Holds teamId alone, the same shape as ActionTeamFragment.
     */
    public class ActionTeamDescriptionFragment private constructor(
        public val teamId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("teamId", this.teamId)
                return result
            }

        public constructor() : this(null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionTeamDescriptionFragment

            if (teamId != other.teamId) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = teamId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionTeamDescriptionFragment(teamId=$teamId)"
    }

    /**
     * Each of the three values is a single String passed through as it is. Nothing here splits,
     * parses or cross-checks them.
     */
    public class ActionIssueFilterListFragment private constructor(
        public val filtersNames: String?,
        public val filtersIds: String?,
        public val selectedFiltersIds: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("filtersNames", this.filtersNames)
                result.putString("filtersIds", this.filtersIds)
                result.putString("selectedFiltersIds", this.selectedFiltersIds)
                return result
            }

        public constructor() : this(null, null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionIssueFilterListFragment

            if (filtersNames != other.filtersNames) return false
            if (filtersIds != other.filtersIds) return false
            if (selectedFiltersIds != other.selectedFiltersIds) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = filtersNames.hashCode()
            result = 31 * result + filtersIds.hashCode()
            result = 31 * result + selectedFiltersIds.hashCode()
            return result
        }

        override public fun toString(): String = "ActionIssueFilterListFragment(filtersNames=$filtersNames, filtersIds=$filtersIds, selectedFiltersIds=$selectedFiltersIds)"
    }

    /**
     * Holds blogAlias and blogId. Either or both may be null.
     */
    public class ActionBlogsFragment private constructor(
        public val blogAlias: String?,
        public val blogId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("blogAlias", this.blogAlias)
                result.putString("blogId", this.blogId)
                return result
            }

        public constructor() : this(null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionBlogsFragment

            if (blogAlias != other.blogAlias) return false
            if (blogId != other.blogId) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = blogAlias.hashCode()
            result = 31 * result + blogId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionBlogsFragment(blogAlias=$blogAlias, blogId=$blogId)"
    }

    /**
     * Same fields, keys and encoding rules as ActionProjectSelectionFragment, including the throw
     * when ProjectSelectionMode implements neither interface.
     */
    public class ActionNewIssueFragment private constructor(
        public val mode: ProjectSelectionContract.ProjectSelectionMode?,
        public val messageId: String?,
        public val channelId: String?,
        public val todoId: String?,
        public val selectedProjectId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // Parcelable takes precedence. Only a mode class without Parcelable falls through
                // to the Serializable check.
                if (Parcelable::class.java.isAssignableFrom(ProjectSelectionContract.ProjectSelectionMode::class.java)) {
                    result.putParcelable("mode", this.mode as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ProjectSelectionContract.ProjectSelectionMode::class.java)) {
                    result.putSerializable("mode", this.mode as Serializable?)
                } else {
                    throw UnsupportedOperationException(ProjectSelectionContract.ProjectSelectionMode::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("messageId", this.messageId)
                result.putString("channelId", this.channelId)
                result.putString("todoId", this.todoId)
                result.putString("selectedProjectId", this.selectedProjectId)
                return result
            }

        public constructor() : this(null, null, null,
                null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionNewIssueFragment

            if (mode != other.mode) return false
            if (messageId != other.messageId) return false
            if (channelId != other.channelId) return false
            if (todoId != other.todoId) return false
            if (selectedProjectId != other.selectedProjectId) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = mode.hashCode()
            result = 31 * result + messageId.hashCode()
            result = 31 * result + channelId.hashCode()
            result = 31 * result + todoId.hashCode()
            result = 31 * result + selectedProjectId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionNewIssueFragment(mode=$mode, messageId=$messageId, channelId=$channelId, todoId=$todoId, selectedProjectId=$selectedProjectId)"
    }

    /**
     * Pairs the object-typed projectKeyId with a fileId String, using the same encoding rules as
     * ActionDocuments.
     */
    public class ActionDocumentsFile private constructor(
        public val projectKeyId: ProjectKeyId?,
        public val fileId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
                    result.putParcelable("projectKeyId", this.projectKeyId as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
                    result.putSerializable("projectKeyId", this.projectKeyId as Serializable?)
                } else {
                    throw UnsupportedOperationException(ProjectKeyId::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("fileId", this.fileId)
                return result
            }

        public constructor() : this(null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionDocumentsFile

            if (projectKeyId != other.projectKeyId) return false
            if (fileId != other.fileId) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = projectKeyId.hashCode()
            result = 31 * result + fileId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionDocumentsFile(projectKeyId=$projectKeyId, fileId=$fileId)"
    }

    /**
     * Holds a single reviewId, the same shape as ActionMergeRequestEdit, but as a distinct class.
     */
    public class ActionReviewerSelection private constructor(
        public val reviewId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("reviewId", this.reviewId)
                return result
            }

        public constructor() : this(null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionReviewerSelection

            if (reviewId != other.reviewId) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = reviewId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionReviewerSelection(reviewId=$reviewId)"
    }

    /**
     * Holds four Strings identifying a project, repository, branch and title, all written
     * unchecked.
     */
    public class ActionBranchSelection private constructor(
        public val projectKey: String?,
        public val repositoryName: String?,
        public val currentBranch: String?,
        public val customTitle: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("projectKey", this.projectKey)
                result.putString("repositoryName", this.repositoryName)
                result.putString("currentBranch", this.currentBranch)
                result.putString("customTitle", this.customTitle)
                return result
            }

        public constructor() : this(null, null, null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionBranchSelection

            if (projectKey != other.projectKey) return false
            if (repositoryName != other.repositoryName) return false
            if (currentBranch != other.currentBranch) return false
            if (customTitle != other.customTitle) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = projectKey.hashCode()
            result = 31 * result + repositoryName.hashCode()
            result = 31 * result + currentBranch.hashCode()
            result = 31 * result + customTitle.hashCode()
            return result
        }

        override public fun toString(): String = "ActionBranchSelection(projectKey=$projectKey, repositoryName=$repositoryName, currentBranch=$currentBranch, customTitle=$customTitle)"
    }

    /**
     * Holds projectId and selectedBoardId. The default instance carries both as null.
     */
    public class ActionBoardSelection private constructor(
        public val projectId: String?,
        public val selectedBoardId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("projectId", this.projectId)
                result.putString("selectedBoardId", this.selectedBoardId)
                return result
            }

        public constructor() : this(null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionBoardSelection

            if (projectId != other.projectId) return false
            if (selectedBoardId != other.selectedBoardId) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = projectId.hashCode()
            result = 31 * result + selectedBoardId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionBoardSelection(projectId=$projectId, selectedBoardId=$selectedBoardId)"
    }

    /**
     * The same three String fields and keys as ActionIssueFilterValueSelectionFragment. Only the
     * class identity differs, so equals keeps the two apart.
     */
    public class ActionIssueFilterValueCustomSelectionFragment private constructor(
        public val projectId: String?,
        public val filterId: String?,
        public val mode: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("projectId", this.projectId)
                result.putString("filterId", this.filterId)
                result.putString("mode", this.mode)
                return result
            }

        public constructor() : this(null, null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionIssueFilterValueCustomSelectionFragment

            if (projectId != other.projectId) return false
            if (filterId != other.filterId) return false
            if (mode != other.mode) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = projectId.hashCode()
            result = 31 * result + filterId.hashCode()
            result = 31 * result + mode.hashCode()
            return result
        }

        override public fun toString(): String = "ActionIssueFilterValueCustomSelectionFragment(projectId=$projectId, filterId=$filterId, mode=$mode)"
    }

    /**
     * Holds six Strings. Both IDs and display names are written, all under keys matching the
     * property names.
     */
    public class ActionBoardFragment private constructor(
        public val projectId: String?,
        public val boardId: String?,
        public val sprintId: String?,
        public val projectKey: String?,
        public val boardName: String?,
        public val sprintName: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("projectId", this.projectId)
                result.putString("boardId", this.boardId)
                result.putString("sprintId", this.sprintId)
                result.putString("projectKey", this.projectKey)
                result.putString("boardName", this.boardName)
                result.putString("sprintName", this.sprintName)
                return result
            }

        public constructor() : this(null, null, null, null, null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionBoardFragment

            if (projectId != other.projectId) return false
            if (boardId != other.boardId) return false
            if (sprintId != other.sprintId) return false
            if (projectKey != other.projectKey) return false
            if (boardName != other.boardName) return false
            if (sprintName != other.sprintName) return false

            return true
        }

        /**
         * Six String hashes folded in constructor order. Changing the order of these lines changes
         * hash values but not equality.
         */
        override public fun hashCode(): Int {
            var result = projectId.hashCode()
            result = 31 * result + boardId.hashCode()
            result = 31 * result + sprintId.hashCode()
            result = 31 * result + projectKey.hashCode()
            result = 31 * result + boardName.hashCode()
            result = 31 * result + sprintName.hashCode()
            return result
        }

        override public fun toString(): String = "ActionBoardFragment(projectId=$projectId, boardId=$boardId, sprintId=$sprintId, projectKey=$projectKey, boardName=$boardName, sprintName=$sprintName)"
    }

    /**
     * Holds thirteen String arguments, the most of any action here, and navigates by the resource
     * ID action_issueFragment.
     */
    public class ActionIssueFragment private constructor(
        public val issueId: String?,
        public val issueNumber: String?,
        public val projectId: String?,
        public val projectKey: String?,
        public val messageId: String?,
        public val channelId: String?,
        public val todoId: String?,
        public val status: String?,
        public val boardId: String?,
        public val sprintId: String?,
        public val title: String?,
        public val description: String?,
        public val cloneFromIssueId: String?
    ) : NavDirections {
        override public val actionId: Int
            get() = com.jetbrains.space.R.id.action_issueFragment

        override public val arguments: Bundle
            get() {
                // Every one of the thirteen keys is written, even for null values, so the reader
                // sees all of them present.
                val result = Bundle()
                result.putString("issueId", this.issueId)
                result.putString("issueNumber", this.issueNumber)
                result.putString("projectId", this.projectId)
                result.putString("projectKey", this.projectKey)
                result.putString("messageId", this.messageId)
                result.putString("channelId", this.channelId)
                result.putString("todoId", this.todoId)
                result.putString("status", this.status)
                result.putString("boardId", this.boardId)
                result.putString("sprintId", this.sprintId)
                result.putString("title", this.title)
                result.putString("description", this.description)
                result.putString("cloneFromIssueId", this.cloneFromIssueId)
                return result
            }

        /**
         * All thirteen arguments default to null.
         */
        public constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null, null)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionIssueFragment

            if (issueId != other.issueId) return false
            if (issueNumber != other.issueNumber) return false
            if (projectId != other.projectId) return false
            if (projectKey != other.projectKey) return false
            if (messageId != other.messageId) return false
            if (channelId != other.channelId) return false
            if (todoId != other.todoId) return false
            if (status != other.status) return false
            if (boardId != other.boardId) return false
            if (sprintId != other.sprintId) return false
            if (title != other.title) return false
            if (description != other.description) return false
            if (cloneFromIssueId != other.cloneFromIssueId) return false

            return true
        }

        /**
         * For the default instance, every fold step is 31 * 0 + 0, so the hash is 0. Non-null
         * values spread through thirteen multiplications by 31, with Int overflow wrapping.
         */
        override public fun hashCode(): Int {
            var result = issueId.hashCode()
            result = 31 * result + issueNumber.hashCode()
            result = 31 * result + projectId.hashCode()
            result = 31 * result + projectKey.hashCode()
            result = 31 * result + messageId.hashCode()
            result = 31 * result + channelId.hashCode()
            result = 31 * result + todoId.hashCode()
            result = 31 * result + status.hashCode()
            result = 31 * result + boardId.hashCode()
            result = 31 * result + sprintId.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + cloneFromIssueId.hashCode()
            return result
        }

        override public fun toString(): String = "ActionIssueFragment(issueId=$issueId, issueNumber=$issueNumber, projectId=$projectId, projectKey=$projectKey, messageId=$messageId, channelId=$channelId, todoId=$todoId, status=$status, boardId=$boardId, sprintId=$sprintId, title=$title, description=$description, cloneFromIssueId=$cloneFromIssueId)"
    }

    /**
     * Pairs a nullable projectId with a Boolean useDefaultStatuses.
     */
    public class ActionIssueListFragment private constructor(
        public val projectId: String?,
        public val useDefaultStatuses: Boolean
    ) : NavDirections {
        override public val actionId: Int
            get() = 0

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("projectId", this.projectId)
                result.putBoolean("useDefaultStatuses", this.useDefaultStatuses)
                return result
            }

        /**
         * Named arguments bind to the private primary constructor's parameters. The result is
         * projectId = null and useDefaultStatuses = false.
         */
        public constructor(): this(projectId= null, useDefaultStatuses = false)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionIssueListFragment

            if (projectId != other.projectId) return false
            if (useDefaultStatuses != other.useDefaultStatuses) return false

            return true
        }

        /**
         * For the default instance, projectId gives 0 and false adds Boolean.hashCode's 1237, so
         * the hash is 31 * 0 + 1237 = 1237.
         */
        override public fun hashCode(): Int {
            var result = projectId.hashCode()
            result = 31 * result + useDefaultStatuses.hashCode()
            return result
        }

        override public fun toString(): String = "ActionIssueListFragment(projectId=$projectId, useDefaultStatuses=$useDefaultStatuses)"
    }
}
