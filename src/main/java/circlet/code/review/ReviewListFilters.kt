/*
 * Holds the criteria for filtering a list of code reviews as an immutable value implementing
 * ListFilters, and declares a logger at file level.
 */
package circlet.code.review

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeReviewStateFilter
import circlet.code.api.ReviewType
import circlet.common.ListFilters
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * Every criterion defaults to null except text, which defaults to an empty string. copy() can
 * therefore replace one criterion and keep the rest, and equality compares all ten fields.
 */
data class ReviewListFilters(
        val project: Ref<PR_Project>? = null,
        val state: CodeReviewStateFilter? = null,
        val text: String = "",
        val author: TD_MemberProfile? = null,
        val reviewer: TD_MemberProfile? = null,
        val createdFrom: KotlinXDate? = null,
        val createdTo: KotlinXDate? = null,
        val repository: String? = null,
        val type: ReviewType? = null,
        val deployment: String? = null) : ListFilters

/**
 * Top-level property, so a single logger is created and used by any code that refers to logger.
 */
val logger: KLogger = KLoggers.createLoggerFromName { "ReviewListFiltersProvider" }
