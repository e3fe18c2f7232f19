package circlet.blogs

import circlet.blogs.api.blogsContext
import circlet.client.api.Navigator
import circlet.gotoEverything.providers.GotoContextPresentation
import circlet.ui.CircletFontIconTypeface

/**
 * Presents the blogs go-to context under the "Blog" label, with go-to enabled, and links to the
 * blogs page.
 */
private val topLevelGotoPresentation = GotoContextPresentation(
    blogsContext,
    CircletFontIconTypeface.blogSmall,
    "Blog",
    null,
    hasGoto = true,
    path = Navigator.blog.pathWithQuery
)
