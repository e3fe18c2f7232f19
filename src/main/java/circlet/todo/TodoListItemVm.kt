package circlet.todo

import circlet.client.api.TodoAnchor
import circlet.client.api.TodoContent
import circlet.client.api.TodoItemContent
import circlet.client.api.TodoItemContentKind
import circlet.client.api.TodoItemContentMdText
import circlet.client.api.TodoItemRecord
import circlet.platform.api.Ref
import circlet.platform.api.Unfurl
import circlet.platform.client.resolveOrThrow
import java.util.concurrent.CancellationException
import libraries.klogging.isTestMode

class TodoListItemVm(
    val ref: Ref<TodoItemRecord>?,
    val sourceRecord: TodoItemRecord?
) {
    val anchor : TodoAnchor
    /**
     * When both ref and sourceRecord are null, the constructor throws IllegalStateException; the
     * init block below reads this value, so it must be set first.
     */
    val record: TodoItemRecord = ref?.resolveOrThrow() ?: sourceRecord ?: throw IllegalStateException("wrong TodoListItemVm")
    val category: TodoItemCategory
    val matchedText: String
    val description = (record.content as? TodoContent?)?.extId

    init {
        // Uses sourceRecord's temporaryId when present, otherwise the resolved record's temporaryId.
        anchor = TodoAnchor(record.id, sourceRecord?.temporaryId ?: record.temporaryId)

        val categoryInfo = resolveCategory(record.content)
        category = categoryInfo.first
        matchedText = categoryInfo.second
    }

    // Returns the category, the category-matched text in the original content and the category priority
    private fun resolveCategory(content: TodoItemContent): Triple<TodoItemCategory, String, Int> {
        val categoryInfoByConcreteContent =
            (content as? TodoContent)?.let { todoContent ->
                val t = todoContent.kind ?: TodoItemContentKind.NONE
                val link = todoContent.link ?: ""
                when (t) {
                    // NONE and REGULAR fall back to the task category with empty matched text.
                    TodoItemContentKind.NONE -> defaultCategoryInfo
                    TodoItemContentKind.REGULAR -> defaultCategoryInfo
                    TodoItemContentKind.MESSAGE -> {
                        Triple(KnownCategories.chatCategory, link, KnownCategories.chatCategory.priority)
                    }
                    TodoItemContentKind.ISSUE, TodoItemContentKind.EXTERNAL_ISSUE -> {
                        Triple(KnownCategories.issuesCategory, link, KnownCategories.issuesCategory.priority)
                    }
                    TodoItemContentKind.BLOG -> {
                        Triple(KnownCategories.articlesCategory, link, KnownCategories.articlesCategory.priority)
                    }
                    TodoItemContentKind.DOCUMENT -> {
                        Triple(KnownCategories.documentCategory, link, KnownCategories.documentCategory.priority)
                    }
                    TodoItemContentKind.MEETING -> {
                        Triple(KnownCategories.meetingCategory, link, KnownCategories.documentCategory.priority)
                    }
                    TodoItemContentKind.CODE_REVIEW -> {
                        Triple(KnownCategories.codeReviewCategory, link, KnownCategories.codeReviewCategory.priority)
                    }
                }
            }

        return categoryInfoByConcreteContent ?: findCategoryByTag(content)
    }

    private fun findCategoryByTag(content: TodoItemContent): Triple<TodoItemCategory, String, Int> {
        try {
            // Only markdown text content supplies unfurls; any other content goes straight to the
            // plain-text scan.
            val md = content as? TodoItemContentMdText?
            val unfurls: List<Unfurl> = md?.mdMarkup?.unfurl ?: emptyList()
            var iValue: TodoItemCategory? = null
            var link: String? = null
            // Every unfurl link is checked against every tag, so any second match returns the
            // default. That includes the same tag in another link or two tags in one link. For
            // example, a single link containing "/im/" yields the chat category with that link as
            // matched text.
            for (unfurl in unfurls) {
                val linkL = unfurl.link
                for ((key, value) in categoriesByTag) {
                    val s = "/$key/"
                    if (linkL.contains(s)) {
                        // more than one matching category is ambiguous
                        if (iValue != null) {
                            return defaultCategoryInfo
                        }
                        iValue = value
                        link = linkL
                    }
                }
            }
            // With no unfurl match, the text scan takes the first tag in map order, makes no
            // ambiguity check and reports empty matched text.
            if (iValue !== null) {
                return Triple(iValue, link ?: "", iValue.priority)
            } else {
                val text = content.text
                for ((key, value) in categoriesByTag) {
                    val s = "/$key/"
                    if (text.contains(s)) {
                        return Triple(value, "", value.priority)
                    }
                }
                return defaultCategoryInfo
            }
        } catch (th: Throwable) {
            // Interruption and cancellation are rethrown unchanged. Any other failure is logged,
            // as a warning in test mode and as an error otherwise, and the item falls back to the
            // task category.
            when (th) {
                is InterruptedException, is CancellationException -> throw th
                else -> {
                    if (isTestMode()) {
                        logger.warn(th)
                    } else {
                        logger.error(th)
                    }
                    return defaultCategoryInfo
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TodoListItemVm) return false

        // ref and sourceRecord are not compared; the derived fields follow from content, so they
        // agree whenever content does.
        if (anchor != other.anchor) return false
        if (record.todoStatus != other.record.todoStatus) return false
        if (record.content != other.record.content) return false
        return true
    }

    override fun hashCode(): Int {
        // Sums the hashes of the same three fields that equals compares, so equal items always
        // hash equally.
        var result = anchor.hashCode()
        result = result + record.todoStatus.hashCode()
        result = result + record.content.hashCode()
        return result
    }
}
