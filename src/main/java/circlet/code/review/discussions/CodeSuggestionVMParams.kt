package circlet.code.review.discussions

import kotlinx.coroutines.Deferred

/**
 * fileContent is Lazy, so the file is requested only on first access.
 */
interface CodeSuggestionVMParams<TLine> {
    val commitId: String
    val path: String

    /**
     * Актуальное содержимое файла
     */
    val fileContent: Lazy<Deferred<String>>

    /**
     * Вернет true, если можно предложить список выделенных линий.
     */
    fun isValidSelection(selectedLines: LinkedHashSet<TLine>) : Boolean

    /**
     * Вернет соответствующий диапазон выделенных линий,
     * расшитых по строкам, в рамках которых
     * получилось установить.
     */
    fun getSelectionRange(selectedLines: LinkedHashSet<TLine>) : IntRange?
}
