/*
 * Builds navigation requests for Jetpack Navigation. Each nested class pairs one action resource
 * id with the values that action needs, and packs those values into a new Bundle whenever the
 * navigation library reads `arguments`. Callers usually get instances from the companion factory
 * functions and pass the returned NavDirections to a NavController, and the destination reads the
 * Bundle back using the same string keys. Every class keeps value semantics by hand: equals
 * compares exactly the fields that hashCode folds with the multiply-by-31 scheme, and toString
 * prints them. Non-string values go through a type test on the declared class that tries
 * Parcelable first and then Serializable.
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
import circlet.android.ui.imageGallery.ParcelableMemberProfile
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellContract
import circlet.android.ui.projects.ProjectKeyId
import circlet.android.ui.projects.projectSelection.ProjectSelectionContract.ProjectSelectionMode
import circlet.android.ui.repositories.repositorySelection.RepositorySelectionContract.RepositorySelectionMode
import java.io.Serializable

/**
 * The private constructor means the outer class is never instantiated; it only groups the action
 * classes and the companion factories. Kotlin classes are final by default, so the `is` test in
 * each equals below matches exactly one concrete type, and instances of two different action
 * classes are never equal even when their fields and hash codes match.
 */
class GotoanyDirections private constructor() {
    /**
     * Holds one optional id for R.id.action_alter_absence_fragment. A null absenceId is not
     * dropped: it is written as a null string, so the key is always present in the Bundle and the
     * receiver's getString returns null for it.
     */
    public class ActionAlterAbsenceFragment(
        val absenceId: String?
    ) : NavDirections {
        /**
         * NavController reads actionId to find the action in the navigation graph. The value is a
         * resource constant fixed when the instance is created, so every instance of this class
         * reports the same id.
         */
        public override val actionId: Int = R.id.action_alter_absence_fragment

        public override fun toString(): String =
            "ActionAlterAbsenceFragment(absenceId=$absenceId)"

        /**
         * Two instances are equal only when their absenceId values are equal, and two nulls count
         * as equal. Because hashCode reads the same single field, equal instances always hash
         * alike, so instances behave correctly as map keys or set elements.
         */
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionAlterAbsenceFragment) return false
            if (absenceId != other.absenceId) return false
            return true
        }

        /**
         * A null id maps to 0 and a non-null id maps to its string hash. For example, absenceId
         * "a" gives 97, which is the Java hash of that one-character string.
         */
        public override fun hashCode(): Int = absenceId?.hashCode() ?: 0

        /**
         * This is a getter, not a stored field. Each read builds a new Bundle from the current
         * values, so two reads return separate Bundles with equal contents, and changing one of
         * them does not change this object.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("absenceId", this.absenceId)
                return result
            }
    }

    /**
     * Both values are optional, and the blogs() factory defaults both to null. Each value is still
     * written under its own key even when it is null.
     */
    public class ActionBlogsFragment(
        val blogAlias: String?,
        val blogId: String?
    ) : NavDirections {
        public override val actionId: Int = R.id.action_blogs_fragment

        public override fun toString(): String =
            "ActionBlogsFragment(blogAlias=$blogAlias, blogId=$blogId)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionBlogsFragment) return false
            if (blogAlias != other.blogAlias) return false
            if (blogId != other.blogId) return false
            return true
        }

        /**
         * The order of the fold matters. blogAlias "a" with a null blogId gives 97 × 31 = 3007,
         * while a null blogAlias with blogId "a" gives 31 × 0 + 97 = 97. Swapping the two values
         * therefore changes the hash, and equals also tells the two cases apart.
         */
        public override fun hashCode(): Int {
            var result = blogAlias?.hashCode() ?: 0
            result = 31 * result + (blogId?.hashCode() ?: 0)
            return result
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("blogAlias", this.blogAlias)
                result.putString("blogId", this.blogId)
                return result
            }
    }

    /**
     * Carries six optional strings for R.id.action_board_fragment. Because board() defaults all
     * six to null, calling it with no arguments still produces a Bundle with six keys, each mapped
     * to null.
     */
    public class ActionBoardFragment(
        val projectId: String?,
        val boardId: String?,
        val sprintId: String?,
        val projectKey: String?,
        val boardName: String?,
        val sprintName: String?
    ) : NavDirections {
        public override val actionId: Int = R.id.action_board_fragment

        public override fun toString(): String =
            "ActionBoardFragment(projectId=$projectId, boardId=$boardId, sprintId=$sprintId, projectKey=$projectKey, boardName=$boardName, sprintName=$sprintName)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionBoardFragment) return false
            if (projectId != other.projectId) return false
            if (boardId != other.boardId) return false
            if (sprintId != other.sprintId) return false
            if (projectKey != other.projectKey) return false
            if (boardName != other.boardName) return false
            if (sprintName != other.sprintName) return false
            return true
        }

        /**
         * The six fields are folded in declaration order. Intermediate products can exceed the Int
         * range and wrap around silently. That does no harm, because hashCode only has to agree
         * with equals and does not need to be unique. If every field is null, the result is 0.
         */
        public override fun hashCode(): Int {
            var result = projectId?.hashCode() ?: 0
            result = 31 * result + (boardId?.hashCode() ?: 0)
            result = 31 * result + (sprintId?.hashCode() ?: 0)
            result = 31 * result + (projectKey?.hashCode() ?: 0)
            result = 31 * result + (boardName?.hashCode() ?: 0)
            result = 31 * result + (sprintName?.hashCode() ?: 0)
            return result
        }

        public override val arguments: Bundle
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
    }

    /**
     * Only projectId comes from the caller. selectedBoardId is a body property initialised to
     * null, so every instance writes null under "selectedBoardId", and two instances are equal
     * whenever their projectIds are equal.
     */
    public class ActionBoardSelection(
        val projectId: String
    ) : NavDirections {
        val selectedBoardId: String? = null

        public override val actionId: Int = R.id.action_board_selection

        public override fun toString(): String =
            "ActionBoardSelection(projectId=$projectId, selectedBoardId=$selectedBoardId)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionBoardSelection) return false
            if (projectId != other.projectId) return false
            if (selectedBoardId != other.selectedBoardId) return false
            return true
        }

        public override fun hashCode(): Int {
            // projectId is non-null, so its hash is taken directly with no 0 fallback. The second
            // step adds 0 for the null selectedBoardId, so projectId "a" gives 97 × 31 = 3007.
            var result = projectId.hashCode()
            result = 31 * result + (selectedBoardId?.hashCode() ?: 0)
            return result
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("projectId", this.projectId)
                result.putString("selectedBoardId", this.selectedBoardId)
                return result
            }
    }

    public class ActionBranchSelection : NavDirections {
        public override val actionId: Int
            get() = 0

        public override fun toString(): String =
            "ActionBranchSelection(projectKey=null, repositoryName=null, currentBranch=null, customTitle=null)"

        /**
         * This class has no fields, so any instance equals any other instance of the same class.
         * The constant hashCode of 0 below keeps the equals/hashCode contract for that case.
         */
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionBranchSelection) return false
            return true
        }

        public override fun hashCode(): Int = 0

        /**
         * Four keys are written with null values. On the receiving side, containsKey reports true
         * for all four, and getString returns null for each. The toString text above lists the
         * same four names with null.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("projectKey", null)
                result.putString("repositoryName", null)
                result.putString("currentBranch", null)
                result.putString("customTitle", null)
                return result
            }
    }

    /**
     * Carries two required ids for R.id.action_channel_info_fragment. Several classes below have
     * the same two-string shape and differ only in actionId and class name.
     */
    public class ActionChannelInfoFragment(
        val chatId: String,
        val channelId: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_channel_info_fragment

        public override fun toString(): String =
            "ActionChannelInfoFragment(chatId=$chatId, channelId=$channelId)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionChannelInfoFragment) return false
            if (chatId != other.chatId) return false
            if (channelId != other.channelId) return false
            return true
        }

        /**
         * The hash is the chatId hash times 31 plus the channelId hash. For example, chatId "a"
         * and channelId "b" give 97 × 31 + 98 = 3105. The sibling channel classes compute the same
         * number from the same ids, but equals keeps them apart by class.
         */
        public override fun hashCode(): Int {
            var result = chatId.hashCode()
            result = 31 * result + channelId.hashCode()
            return result
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                result.putString("channelId", this.channelId)
                return result
            }
    }

    /**
     * Same fields, keys and hash as the channel-info class, but it targets
     * R.id.action_channel_media_fragment. An instance of this class is never equal to a
     * channel-info instance built from the same ids.
     */
    public class ActionChannelMediaFragment(
        val chatId: String,
        val channelId: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_channel_media_fragment

        public override fun toString(): String =
            "ActionChannelMediaFragment(chatId=$chatId, channelId=$channelId)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionChannelMediaFragment) return false
            if (chatId != other.chatId) return false
            if (channelId != other.channelId) return false
            return true
        }

        public override fun hashCode(): Int {
            var result = chatId.hashCode()
            result = 31 * result + channelId.hashCode()
            return result
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                result.putString("channelId", this.channelId)
                return result
            }
    }

    /**
     * Carries the two required channel ids for R.id.action_channel_members_fragment. The fields,
     * keys and hash rules are the same as in the other channel classes.
     */
    public class ActionChannelMembersFragment(
        val chatId: String,
        val channelId: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_channel_members_fragment

        public override fun toString(): String =
            "ActionChannelMembersFragment(chatId=$chatId, channelId=$channelId)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionChannelMembersFragment) return false
            if (chatId != other.chatId) return false
            if (channelId != other.channelId) return false
            return true
        }

        public override fun hashCode(): Int {
            var result = chatId.hashCode()
            result = 31 * result + channelId.hashCode()
            return result
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                result.putString("channelId", this.channelId)
                return result
            }
    }

    /**
     * Carries the same two required ids for R.id.action_channel_notifications_fragment. As with
     * its siblings, both strings are written unconditionally because Kotlin has already rejected
     * null at construction.
     */
    public class ActionChannelNotificationsFragment(
        val chatId: String,
        val channelId: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_channel_notifications_fragment

        public override fun toString(): String =
            "ActionChannelNotificationsFragment(chatId=$chatId, channelId=$channelId)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionChannelNotificationsFragment) return false
            if (chatId != other.chatId) return false
            if (channelId != other.channelId) return false
            return true
        }

        public override fun hashCode(): Int {
            var result = chatId.hashCode()
            result = 31 * result + channelId.hashCode()
            return result
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                result.putString("channelId", this.channelId)
                return result
            }
    }

    /**
     * Carries the same two required ids for R.id.action_channel_pinned_messages_fragment, with the
     * same keys "chatId" and "channelId" as the other channel classes.
     */
    public class ActionChannelPinnedMessagesFragment(
        val chatId: String,
        val channelId: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_channel_pinned_messages_fragment

        public override fun toString(): String =
            "ActionChannelPinnedMessagesFragment(chatId=$chatId, channelId=$channelId)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionChannelPinnedMessagesFragment) return false
            if (chatId != other.chatId) return false
            if (channelId != other.channelId) return false
            return true
        }

        public override fun hashCode(): Int {
            var result = chatId.hashCode()
            result = 31 * result + channelId.hashCode()
            return result
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                result.putString("channelId", this.channelId)
                return result
            }
    }

    /**
     * Every constructor parameter has a default, so ActionChatFragment() is a valid instance. It
     * has seven null strings, a null requiredWorkspace and showToolbar true. The chat() factory
     * repeats the same defaults.
     */
    public class ActionChatFragment(
        val chatId: String? = null,
        val messageId: String? = null,
        val editScheduledMessageId: String? = null,
        val chatWithUserProfileId: String? = null,
        val reviewNumber: String? = null,
        val projectKey: String? = null,
        val threadSourceChatId: String? = null,
        val requiredWorkspace: RequiredWorkspace? = null,
        val showToolbar: Boolean = true
    ) : NavDirections {
        public override val actionId: Int = R.id.action_chat_fragment

        public override fun toString(): String =
            "ActionChatFragment(chatId=$chatId, messageId=$messageId, editScheduledMessageId=$editScheduledMessageId, chatWithUserProfileId=$chatWithUserProfileId, reviewNumber=$reviewNumber, projectKey=$projectKey, threadSourceChatId=$threadSourceChatId, requiredWorkspace=$requiredWorkspace, showToolbar=$showToolbar)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionChatFragment) return false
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

        public override fun hashCode(): Int {
            var result = chatId?.hashCode() ?: 0
            result = 31 * result + (messageId?.hashCode() ?: 0)
            result = 31 * result + (editScheduledMessageId?.hashCode() ?: 0)
            result = 31 * result + (chatWithUserProfileId?.hashCode() ?: 0)
            result = 31 * result + (reviewNumber?.hashCode() ?: 0)
            result = 31 * result + (projectKey?.hashCode() ?: 0)
            result = 31 * result + (threadSourceChatId?.hashCode() ?: 0)
            result = 31 * result + (requiredWorkspace?.hashCode() ?: 0)
            // A Boolean adds 1 for true and 0 for false. With every other field null, the fold
            // stays at 0 until this step, so the hash is 1 when showToolbar is true and 0 when it
            // is false.
            result = 31 * result + (if (showToolbar) 1 else 0)
            return result
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                result.putString("messageId", this.messageId)
                result.putString("editScheduledMessageId", this.editScheduledMessageId)
                result.putString("chatWithUserProfileId", this.chatWithUserProfileId)
                result.putString("reviewNumber", this.reviewNumber)
                result.putString("projectKey", this.projectKey)
                result.putString("threadSourceChatId", this.threadSourceChatId)
                // The type test checks the declared class RequiredWorkspace, not the runtime
                // value, so the same branch runs for every instance, including one holding null.
                // Bundle.putParcelable and putSerializable both accept null, so a null workspace
                // is still stored under the key. Parcelable is tried first, so a type that
                // implements both interfaces goes in as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(RequiredWorkspace::class.java)) {
                    result.putParcelable("requiredWorkspace", this.requiredWorkspace as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(RequiredWorkspace::class.java)) {
                    result.putSerializable("requiredWorkspace",
                            this.requiredWorkspace as Serializable?)
                }
                // The type test above has no else branch. If RequiredWorkspace implements neither
                // interface, the "requiredWorkspace" key is left out without any error, and the
                // Bundle then holds only the seven strings and this boolean.
                result.putBoolean("showToolbar", this.showToolbar)
                return result
            }
    }

    /**
     * All three values are required. projectKeyId is an object rather than a string, so it goes
     * through the type test in the getter below. Declaration order of hashCode, toString and
     * equals has no effect.
     */
    public class ActionChecklistDocumentFragment(
        val projectKeyId: ProjectKeyId,
        val documentId: String,
        val checklistId: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_checklist_document_fragment

        /**
         * Folds three non-null values in the same order that equals compares them. Each value is
         * hashed directly, because none of them can be null.
         */
        public override fun hashCode(): Int {
            var result = projectKeyId.hashCode()
            result = 31 * result + documentId.hashCode()
            result = 31 * result + checklistId.hashCode()
            return result
        }

        public override fun toString(): String =
            "ActionChecklistDocumentFragment(projectKeyId=$projectKeyId, documentId=$documentId, checklistId=$checklistId)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionChecklistDocumentFragment) return false
            if (projectKeyId != other.projectKeyId) return false
            if (documentId != other.documentId) return false
            if (checklistId != other.checklistId) return false
            return true
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // projectKeyId is non-null, so it is cast to a non-null Parcelable or
                // Serializable. If ProjectKeyId implements neither interface, the final else
                // throws every time `arguments` is read, and no Bundle reaches the destination. An
                // enum type passes because java.lang.Enum implements Serializable, which is why
                // the message names enums.
                if (Parcelable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
                    result.putParcelable("projectKeyId", this.projectKeyId as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
                    result.putSerializable("projectKeyId", this.projectKeyId as Serializable)
                } else {
                    throw UnsupportedOperationException(ProjectKeyId::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The string ids are written after the type test. If that test throws, the Bundle
                // being built is simply discarded.
                result.putString("documentId", this.documentId)
                result.putString("checklistId", this.checklistId)
                return result
            }
    }

    /**
     * All four values are optional, so codeBlock() with no arguments is valid. The two string keys
     * are always written. The codeBlock and fileInfo keys appear only when their declared types
     * pass the Parcelable or Serializable test.
     */
    public class ActionCodeBlockFragment(
        val chatId: String? = null,
        val messageId: String? = null,
        val codeBlock: CodeBlock? = null,
        val fileInfo: CodeBlockContract.FileInfo? = null
    ) : NavDirections {
        public override val actionId: Int = R.id.action_code_block_fragment

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionCodeBlockFragment) return false
            if (chatId != other.chatId) return false
            if (messageId != other.messageId) return false
            if (codeBlock != other.codeBlock) return false
            if (fileInfo != other.fileInfo) return false
            return true
        }

        public override fun hashCode(): Int {
            var result = chatId?.hashCode() ?: 0
            result = 31 * result + (messageId?.hashCode() ?: 0)
            result = 31 * result + (codeBlock?.hashCode() ?: 0)
            result = 31 * result + (fileInfo?.hashCode() ?: 0)
            return result
        }

        public override fun toString(): String =
            "ActionCodeBlockFragment(chatId=$chatId, messageId=$messageId, codeBlock=$codeBlock, fileInfo=$fileInfo)"

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                result.putString("messageId", this.messageId)
                // CodeBlock and CodeBlockContract.FileInfo are tested separately. If either type
                // fits neither interface, only that key is skipped, with no exception, and the
                // other key is still written.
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
    }

    /**
     * Carries one required projectKey. Its hashCode is just the string hash, so projectKey "a"
     * gives 97.
     */
    public class ActionCodeReviewListFragment(
        val projectKey: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_code_review_list_fragment

        public override fun toString(): String =
            "ActionCodeReviewListFragment(projectKey=$projectKey)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionCodeReviewListFragment) return false
            if (projectKey != other.projectKey) return false
            return true
        }

        public override fun hashCode(): Int = projectKey.hashCode()

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("projectKey", this.projectKey)
                return result
            }
    }

    /**
     * tabToOpen is the only required value, and the other eight are nullable. The
     * codeReviewShell() factory gives none of them defaults, so callers must pass all nine
     * explicitly, even where they pass null.
     */
    public class ActionCodeReviewShellFragment(
        val tabToOpen: CodeReviewShellContract.TabToOpen,
        val reviewNumber: String?,
        val projectKey: String?,
        val channelId: String?,
        val messageId: String?,
        val requiredWorkspace: RequiredWorkspace?,
        val revisions: String?,
        val discussionId: String?,
        val fileId: String?
    ) : NavDirections {
        public override val actionId: Int = R.id.action_code_review_shell_fragment

        public override fun toString(): String =
            "ActionCodeReviewShellFragment(tabToOpen=$tabToOpen, reviewNumber=$reviewNumber, projectKey=$projectKey, channelId=$channelId, messageId=$messageId, requiredWorkspace=$requiredWorkspace, revisions=$revisions, discussionId=$discussionId, fileId=$fileId)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionCodeReviewShellFragment) return false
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

        public override fun hashCode(): Int {
            // tabToOpen is non-null and is folded first with no fallback. Each of the eight
            // nullable values that follow adds 0 when it is null.
            var result = tabToOpen.hashCode()
            result = 31 * result + (reviewNumber?.hashCode() ?: 0)
            result = 31 * result + (projectKey?.hashCode() ?: 0)
            result = 31 * result + (channelId?.hashCode() ?: 0)
            result = 31 * result + (messageId?.hashCode() ?: 0)
            result = 31 * result + (requiredWorkspace?.hashCode() ?: 0)
            result = 31 * result + (revisions?.hashCode() ?: 0)
            result = 31 * result + (discussionId?.hashCode() ?: 0)
            result = 31 * result + (fileId?.hashCode() ?: 0)
            return result
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("reviewNumber", this.reviewNumber)
                result.putString("projectKey", this.projectKey)
                result.putString("channelId", this.channelId)
                result.putString("messageId", this.messageId)
                // The nullable workspace uses the same silent-skip test as the chat class. Within
                // this one getter, a missing workspace interface drops only that key, while a
                // missing tabToOpen interface below aborts the whole Bundle.
                if (Parcelable::class.java.isAssignableFrom(RequiredWorkspace::class.java)) {
                    result.putParcelable("requiredWorkspace", this.requiredWorkspace as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(RequiredWorkspace::class.java)) {
                    result.putSerializable("requiredWorkspace",
                            this.requiredWorkspace as Serializable?)
                }
                // tabToOpen is non-null and this test has an else branch. If
                // CodeReviewShellContract.TabToOpen is neither Parcelable nor Serializable,
                // reading `arguments` throws UnsupportedOperationException, and the strings
                // already put are discarded.
                if (Parcelable::class.java.isAssignableFrom(CodeReviewShellContract.TabToOpen::class.java)) {
                    result.putParcelable("tabToOpen", this.tabToOpen as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CodeReviewShellContract.TabToOpen::class.java)) {
                    result.putSerializable("tabToOpen", this.tabToOpen as Serializable)
                } else {
                    throw UnsupportedOperationException(CodeReviewShellContract.TabToOpen::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The remaining strings go in after the tabToOpen test. Bundle keys have no order,
                // so writing them after the object values changes nothing for the receiver.
                result.putString("revisions", this.revisions)
                result.putString("discussionId", this.discussionId)
                result.putString("fileId", this.fileId)
                return result
            }
    }

    /**
     * Carries one required chatId, written as "chatId". Its hash is the string hash of chatId
     * alone.
     */
    public class ActionCodeReviewersFragment(
        val chatId: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_code_reviewers_fragment

        public override fun toString(): String =
            "ActionCodeReviewersFragment(chatId=$chatId)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionCodeReviewersFragment) return false
            if (chatId != other.chatId) return false
            return true
        }

        public override fun hashCode(): Int = chatId.hashCode()

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                return result
            }
    }

    /**
     * projectKey and repositoryName are required, and the two branch strings are nullable.
     * commitList() has no defaults, so showToolbar must always be chosen explicitly.
     */
    public class ActionCommitListFragment(
        val projectKey: String,
        val repositoryName: String,
        val selectedBranchHead: String?,
        val selectedBranchRef: String?,
        val showToolbar: Boolean
    ) : NavDirections {
        public override val actionId: Int = R.id.action_commit_list_fragment

        public override fun hashCode(): Int {
            var result = projectKey.hashCode()
            result = 31 * result + repositoryName.hashCode()
            result = 31 * result + (selectedBranchHead?.hashCode() ?: 0)
            result = 31 * result + (selectedBranchRef?.hashCode() ?: 0)
            // showToolbar adds 1 or 0 after the four strings. Two otherwise identical instances
            // that differ only in this flag therefore hash one apart.
            result = 31 * result + (if (showToolbar) 1 else 0)
            return result
        }

        public override fun toString(): String =
            "ActionCommitListFragment(projectKey=$projectKey, repositoryName=$repositoryName, selectedBranchHead=$selectedBranchHead, selectedBranchRef=$selectedBranchRef, showToolbar=$showToolbar)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionCommitListFragment) return false
            if (projectKey != other.projectKey) return false
            if (repositoryName != other.repositoryName) return false
            if (selectedBranchHead != other.selectedBranchHead) return false
            if (selectedBranchRef != other.selectedBranchRef) return false
            if (showToolbar != other.showToolbar) return false
            return true
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("projectKey", this.projectKey)
                result.putString("repositoryName", this.repositoryName)
                result.putString("selectedBranchHead", this.selectedBranchHead)
                result.putString("selectedBranchRef", this.selectedBranchRef)
                result.putBoolean("showToolbar", this.showToolbar)
                return result
            }
    }

    /**
     * projectKeyId is required and folderId is optional. The documents() factory defaults folderId
     * to null, and null is still written under "folderId".
     */
    public class ActionDocuments(
        val projectKeyId: ProjectKeyId,
        val folderId: String?
    ) : NavDirections {
        public override val actionId: Int = R.id.action_documents

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionDocuments) return false
            if (projectKeyId != other.projectKeyId) return false
            if (folderId != other.folderId) return false
            return true
        }

        public override fun hashCode(): Int {
            var result = projectKeyId.hashCode()
            result = 31 * result + (folderId?.hashCode() ?: 0)
            return result
        }

        public override fun toString(): String =
            "ActionDocuments(projectKeyId=$projectKeyId, folderId=$folderId)"

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // Same rule as the checklist class: if ProjectKeyId is neither Parcelable nor
                // Serializable, every read of `arguments` throws, so no Bundle is produced even
                // though folderId has already been written.
                if (Parcelable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
                    result.putParcelable("projectKeyId", this.projectKeyId as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
                    result.putSerializable("projectKeyId", this.projectKeyId as Serializable)
                } else {
                    throw UnsupportedOperationException(ProjectKeyId::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("folderId", this.folderId)
                return result
            }
    }

    public class ActionDocumentsFile : NavDirections {
        public override val actionId: Int
            get() = 0

        /**
         * There are no fields, so all instances are equal, and hashCode returns the constant 0 to
         * match. The toString text reports projectKeyId and fileId as null.
         */
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionDocumentsFile) return false
            return true
        }

        public override fun hashCode(): Int = 0

        public override fun toString(): String =
            "ActionDocumentsFile(projectKeyId=null, fileId=null)"

        public override val arguments: Bundle
            get() {
                if (Parcelable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
                    throw NullPointerException("null cannot be cast to non-null type android.os.Parcelable")
                }
                if (Serializable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
                    throw NullPointerException("null cannot be cast to non-null type java.io.Serializable")
                }
                throw UnsupportedOperationException(ProjectKeyId::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
    }

    /**
     * Carries two required ids for R.id.action_edit_channel_info_fragment. It uses the same keys
     * and hash formula as the other channel classes.
     */
    public class ActionEditChannelInfoFragment(
        val chatId: String,
        val channelId: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_edit_channel_info_fragment

        public override fun toString(): String =
            "ActionEditChannelInfoFragment(chatId=$chatId, channelId=$channelId)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionEditChannelInfoFragment) return false
            if (chatId != other.chatId) return false
            if (channelId != other.channelId) return false
            return true
        }

        public override fun hashCode(): Int {
            var result = chatId.hashCode()
            result = 31 * result + channelId.hashCode()
            return result
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                result.putString("channelId", this.channelId)
                return result
            }
    }

    /**
     * Carries one required memberId. It has the same key name as the profile class below, but a
     * different actionId and class, so instances of the two are never equal.
     */
    public class ActionEditProfileFragment(
        val memberId: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_edit_profile_fragment

        public override fun toString(): String =
            "ActionEditProfileFragment(memberId=$memberId)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionEditProfileFragment) return false
            if (memberId != other.memberId) return false
            return true
        }

        public override fun hashCode(): Int = memberId.hashCode()

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("memberId", this.memberId)
                return result
            }
    }

    /**
     * Intent implements Parcelable, so the first branch always runs and the else branch cannot be
     * reached for this type. Intent does not override equals, so two of these instances are equal
     * only when they hold the same Intent object.
     */
    public class ActionExternalSharingFragment(
        val intent: Intent
    ) : NavDirections {
        public override val actionId: Int = R.id.action_external_sharing_fragment

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionExternalSharingFragment) return false
            if (intent != other.intent) return false
            return true
        }

        public override fun hashCode(): Int = intent.hashCode()

        public override fun toString(): String =
            "ActionExternalSharingFragment(intent=$intent)"

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Intent::class.java)) {
                    result.putParcelable("intent", this.intent as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Intent::class.java)) {
                    result.putSerializable("intent", this.intent as Serializable)
                } else {
                    throw UnsupportedOperationException(Intent::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * The constructor defaults selectedLine and selectedCount to -1 and showToolbar to 0.
     * showToolbar is an Int here and is written with putInt, so the receiver has to read it as an
     * int, not as a boolean.
     */
    public class ActionFileTreeFragment(
        val filePath: String? = null,
        val selectedLine: Int = -1,
        val selectedCount: Int = -1,
        val branch: String? = null,
        val repositoryName: String? = null,
        val projectKey: String? = null,
        val showToolbar: Int = 0
    ) : NavDirections {
        public override val actionId: Int = R.id.action_file_tree_fragment

        public override fun hashCode(): Int {
            var result = filePath?.hashCode() ?: 0
            // An Int's hash is its own value. With all constructor defaults, the fold runs 0, -1,
            // -32, -992, -30752, -953312, and ends at -29552672 because showToolbar adds 0.
            result = 31 * result + selectedLine.hashCode()
            result = 31 * result + selectedCount.hashCode()
            result = 31 * result + (branch?.hashCode() ?: 0)
            result = 31 * result + (repositoryName?.hashCode() ?: 0)
            result = 31 * result + (projectKey?.hashCode() ?: 0)
            result = 31 * result + showToolbar.hashCode()
            return result
        }

        public override fun toString(): String =
            "ActionFileTreeFragment(filePath=$filePath, selectedLine=$selectedLine, selectedCount=$selectedCount, branch=$branch, repositoryName=$repositoryName, projectKey=$projectKey, showToolbar=$showToolbar)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionFileTreeFragment) return false
            if (filePath != other.filePath) return false
            if (selectedLine != other.selectedLine) return false
            if (selectedCount != other.selectedCount) return false
            if (branch != other.branch) return false
            if (repositoryName != other.repositoryName) return false
            if (projectKey != other.projectKey) return false
            if (showToolbar != other.showToolbar) return false
            return true
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("filePath", this.filePath)
                result.putInt("selectedLine", this.selectedLine)
                result.putInt("selectedCount", this.selectedCount)
                result.putString("branch", this.branch)
                result.putString("repositoryName", this.repositoryName)
                result.putString("projectKey", this.projectKey)
                result.putInt("showToolbar", this.showToolbar)
                return result
            }
    }

    /**
     * images, title and subtitle are required, and memberProfile is nullable. Two Booleans control
     * the preview flags. imagePreview() passes all seven values straight through in the same
     * order.
     */
    public class ActionImagePreviewFragment(
        val images: GalleryImageList,
        val selectedImage: Int,
        val title: String,
        val subtitle: String,
        val memberProfile: ParcelableMemberProfile?,
        val showDownloadButton: Boolean,
        val showImageName: Boolean
    ) : NavDirections {
        public override val actionId: Int = R.id.action_image_preview_fragment

        public override fun hashCode(): Int {
            var result = images.hashCode()
            // selectedImage adds its own int value. The two flags at the end each add 1 or 0, so
            // toggling showImageName changes the hash by exactly one.
            result = 31 * result + selectedImage.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + subtitle.hashCode()
            result = 31 * result + (memberProfile?.hashCode() ?: 0)
            result = 31 * result + (if (showDownloadButton) 1 else 0)
            result = 31 * result + (if (showImageName) 1 else 0)
            return result
        }

        public override fun toString(): String =
            "ActionImagePreviewFragment(images=$images, selectedImage=$selectedImage, title=$title, subtitle=$subtitle, memberProfile=$memberProfile, showDownloadButton=$showDownloadButton, showImageName=$showImageName)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionImagePreviewFragment) return false
            if (images != other.images) return false
            if (selectedImage != other.selectedImage) return false
            if (title != other.title) return false
            if (subtitle != other.subtitle) return false
            if (memberProfile != other.memberProfile) return false
            if (showDownloadButton != other.showDownloadButton) return false
            if (showImageName != other.showImageName) return false
            return true
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(GalleryImageList::class.java)) {
                    result.putParcelable("images", this.images as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(GalleryImageList::class.java)) {
                    result.putSerializable("images", this.images as Serializable)
                } else {
                    throw UnsupportedOperationException(GalleryImageList::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putInt("selectedImage", this.selectedImage)
                result.putString("title", this.title)
                result.putString("subtitle", this.subtitle)
                // memberProfile is nullable, but this test does have an else branch. If
                // ParcelableMemberProfile implements neither interface, reading `arguments` throws
                // even when memberProfile is null. If the type is Parcelable, a null profile is
                // stored as null.
                if (Parcelable::class.java.isAssignableFrom(ParcelableMemberProfile::class.java)) {
                    result.putParcelable("memberProfile", this.memberProfile as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ParcelableMemberProfile::class.java)) {
                    result.putSerializable("memberProfile", this.memberProfile as Serializable?)
                } else {
                    throw UnsupportedOperationException(ParcelableMemberProfile::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("showDownloadButton", this.showDownloadButton)
                result.putBoolean("showImageName", this.showImageName)
                return result
            }
    }

    /**
     * Carries two required ids for R.id.action_invite_members_to_channel. It uses the same keys
     * and hash formula as the channel classes above.
     */
    public class ActionInviteMembersToChannel(
        val chatId: String,
        val channelId: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_invite_members_to_channel

        public override fun toString(): String =
            "ActionInviteMembersToChannel(chatId=$chatId, channelId=$channelId)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionInviteMembersToChannel) return false
            if (chatId != other.chatId) return false
            if (channelId != other.channelId) return false
            return true
        }

        public override fun hashCode(): Int {
            var result = chatId.hashCode()
            result = 31 * result + channelId.hashCode()
            return result
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                result.putString("channelId", this.channelId)
                return result
            }
    }

    /**
     * projectId and fieldType are required, while issueId and customFieldId may be null.
     */
    public class ActionIssueElementSelectionFragment(
        val issueId: String?,
        val projectId: String,
        val fieldType: String,
        val customFieldId: String?
    ) : NavDirections {
        public override val actionId: Int = R.id.action_issue_element_selection_fragment

        /**
         * Null issueId and customFieldId each contribute 0. For example, issueId null, projectId
         * "a", fieldType "b" and customFieldId null give ((0 × 31 + 97) × 31 + 98) × 31 = 96255.
         */
        public override fun hashCode(): Int {
            var result = issueId?.hashCode() ?: 0
            result = 31 * result + projectId.hashCode()
            result = 31 * result + fieldType.hashCode()
            result = 31 * result + (customFieldId?.hashCode() ?: 0)
            return result
        }

        public override fun toString(): String =
            "ActionIssueElementSelectionFragment(issueId=$issueId, projectId=$projectId, fieldType=$fieldType, customFieldId=$customFieldId)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionIssueElementSelectionFragment) return false
            if (issueId != other.issueId) return false
            if (projectId != other.projectId) return false
            if (fieldType != other.fieldType) return false
            if (customFieldId != other.customFieldId) return false
            return true
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("issueId", this.issueId)
                result.putString("projectId", this.projectId)
                result.putString("fieldType", this.fieldType)
                result.putString("customFieldId", this.customFieldId)
                return result
            }
    }

    public class ActionIssueFilterListFragment : NavDirections {
        public override val actionId: Int
            get() = 0

        /**
         * There are no fields, so all instances of this class are equal, and the constant hashCode
         * of 0 agrees with that.
         */
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionIssueFilterListFragment) return false
            return true
        }

        public override fun hashCode(): Int = 0

        public override fun toString(): String =
            "ActionIssueFilterListFragment(filtersNames=null, filtersIds=null, selectedFiltersIds=null)"

        /**
         * Writes three keys, each holding null: "filtersNames", "filtersIds" and
         * "selectedFiltersIds". containsKey is true for all three on the receiving side.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("filtersNames", null)
                result.putString("filtersIds", null)
                result.putString("selectedFiltersIds", null)
                return result
            }
    }

    /**
     * Writes the same three keys, with the same null values, as the value-selection class below.
     * The two are never equal to each other, because each equals checks its own class, even though
     * both hash to 0.
     */
    public class ActionIssueFilterValueCustomSelectionFragment : NavDirections {
        public override val actionId: Int
            get() = 0

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionIssueFilterValueCustomSelectionFragment) return false
            return true
        }

        public override fun hashCode(): Int = 0

        public override fun toString(): String =
            "ActionIssueFilterValueCustomSelectionFragment(projectId=null, filterId=null, mode=null)"

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("projectId", null)
                result.putString("filterId", null)
                result.putString("mode", null)
                return result
            }
    }

    /**
     * There are no fields, so every instance equals every other instance of this class. Its Bundle
     * holds "projectId", "filterId" and "mode" mapped to null.
     */
    public class ActionIssueFilterValueSelectionFragment : NavDirections {
        public override val actionId: Int
            get() = 0

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionIssueFilterValueSelectionFragment) return false
            return true
        }

        public override fun hashCode(): Int = 0

        public override fun toString(): String =
            "ActionIssueFilterValueSelectionFragment(projectId=null, filterId=null, mode=null)"

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("projectId", null)
                result.putString("filterId", null)
                result.putString("mode", null)
                return result
            }
    }

    /**
     * All thirteen strings are nullable and defaulted in the constructor. The issue() factory
     * declares no defaults, though, so callers going through it must pass all thirteen.
     */
    public class ActionIssueFragment(
        val issueId: String? = null,
        val issueNumber: String? = null,
        val projectId: String? = null,
        val projectKey: String? = null,
        val messageId: String? = null,
        val channelId: String? = null,
        val todoId: String? = null,
        val status: String? = null,
        val boardId: String? = null,
        val sprintId: String? = null,
        val title: String? = null,
        val description: String? = null,
        val cloneFromIssueId: String? = null
    ) : NavDirections {
        public override val actionId: Int = R.id.action_issue_fragment

        public override fun toString(): String =
            "ActionIssueFragment(issueId=$issueId, issueNumber=$issueNumber, projectId=$projectId, projectKey=$projectKey, messageId=$messageId, channelId=$channelId, todoId=$todoId, status=$status, boardId=$boardId, sprintId=$sprintId, title=$title, description=$description, cloneFromIssueId=$cloneFromIssueId)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionIssueFragment) return false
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
         * Each null field adds 0, so an instance with every field null hashes to 0. Changing one
         * field alters the result through its position in the 31-based fold.
         */
        public override fun hashCode(): Int {
            var result = issueId?.hashCode() ?: 0
            result = 31 * result + (issueNumber?.hashCode() ?: 0)
            result = 31 * result + (projectId?.hashCode() ?: 0)
            result = 31 * result + (projectKey?.hashCode() ?: 0)
            result = 31 * result + (messageId?.hashCode() ?: 0)
            result = 31 * result + (channelId?.hashCode() ?: 0)
            result = 31 * result + (todoId?.hashCode() ?: 0)
            result = 31 * result + (status?.hashCode() ?: 0)
            result = 31 * result + (boardId?.hashCode() ?: 0)
            result = 31 * result + (sprintId?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (cloneFromIssueId?.hashCode() ?: 0)
            return result
        }

        public override val arguments: Bundle
            get() {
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
    }

    /**
     * projectId is required, and useDefaultStatuses is written as a boolean. For projectId "a"
     * with useDefaultStatuses true, the hash is 97 × 31 + 1 = 3008; with false, it is 3007.
     */
    public class ActionIssueListFragment(
        val projectId: String,
        val useDefaultStatuses: Boolean
    ) : NavDirections {
        public override val actionId: Int = R.id.action_issue_list_fragment

        public override fun toString(): String =
            "ActionIssueListFragment(projectId=$projectId, useDefaultStatuses=$useDefaultStatuses)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionIssueListFragment) return false
            if (projectId != other.projectId) return false
            if (useDefaultStatuses != other.useDefaultStatuses) return false
            return true
        }

        public override fun hashCode(): Int {
            var result = projectId.hashCode()
            result = 31 * result + (if (useDefaultStatuses) 1 else 0)
            return result
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("projectId", this.projectId)
                result.putBoolean("useDefaultStatuses", this.useDefaultStatuses)
                return result
            }
    }

    /**
     * The constructor takes start, end and meetingId in that order, but hashCode, equals, toString
     * and the Bundle all handle meetingId first. Positional calls must follow the constructor
     * order, as meeting() does.
     */
    public class ActionMeetingFragment(
        val start: Long,
        val end: Long,
        val meetingId: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_meeting_fragment

        /**
         * A Long's hash xors its upper 32 bits into its lower 32 bits, so 5 hashes to 5 and 2^32
         * hashes to 1. With meetingId "a", start 0 and end 0, the result is 97 × 31 × 31 = 93217.
         */
        public override fun hashCode(): Int {
            var result = meetingId.hashCode()
            result = 31 * result + start.hashCode()
            result = 31 * result + end.hashCode()
            return result
        }

        public override fun toString(): String =
            "ActionMeetingFragment(meetingId=$meetingId, start=$start, end=$end)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionMeetingFragment) return false
            if (meetingId != other.meetingId) return false
            if (start != other.start) return false
            if (end != other.end) return false
            return true
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("meetingId", this.meetingId)
                // start and end are stored with putLong, so the receiver must read them with
                // getLong. Reading them as ints would not return these values.
                result.putLong("start", this.start)
                result.putLong("end", this.end)
                return result
            }
    }

    public class ActionMergeRequestChanges : NavDirections {
        public override val actionId: Int
            get() = 0

        /**
         * There are no fields, so all instances are equal, and hashCode is the constant 0. The
         * getter below writes six review-related keys, all null.
         */
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionMergeRequestChanges) return false
            return true
        }

        public override fun hashCode(): Int = 0

        public override fun toString(): String =
            "ActionMergeRequestChanges(reviewId=null, reviewNumber=null, projectKey=null, revisions=null, discussionId=null, fileId=null)"

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("reviewId", null)
                result.putString("reviewNumber", null)
                result.putString("projectKey", null)
                result.putString("revisions", null)
                result.putString("discussionId", null)
                result.putString("fileId", null)
                return result
            }
    }

    /**
     * Carries one required reviewId. Its hash is the string hash of reviewId.
     */
    public class ActionMergeRequestEdit(
        val reviewId: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_merge_request_edit

        public override fun toString(): String =
            "ActionMergeRequestEdit(reviewId=$reviewId)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionMergeRequestEdit) return false
            if (reviewId != other.reviewId) return false
            return true
        }

        public override fun hashCode(): Int = reviewId.hashCode()

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("reviewId", this.reviewId)
                return result
            }
    }

    /**
     * This class takes no constructor values. mode is fixed to ProjectSelectionMode.ISSUE_CREATION
     * and the four strings are fixed to null, so all instances are equal. Its Bundle uses the same
     * keys as the project-selection class, but the two classes never compare equal.
     */
    public class ActionNewIssueFragment : NavDirections {
        val mode: ProjectSelectionMode = ProjectSelectionMode.ISSUE_CREATION

        val messageId: String? = null

        val channelId: String? = null

        val todoId: String? = null

        val selectedProjectId: String? = null

        public override val actionId: Int = R.id.action_new_issue_fragment

        public override fun toString(): String =
            "ActionNewIssueFragment(mode=$mode, messageId=$messageId, channelId=$channelId, todoId=$todoId, selectedProjectId=$selectedProjectId)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionNewIssueFragment) return false
            if (mode != other.mode) return false
            if (messageId != other.messageId) return false
            if (channelId != other.channelId) return false
            if (todoId != other.todoId) return false
            if (selectedProjectId != other.selectedProjectId) return false
            return true
        }

        public override fun hashCode(): Int {
            // mode is non-null and folded first. The four null strings then multiply by 31 four
            // times while adding 0, so the hash is mode.hashCode() × 31^4, with Int wraparound.
            var result = mode.hashCode()
            result = 31 * result + (messageId?.hashCode() ?: 0)
            result = 31 * result + (channelId?.hashCode() ?: 0)
            result = 31 * result + (todoId?.hashCode() ?: 0)
            result = 31 * result + (selectedProjectId?.hashCode() ?: 0)
            return result
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // mode is non-null, so this test throws if ProjectSelectionMode implements neither
                // interface. If ProjectSelectionMode is an enum, the Serializable branch applies,
                // because java.lang.Enum implements Serializable.
                if (Parcelable::class.java.isAssignableFrom(ProjectSelectionMode::class.java)) {
                    result.putParcelable("mode", this.mode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ProjectSelectionMode::class.java)) {
                    result.putSerializable("mode", this.mode as Serializable)
                } else {
                    throw UnsupportedOperationException(ProjectSelectionMode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("messageId", this.messageId)
                result.putString("channelId", this.channelId)
                result.putString("todoId", this.todoId)
                result.putString("selectedProjectId", this.selectedProjectId)
                return result
            }
    }

    /**
     * Both values are nullable. The profile() factory requires memberId as an argument but allows
     * null for it, and it defaults userName to null.
     */
    public class ActionProfileFragment(
        val memberId: String?,
        val userName: String?
    ) : NavDirections {
        public override val actionId: Int = R.id.action_profile_fragment

        public override fun toString(): String =
            "ActionProfileFragment(memberId=$memberId, userName=$userName)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionProfileFragment) return false
            if (memberId != other.memberId) return false
            if (userName != other.userName) return false
            return true
        }

        public override fun hashCode(): Int {
            var result = memberId?.hashCode() ?: 0
            result = 31 * result + (userName?.hashCode() ?: 0)
            return result
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("memberId", this.memberId)
                result.putString("userName", this.userName)
                return result
            }
    }

    /**
     * mode is required and the four strings are optional. projectSelection() defaults the strings
     * to null but always needs a mode.
     */
    public class ActionProjectSelectionFragment(
        val mode: ProjectSelectionMode,
        val messageId: String?,
        val channelId: String?,
        val todoId: String?,
        val selectedProjectId: String?
    ) : NavDirections {
        public override val actionId: Int = R.id.action_project_selection_fragment

        public override fun toString(): String =
            "ActionProjectSelectionFragment(mode=$mode, messageId=$messageId, channelId=$channelId, todoId=$todoId, selectedProjectId=$selectedProjectId)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionProjectSelectionFragment) return false
            if (mode != other.mode) return false
            if (messageId != other.messageId) return false
            if (channelId != other.channelId) return false
            if (todoId != other.todoId) return false
            if (selectedProjectId != other.selectedProjectId) return false
            return true
        }

        public override fun hashCode(): Int {
            var result = mode.hashCode()
            result = 31 * result + (messageId?.hashCode() ?: 0)
            result = 31 * result + (channelId?.hashCode() ?: 0)
            result = 31 * result + (todoId?.hashCode() ?: 0)
            result = 31 * result + (selectedProjectId?.hashCode() ?: 0)
            return result
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // This is the same throwing type test as in the new-issue class, applied to a
                // caller-supplied mode. The string keys are written only after the test passes.
                if (Parcelable::class.java.isAssignableFrom(ProjectSelectionMode::class.java)) {
                    result.putParcelable("mode", this.mode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ProjectSelectionMode::class.java)) {
                    result.putSerializable("mode", this.mode as Serializable)
                } else {
                    throw UnsupportedOperationException(ProjectSelectionMode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("messageId", this.messageId)
                result.putString("channelId", this.channelId)
                result.putString("todoId", this.todoId)
                result.putString("selectedProjectId", this.selectedProjectId)
                return result
            }
    }

    /**
     * Only projectKey and repositoryName come from the caller. The two branch properties are body
     * values fixed to null, so every instance writes null under "selectedBranchHead" and
     * "selectedBranchRef".
     */
    public class ActionRepositoryScreen(
        val projectKey: String,
        val repositoryName: String
    ) : NavDirections {
        val selectedBranchHead: String? = null

        val selectedBranchRef: String? = null

        public override val actionId: Int = R.id.action_repository_screen

        /**
         * The two null branch fields add 0 each. So projectKey "a" with repositoryName "b" gives
         * ((97 × 31 + 98) × 31) × 31 = 2983905.
         */
        public override fun hashCode(): Int {
            var result = projectKey.hashCode()
            result = 31 * result + repositoryName.hashCode()
            result = 31 * result + (selectedBranchHead?.hashCode() ?: 0)
            result = 31 * result + (selectedBranchRef?.hashCode() ?: 0)
            return result
        }

        public override fun toString(): String =
            "ActionRepositoryScreen(projectKey=$projectKey, repositoryName=$repositoryName, selectedBranchHead=$selectedBranchHead, selectedBranchRef=$selectedBranchRef)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionRepositoryScreen) return false
            if (projectKey != other.projectKey) return false
            if (repositoryName != other.repositoryName) return false
            if (selectedBranchHead != other.selectedBranchHead) return false
            if (selectedBranchRef != other.selectedBranchRef) return false
            return true
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("projectKey", this.projectKey)
                result.putString("repositoryName", this.repositoryName)
                result.putString("selectedBranchHead", this.selectedBranchHead)
                result.putString("selectedBranchRef", this.selectedBranchRef)
                return result
            }
    }

    /**
     * projectKey and mode are both required. mode goes through the throwing type test in the
     * getter below, which means the getter can fail after projectKey has already been written.
     */
    public class ActionRepositorySelection(
        val projectKey: String,
        val mode: RepositorySelectionMode
    ) : NavDirections {
        public override val actionId: Int = R.id.action_repository_selection

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionRepositorySelection) return false
            if (projectKey != other.projectKey) return false
            if (mode != other.mode) return false
            return true
        }

        public override fun hashCode(): Int {
            var result = projectKey.hashCode()
            result = 31 * result + mode.hashCode()
            return result
        }

        public override fun toString(): String =
            "ActionRepositorySelection(projectKey=$projectKey, mode=$mode)"

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("projectKey", this.projectKey)
                // mode is non-null, so it is cast without `?`. If RepositorySelectionMode
                // implements neither interface, every read of `arguments` throws
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(RepositorySelectionMode::class.java)) {
                    result.putParcelable("mode", this.mode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(RepositorySelectionMode::class.java)) {
                    result.putSerializable("mode", this.mode as Serializable)
                } else {
                    throw UnsupportedOperationException(RepositorySelectionMode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    public class ActionReviewerSelection : NavDirections {
        public override val actionId: Int
            get() = 0

        /**
         * There are no fields, so all instances are equal, and hashCode is the constant 0 to
         * match. The getter below writes a single null under "reviewId".
         */
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionReviewerSelection) return false
            return true
        }

        public override fun hashCode(): Int = 0

        public override fun toString(): String =
            "ActionReviewerSelection(reviewId=null)"

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("reviewId", null)
                return result
            }
    }

    /**
     * Carries one required chatId, written as "chatId". Its hash is the string hash of chatId.
     */
    public class ActionScheduledMessagesFragment(
        val chatId: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_scheduled_messages_fragment

        public override fun toString(): String =
            "ActionScheduledMessagesFragment(chatId=$chatId)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionScheduledMessagesFragment) return false
            if (chatId != other.chatId) return false
            return true
        }

        public override fun hashCode(): Int = chatId.hashCode()

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                return result
            }
    }

    /**
     * Carries one required teamId. It uses the same key and hash as the team class below, but
     * equals keeps the two classes apart.
     */
    public class ActionTeamDescriptionFragment(
        val teamId: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_team_description_fragment

        public override fun toString(): String =
            "ActionTeamDescriptionFragment(teamId=$teamId)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionTeamDescriptionFragment) return false
            if (teamId != other.teamId) return false
            return true
        }

        public override fun hashCode(): Int = teamId.hashCode()

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("teamId", this.teamId)
                return result
            }
    }

    /**
     * Carries one required teamId for R.id.action_team_fragment. Its hash is just the string hash,
     * so "a" gives 97.
     */
    public class ActionTeamFragment(
        val teamId: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_team_fragment

        public override fun toString(): String =
            "ActionTeamFragment(teamId=$teamId)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionTeamFragment) return false
            if (teamId != other.teamId) return false
            return true
        }

        public override fun hashCode(): Int = teamId.hashCode()

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("teamId", this.teamId)
                return result
            }
    }

    /**
     * Every value is nullable here, including projectKeyId, which is required in the checklist and
     * documents classes. The textDocument() factory has no defaults, so callers pass all five.
     */
    public class ActionTextDocumentFragment(
        val projectKeyId: ProjectKeyId?,
        val documentId: String?,
        val textDocumentId: String?,
        val bookAlias: String?,
        val documentAlias: String?
    ) : NavDirections {
        public override val actionId: Int = R.id.action_text_document_fragment

        public override fun toString(): String =
            "ActionTextDocumentFragment(projectKeyId=$projectKeyId, documentId=$documentId, textDocumentId=$textDocumentId, bookAlias=$bookAlias, documentAlias=$documentAlias)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionTextDocumentFragment) return false
            if (projectKeyId != other.projectKeyId) return false
            if (documentId != other.documentId) return false
            if (textDocumentId != other.textDocumentId) return false
            if (bookAlias != other.bookAlias) return false
            if (documentAlias != other.documentAlias) return false
            return true
        }

        public override fun hashCode(): Int {
            var result = projectKeyId?.hashCode() ?: 0
            result = 31 * result + (documentId?.hashCode() ?: 0)
            result = 31 * result + (textDocumentId?.hashCode() ?: 0)
            result = 31 * result + (bookAlias?.hashCode() ?: 0)
            result = 31 * result + (documentAlias?.hashCode() ?: 0)
            return result
        }

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("documentId", this.documentId)
                result.putString("textDocumentId", this.textDocumentId)
                // projectKeyId is nullable, but this test still ends in a throwing else. If
                // ProjectKeyId fits neither interface, reading `arguments` throws even when
                // projectKeyId is null. If the type fits, a null value is stored as null.
                if (Parcelable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
                    result.putParcelable("projectKeyId", this.projectKeyId as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
                    result.putSerializable("projectKeyId", this.projectKeyId as Serializable?)
                } else {
                    throw UnsupportedOperationException(ProjectKeyId::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("bookAlias", this.bookAlias)
                result.putString("documentAlias", this.documentAlias)
                return result
            }
    }

    /**
     * Carries one Boolean, written with putBoolean. The receiver must read it with getBoolean
     * under "showNavBar".
     */
    public class ActionTodoFragment(
        val showNavBar: Boolean
    ) : NavDirections {
        public override val actionId: Int = R.id.action_todo_fragment

        public override fun toString(): String =
            "ActionTodoFragment(showNavBar=$showNavBar)"

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionTodoFragment) return false
            if (showNavBar != other.showNavBar) return false
            return true
        }

        /**
         * A single Boolean field hashes to 1 when true and 0 when false, so the class has only two
         * possible hash values.
         */
        public override fun hashCode(): Int = if (showNavBar) 1 else 0

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("showNavBar", this.showNavBar)
                return result
            }
    }

    /**
     * Each factory calls exactly one constructor and returns it typed as NavDirections, which
     * hides the concrete class from the caller. Defaults declared here apply only to factory
     * calls; direct constructor calls use the constructor's own defaults.
     */
    public companion object {
        public fun alterAbsence(absenceId: String?): NavDirections =
            ActionAlterAbsenceFragment(absenceId)

        /**
         * Both parameters default to null, so blogs() with no arguments gives an instance whose
         * Bundle maps both keys to null.
         */
        public fun blogs(blogAlias: String? = null, blogId: String? = null): NavDirections =
            ActionBlogsFragment(blogAlias, blogId)

        /**
         * All six parameters default to null and are passed positionally in constructor order.
         * Reordering the parameters here without changing the constructor call would silently swap
         * values between keys.
         */
        public fun board(
            projectId: String? = null,
            boardId: String? = null,
            sprintId: String? = null,
            projectKey: String? = null,
            boardName: String? = null,
            sprintName: String? = null
        ): NavDirections = ActionBoardFragment(projectId, boardId, sprintId, projectKey, boardName,
                sprintName)

        /**
         * Accepts only projectId, because the other board-selection field is fixed inside the
         * class.
         */
        public fun boardSelection(projectId: String):
                NavDirections = ActionBoardSelection(projectId)

        /**
         * Passes chatId and then channelId. Swapping the two arguments at the call site produces a
         * different, unequal instance.
         */
        public fun channelInfo(chatId: String, channelId: String): NavDirections =
                ActionChannelInfoFragment(chatId, channelId)

        /**
         * Builds the media variant. The arguments and their order are the same as for the info
         * variant.
         */
        public fun channelMedia(chatId: String, channelId: String): NavDirections =
                ActionChannelMediaFragment(chatId, channelId)

        /**
         * Builds the members variant from the same required chatId and channelId pair.
         */
        public fun channelMembers(chatId: String, channelId: String): NavDirections =
                ActionChannelMembersFragment(chatId, channelId)

        /**
         * Builds the notifications variant from the same required pair of ids.
         */
        public fun channelNotifications(chatId: String, channelId: String):
                NavDirections = ActionChannelNotificationsFragment(chatId, channelId)

        /**
         * Builds the pinned-messages variant from the same required pair of ids.
         */
        public fun channelPinnedMessages(chatId: String, channelId: String):
                NavDirections = ActionChannelPinnedMessagesFragment(chatId, channelId)

        /**
         * The parameter defaults match the constructor's, so chat() with no arguments equals
         * ActionChatFragment(), and the Bundle it yields has showToolbar true.
         */
        public
        fun chat(
            chatId: String? = null,
            messageId: String? = null,
            editScheduledMessageId: String? = null,
            chatWithUserProfileId: String? = null,
            reviewNumber: String? = null,
            projectKey: String? = null,
            threadSourceChatId: String? = null,
            requiredWorkspace: RequiredWorkspace? = null,
            showToolbar: Boolean = true
        ): NavDirections =
            ActionChatFragment(chatId, messageId, editScheduledMessageId, chatWithUserProfileId,
                reviewNumber, projectKey, threadSourceChatId, requiredWorkspace, showToolbar)

        /**
         * All three parameters are required. The returned instance's `arguments` throws if
         * ProjectKeyId fits neither Parcelable nor Serializable.
         */
        public fun checklistDocument(
            projectKeyId: ProjectKeyId,
            documentId: String,
            checklistId: String
        ): NavDirections = ActionChecklistDocumentFragment(projectKeyId, documentId, checklistId)

        /**
         * Every parameter defaults to null. The two object values are added to the Bundle only
         * when their types pass the Parcelable or Serializable test.
         */
        public fun codeBlock(
            chatId: String? = null,
            messageId: String? = null,
            codeBlock: CodeBlock? = null,
            fileInfo: CodeBlockContract.FileInfo? = null
        ): NavDirections = ActionCodeBlockFragment(chatId, messageId, codeBlock, fileInfo)

        /**
         * Wraps a single required projectKey.
         */
        public fun codeReviewList(projectKey: String): NavDirections =
                ActionCodeReviewListFragment(projectKey)

        /**
         * None of the nine parameters has a default, so every call must list them all in
         * constructor order, starting with the required tabToOpen.
         */
        public
        fun codeReviewShell(
            tabToOpen: CodeReviewShellContract.TabToOpen,
            reviewNumber: String?,
            projectKey: String?,
            channelId: String?,
            messageId: String?,
            requiredWorkspace: RequiredWorkspace?,
            revisions: String?,
            discussionId: String?,
            fileId: String?
        ): NavDirections =
            ActionCodeReviewShellFragment(tabToOpen, reviewNumber, projectKey, channelId,
                messageId, requiredWorkspace, revisions, discussionId, fileId)

        /**
         * Wraps a single required chatId.
         */
        public fun codeReviewers(chatId: String): NavDirections =
                ActionCodeReviewersFragment(chatId)

        /**
         * There are no defaults, so showToolbar and both nullable branch strings are always chosen
         * by the caller.
         */
        public fun commitList(
            projectKey: String,
            repositoryName: String,
            selectedBranchHead: String?,
            selectedBranchRef: String?,
            showToolbar: Boolean
        ): NavDirections = ActionCommitListFragment(projectKey, repositoryName,
                selectedBranchHead, selectedBranchRef, showToolbar)

        /**
         * folderId defaults to null. projectKeyId is required and later goes through the throwing
         * type test.
         */
        public fun documents(projectKeyId: ProjectKeyId, folderId: String? = null): NavDirections =
                ActionDocuments(projectKeyId, folderId)

        /**
         * Builds the edit-info variant from the same chatId and channelId pair as the channel
         * classes.
         */
        public fun editChannelInfo(chatId: String, channelId: String): NavDirections
                = ActionEditChannelInfoFragment(chatId, channelId)

        /**
         * Wraps a single required memberId.
         */
        public fun editProfile(memberId: String): NavDirections =
                ActionEditProfileFragment(memberId)

        /**
         * Wraps the given Intent unchanged. Equality of the result follows from how the Intent
         * itself is compared.
         */
        public fun externalSharing(intent: Intent): NavDirections =
                ActionExternalSharingFragment(intent)

        /**
         * filePath, selectedLine and selectedCount have no defaults here, even though the
         * constructor defaults the two ints to -1. The remaining parameters default to null, and
         * showToolbar defaults to 0.
         */
        public
        fun fileTree(
            filePath: String?,
            selectedLine: Int,
            selectedCount: Int,
            branch: String? = null,
            repositoryName: String? = null,
            projectKey: String? = null,
            showToolbar: Int = 0
        ): NavDirections = ActionFileTreeFragment(filePath, selectedLine, selectedCount, branch,
                repositoryName, projectKey, showToolbar)

        /**
         * All seven values are passed through in constructor order. memberProfile may be null, but
         * the returned instance's getter can still throw if the member profile type fits neither
         * interface.
         */
        public
        fun imagePreview(
            images: GalleryImageList,
            selectedImage: Int,
            title: String,
            subtitle: String,
            memberProfile: ParcelableMemberProfile?,
            showDownloadButton: Boolean,
            showImageName: Boolean
        ): NavDirections =
            ActionImagePreviewFragment(images, selectedImage, title, subtitle, memberProfile,
                showDownloadButton, showImageName)

        /**
         * Builds the invite variant from the same two required ids as the channel classes.
         */
        public fun inviteMembersToChannel(chatId: String, channelId: String): NavDirections
                = ActionInviteMembersToChannel(chatId, channelId)

        /**
         * projectId and fieldType are required. issueId and customFieldId must be passed
         * explicitly, but they may be null.
         */
        public fun issueElementSelection(
            issueId: String?,
            projectId: String,
            fieldType: String,
            customFieldId: String?
        ): NavDirections = ActionIssueElementSelectionFragment(issueId, projectId, fieldType,
                customFieldId)

        /**
         * All thirteen values must be passed because no defaults are declared here. They go to the
         * constructor in the same order, so reordering the parameters would move values to
         * different keys.
         */
        public fun issue(
            issueId: String?,
            issueNumber: String?,
            projectId: String?,
            projectKey: String?,
            messageId: String?,
            channelId: String?,
            todoId: String?,
            status: String?,
            boardId: String?,
            sprintId: String?,
            title: String?,
            description: String?,
            cloneFromIssueId: String?
        ): NavDirections = ActionIssueFragment(issueId, issueNumber, projectId, projectKey,
                messageId, channelId, todoId, status, boardId, sprintId, title, description,
                cloneFromIssueId)

        /**
         * Both parameters are required. useDefaultStatuses ends up as a boolean in the Bundle.
         */
        public fun issueList(projectId: String, useDefaultStatuses: Boolean):
                NavDirections = ActionIssueListFragment(projectId, useDefaultStatuses)

        /**
         * Passes start, end and meetingId in constructor order. This differs from the order the
         * class uses inside hashCode and the Bundle, which does not matter because those read
         * fields by name.
         */
        public fun meeting(
            start: Long,
            end: Long,
            meetingId: String
        ): NavDirections = ActionMeetingFragment(start, end, meetingId)

        /**
         * Wraps a single required reviewId.
         */
        public fun mergeRequestEdit(reviewId: String): NavDirections =
                ActionMergeRequestEdit(reviewId)

        /**
         * Takes no parameters. Every call returns an instance equal to every other, with mode
         * fixed to ISSUE_CREATION.
         */
        public fun newIssue(): NavDirections =
            ActionNewIssueFragment()

        /**
         * memberId has no default but may be null, and userName defaults to null.
         */
        public fun profile(memberId: String?, userName: String? = null): NavDirections =
                ActionProfileFragment(memberId, userName)

        /**
         * mode is required and the four strings default to null. The result carries its mode
         * through the throwing type test.
         */
        public
        fun projectSelection(
            mode: ProjectSelectionMode,
            messageId: String? = null,
            channelId: String? = null,
            todoId: String? = null,
            selectedProjectId: String? = null
        ): NavDirections = ActionProjectSelectionFragment(mode, messageId, channelId, todoId,
                selectedProjectId)

        /**
         * Accepts only the two required strings. The branch fields are fixed to null inside the
         * class.
         */
        public fun repositoryScreen(
            projectKey: String,
            repositoryName: String
        ): NavDirections = ActionRepositoryScreen(projectKey, repositoryName)

        /**
         * Both values are required. The returned instance's getter throws if
         * RepositorySelectionMode fits neither interface.
         */
        public fun repositorySelection(projectKey: String, mode: RepositorySelectionMode):
                NavDirections = ActionRepositorySelection(projectKey, mode)

        /**
         * Wraps a single required chatId.
         */
        public fun scheduledMessages(chatId: String): NavDirections =
                ActionScheduledMessagesFragment(chatId)

        /**
         * Wraps a single required teamId.
         */
        public fun teamDescription(teamId: String): NavDirections =
                ActionTeamDescriptionFragment(teamId)

        /**
         * Wraps a single required teamId. The result is never equal to the team-description result
         * built from the same id.
         */
        public fun team(teamId: String): NavDirections = ActionTeamFragment(teamId)

        /**
         * No defaults are declared, so all five nullable values, including projectKeyId, must be
         * passed explicitly.
         */
        public
        fun textDocument(
            projectKeyId: ProjectKeyId?,
            documentId: String?,
            textDocumentId: String?,
            bookAlias: String?,
            documentAlias: String?
        ): NavDirections = ActionTextDocumentFragment(projectKeyId, documentId, textDocumentId,
                bookAlias, documentAlias)

        /**
         * Wraps one required Boolean, which becomes the "showNavBar" entry.
         */
        public fun todo(showNavBar: Boolean): NavDirections =
                ActionTodoFragment(showNavBar)
    }
}
