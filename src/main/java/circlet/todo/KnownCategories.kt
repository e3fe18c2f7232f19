/*
 * Defines seven fixed to-do categories as shared singleton values. Each is built from an
 * identifier string, a priority number, a display name with an icon, and a default flag that is
 * false for all of them.
 */
package circlet.todo

import circlet.ui.CircletFontIconTypeface

object KnownCategories {
    val chatCategory = TodoItemCategory(
        "chat", 100,
        CategoryPresentation("Messages", CircletFontIconTypeface.inbox), false
    )

    val issuesCategory = TodoItemCategory(
        "issues", 110,
        CategoryPresentation("Issues", CircletFontIconTypeface.chatsIssues), false
    )

    val codeReviewCategory = TodoItemCategory(
        "codeReview", 112,
        CategoryPresentation("Code Reviews", CircletFontIconTypeface.codeReview), false
    )

    val documentCategory = TodoItemCategory(
        "document", 115,
        CategoryPresentation("Documents", CircletFontIconTypeface.docsSmall), false
    )

    val articlesCategory = TodoItemCategory(
        "blog", 120,
        CategoryPresentation("Articles", CircletFontIconTypeface.blog),false
    )

    /**
     * YouTrack and meetings share priority 150, so priority alone does not tell these two apart.
     */
    val youtrackCategory = TodoItemCategory("youtrack.jetbrains.com", 150,
        CategoryPresentation("YouTrack", CircletFontIconTypeface.tasks), false
    )

    val meetingCategory = TodoItemCategory("meeting", 150,
        CategoryPresentation("Meetings", CircletFontIconTypeface.eventSmall), false
    )

}
