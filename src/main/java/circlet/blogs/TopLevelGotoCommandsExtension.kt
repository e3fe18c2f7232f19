package circlet.blogs

import circlet.blogs.api.blogsContext
import circlet.client.api.Navigator
import circlet.gotoEverything.providers.GotoContextPresentation
import circlet.ui.CircletFontIconTypeface

/**
 * Presents the blogs go-to context under the "Blog" label, keeps recent entries pinned, and links
 * to the blogs page.
 */
private val topLevelGotoPresentation = GotoContextPresentation(
    blogsContext,
    CircletFontIconTypeface.blogSmall,
    "Blog",
    null,
    pinRecent = true,
    baseUrl = Navigator.blog.href
)
