/*
 * Builds one singleton icon typeface by calling createIcon for each glyph, pairing a character
 * from the Unicode Private Use Area with a kebab-case name. Kotlin runs an object's property
 * initializers and init blocks in the order they are written. The interleaved vals and init blocks
 * therefore register glyphs in one pass, in ascending code point order from U+E800 to U+EABE.
 * Glyphs declared as vals keep the Icon that createIcon returns, so callers can use them as typed
 * members; the rest are registered only under their name. Two getters, message and
 * pendingMessageSmall, add aliases without registering anything: the first looks a name up in
 * icons, and the second returns an existing val.
 */
package circlet.ui

import platform.client.ui.SimpleFontIconTypeface

/**
 * As a Kotlin object it is initialized once, on first access to any member, and every createIcon
 * call below runs during that single pass. A stored val is filled during the pass, so a val whose
 * initializer read a val declared further down would see it still unset, null at runtime despite
 * the non-null type. The two aliases avoid this because they are getters, which run only when
 * read. The code points climb by one per call from U+E800 to U+EABE, so the body registers 0xEABE
 * − 0xE800 + 1 = 703 glyphs.
 */
object CircletFontIconTypeface : SimpleFontIconTypeface() {
    /**
     * U+E800 is the base of the run, and each later call in the body uses the previous code point
     * plus one. A glyph's code point is therefore U+E800 plus its zero-based position among the
     * calls. For example, aiAssistant is the sixth call, at position 5, so it gets U+E805.
     */
    val activitiesCategory: Icon = createIcon('\uE800', "activities-category")

    // Glyphs without a property are still registered with the typeface, in code point order.
    init {
        // Glyphs registered here have no val, so they can be reached only by their name string,
        // the way message does through icons further down. Renaming one changes the key that any
        // such lookup must use.
        createIcon('\uE801', "activity-small")
        createIcon('\uE802', "activity")
        createIcon('\uE803', "add-reaction-dedicated")
        createIcon('\uE804', "add-rounded")
    }

    /**
     * These three vals continue straight on from U+E804 in the block above. Moving any of them
     * elsewhere in the body would keep its literal code point but change when its createIcon call
     * runs, so the calls would no longer follow ascending order.
     */
    val aiAssistant: Icon = createIcon('\uE805', "ai-assistant")
    val airplane: Icon = createIcon('\uE806', "airplane")
    val animalsCategory: Icon = createIcon('\uE807', "animals-category")

    init {
        // The names here are not alphabetical: archive-small at U+E808 comes before
        // appearance-small at U+E809, and archive follows at U+E80A. A glyph's place is fixed by
        // its code point, not its name, so sorting these lines by name would reorder the calls.
        createIcon('\uE808', "archive-small")
        createIcon('\uE809', "appearance-small")
        createIcon('\uE80A', "archive")
        createIcon('\uE80B', "arrow-line-down-small")
        createIcon('\uE80C', "arrow-line-left-right")
        createIcon('\uE80D', "arrow-line-down-x-small")
        createIcon('\uE80E', "arrow-line-left-small")
        createIcon('\uE80F', "arrow-line-right-small")
        createIcon('\uE810', "arrow-line-right-x-small")
        createIcon('\uE811', "arrow-line-right")
        createIcon('\uE812', "arrow-line-up-right-small")
        createIcon('\uE813', "arrow-line-up-right-x-small")
        createIcon('\uE814', "arrow-line-up-small")
        createIcon('\uE815', "arrows-expand-small")
    }

    /**
     * articleSmall is exposed, while its plain sibling article at U+E817 is registered only by
     * name. Each size variant is a separate createIcon call with its own character, so exposing
     * one variant does not expose the others.
     */
    val articleSmall: Icon = createIcon('\uE816', "article-small")

    init {
        createIcon('\uE817', "article")
        createIcon('\uE818', "at-small")
        createIcon('\uE819', "at")
        createIcon('\uE81A', "attachment-insert-small")
    }

    /**
     * attachmentSmall lands at U+E81B, between attachment-insert-small at U+E81A and
     * attachment-x-small at U+E81C. Those two stay name-only, so a family can be split between
     * vals and init blocks.
     */
    val attachmentSmall: Icon = createIcon('\uE81B', "attachment-small")

    init {
        createIcon('\uE81C', "attachment-x-small")
        createIcon('\uE81D', "attachment")
        createIcon('\uE81E', "authorizations-small")
        createIcon('\uE81F', "automation-outline-small")
        createIcon('\uE820', "automation-outline")
    }

    /**
     * automationSmall at U+E821 follows automation-outline at U+E820 and comes just before
     * automation at U+E822. The split into two init blocks around it exists only so that this call
     * runs at its code point's position.
     */
    val automationSmall: Icon = createIcon('\uE821', "automation-small")

    init {
        createIcon('\uE822', "automation")
        createIcon('\uE823', "bell-crossed-line")
    }

    /**
     * bellCrossedSmall at U+E824 sits inside the bell-crossed run. bell-crossed-line comes just
     * before it, and bell-crossed-x-small and bell-crossed come just after, which is why that run
     * resumes in a fresh init block.
     */
    val bellCrossedSmall: Icon = createIcon('\uE824', "bell-crossed-small")

    init {
        createIcon('\uE825', "bell-crossed-x-small")
        createIcon('\uE826', "bell-crossed")
        createIcon('\uE827', "bell-line")
        createIcon('\uE828', "bell-outline-small")
    }

    val bellSmall: Icon = createIcon('\uE829', "bell-small")

    init {
        createIcon('\uE82A', "bg-blur")
    }

    /**
     * Two vals in a row need no init block between them when their code points are adjacent, as
     * U+E82B and U+E82C are here. An init block appears only where name-only glyphs fill the gap
     * between exposed ones.
     */
    val blogLine: Icon = createIcon('\uE82B', "blog-line")
    val blogOutlineSmall: Icon = createIcon('\uE82C', "blog-outline-small")

    init {
        createIcon('\uE82D', "blog-rounded-big")
    }

    /**
     * blogSmall and blog take U+E82E and U+E82F. Both follow blog-rounded-big at U+E82D, which is
     * the only call in the init block above.
     */
    val blogSmall: Icon = createIcon('\uE82E', "blog-small")
    val blog: Icon = createIcon('\uE82F', "blog")

    init {
        createIcon('\uE830', "blogpost-line-small")
        createIcon('\uE831', "blogpost-line")
        createIcon('\uE832', "blogpost-small")
        createIcon('\uE833', "blur-effect")
        createIcon('\uE834', "board-outline-small")
    }

    /**
     * boardSmall is U+E835. board-outline-small at U+E834 comes just before it and the book glyphs
     * start at U+E836 just after, so the count rises by one across both block boundaries.
     */
    val boardSmall: Icon = createIcon('\uE835', "board-small")

    init {
        createIcon('\uE836', "book-line-small")
        createIcon('\uE837', "book-line")
        createIcon('\uE838', "book-open")
        createIcon('\uE839', "book-personal-open")
        createIcon('\uE83A', "book-personal")
        createIcon('\uE83B', "book-shared")
        createIcon('\uE83C', "book-shared-open")
        createIcon('\uE83D', "book-small")
        createIcon('\uE83E', "book")
    }

    /**
     * branchesSmall at U+E83F is followed by branches-x-small at U+E840. The low digits roll over
     * from F to 0 here and the step is still one.
     */
    val branchesSmall: Icon = createIcon('\uE83F', "branches-small")

    init {
        createIcon('\uE840', "branches-x-small")
    }

    val bug: Icon = createIcon('\uE841', "bug")

    init {
        createIcon('\uE842', "bullet")
        createIcon('\uE843', "business-trip-small")
        createIcon('\uE844', "business-trip-x-small")
        createIcon('\uE845', "business-trip")
        createIcon('\uE846', "calendar-main")
    }

    /**
     * calendarSmall is U+E847, while calendar-outline-small follows at U+E848 and the plain
     * calendar glyph at U+E84C. camera-off at U+E84B sits between calendar-x-small and calendar,
     * so a name family is not always contiguous in code points.
     */
    val calendarSmall: Icon = createIcon('\uE847', "calendar-small")

    init {
        createIcon('\uE848', "calendar-outline-small")
        createIcon('\uE849', "calendar-line")
        createIcon('\uE84A', "calendar-x-small")
        createIcon('\uE84B', "camera-off")
        createIcon('\uE84C', "calendar")
        createIcon('\uE84D', "change-role")
    }

    /**
     * chatsAllChats at U+E84E is exposed, while the other chats glyphs in the next block, from
     * U+E84F to U+E853, are name-only.
     */
    val chatsAllChats: Icon = createIcon('\uE84E', "chats-all-chats")

    init {
        createIcon('\uE84F', "chats-channels-small")
        createIcon('\uE850', "chats-automation")
        createIcon('\uE851', "chats-code-review")
        createIcon('\uE852', "chats-channels")
        createIcon('\uE853', "chats-threads")
        createIcon('\uE854', "checkbox-checked")
    }

    /**
     * chatsIssues at U+E855 comes after checkbox-checked at U+E854. The chats glyphs are
     * interrupted by a checkbox glyph.
     */
    val chatsIssues: Icon = createIcon('\uE855', "chats-issues")

    init {
        // camera at U+E856 is registered here, between chatsIssues and the
        // checkbox-multiple-marked glyphs and away from camera-off at U+E84B. Its code point, not
        // its name, decides where the call goes.
        createIcon('\uE856', "camera")
    }

    /**
     * checkboxMultipleMarkedLineSmall is U+E857, but the non-small checkboxMultipleMarkedLine is
     * U+E85B further down. Both are vals, reached by their property names rather than by lookup.
     */
    val checkboxMultipleMarkedLineSmall: Icon = createIcon('\uE857', "checkbox-multiple-marked-line-small")

    init {
        createIcon('\uE858', "change-role-small")
        // chats-direct-message must stay registered under exactly this string, because the message
        // getter just below looks it up by that name. A mismatch would show up only when message
        // is read, not while the object initializes.
        createIcon('\uE859', "chats-direct-message")
    }

    /** The icon font has no plain message glyph; a message shows the direct-message one. */
    val message: Icon get() = icons.getValue("chats-direct-message")

    /**
     * message is a getter, so it adds no createIcon call of its own, and this val takes U+E85A
     * directly after U+E859. Its lookup runs only when message is read, which is after every init
     * block in the object has run.
     */
    val checkboxMultipleMarkedSmall: Icon = createIcon('\uE85A', "checkbox-multiple-marked-small")
    val checkboxMultipleMarkedLine: Icon = createIcon('\uE85B', "checkbox-multiple-marked-line")

    init {
        // The checkbox run spans U+E85C to U+E861 and ends with the two checklist glyphs. The next
        // val, checkmarkSmall, continues at U+E862.
        createIcon('\uE85C', "checkbox-multiple-marked")
        createIcon('\uE85D', "checkbox-small")
        createIcon('\uE85E', "checkbox-unchecked")
        createIcon('\uE85F', "checkbox-x-small")
        createIcon('\uE860', "checklist-small")
        createIcon('\uE861', "checklist")
    }

    /**
     * checkmarkSmall is U+E862, and checkmark-x-small and checkmark follow at U+E863 and U+E864.
     * The small, x-small and plain variants of a glyph are separate registrations.
     */
    val checkmarkSmall: Icon = createIcon('\uE862', "checkmark-small")

    init {
        createIcon('\uE863', "checkmark-x-small")
        createIcon('\uE864', "checkmark")
        createIcon('\uE865', "chevron-double-left-small")
        createIcon('\uE866', "chevron-double-right-small")
        // Each chevron direction has a small, an x-small and a plain glyph at consecutive code
        // points. For example, chevron-down-small is U+E867, chevron-down-x-small is U+E868 and
        // chevron-down is U+E869.
        createIcon('\uE867', "chevron-down-small")
        createIcon('\uE868', "chevron-down-x-small")
        createIcon('\uE869', "chevron-down")
        createIcon('\uE86A', "chevron-left-small")
        createIcon('\uE86B', "chevron-left-x-small")
        createIcon('\uE86C', "chevron-left")
        createIcon('\uE86D', "chevron-right-small")
        createIcon('\uE86E', "chevron-right-x-small")
        createIcon('\uE86F', "chevron-right")
        createIcon('\uE870', "chevron-up-small")
        createIcon('\uE871', "chevron-up-x-small")
        createIcon('\uE872', "chevron-up")
        createIcon('\uE873', "clip-closed-small")
        createIcon('\uE874', "clip-open-small")
        createIcon('\uE875', "clock-fill-small")
        createIcon('\uE876', "clock-line")
    }

    /**
     * clockSmall at U+E877 is also the value that pendingMessageSmall returns, so both names yield
     * this same Icon instance.
     */
    val clockSmall: Icon = createIcon('\uE877', "clock-small")

    /** The icon font has no pending-message glyph; pending (scheduled) messages show the small clock. */
    val pendingMessageSmall: Icon get() = clockSmall

    /**
     * pendingMessageSmall reads clockSmall through a getter. Since clockSmall is declared above
     * it, a stored val would also see it set, but the getter stays correct even if the
     * declarations are reordered. It registers nothing, so clock-x-small at U+E878 follows U+E877
     * directly.
     */
    init {
        createIcon('\uE878', "clock-x-small")
    }

    /**
     * clock takes U+E879 after clock-x-small, completing the small, x-small and plain clock
     * variants across two vals and one init block.
     */
    val clock: Icon = createIcon('\uE879', "clock")

    init {
        createIcon('\uE87A', "clone-small")
        createIcon('\uE87B', "close-small")
        createIcon('\uE87C', "close-x-small")
        createIcon('\uE87D', "close")
        createIcon('\uE87E', "cocktail")
        createIcon('\uE87F', "code-changed-small")
        createIcon('\uE880', "code-review-line")
    }

    val codeReviewOutlineSmall: Icon = createIcon('\uE881', "code-review-outline-small")

    init {
        createIcon('\uE882', "code-review-outline-x-small")
    }

    /**
     * codeReviewSmall and codeReview are adjacent at U+E883 and U+E884. codeReviewOutlineSmall is
     * U+E881, and code-review-outline-x-small sits between them at U+E882.
     */
    val codeReviewSmall: Icon = createIcon('\uE883', "code-review-small")
    val codeReview: Icon = createIcon('\uE884', "code-review")

    init {
        createIcon('\uE885', "code-small")
        createIcon('\uE886', "code-snippet-line")
        createIcon('\uE887', "collapse-panel-outline-small")
        createIcon('\uE888', "collapse-panel-small")
        createIcon('\uE889', "collapse-panel-v-outline-small")
        createIcon('\uE88A', "collapse-panel-v-small")
        createIcon('\uE88B', "collapse-small")
        createIcon('\uE88C', "collapse")
        createIcon('\uE88D', "comment-outline-line")
        createIcon('\uE88E', "comment-outline-small")
        createIcon('\uE88F', "comment-outline-x-small")
        createIcon('\uE890', "comment-outline")
    }

    val commentSmall: Icon = createIcon('\uE891', "comment-small")

    init {
        createIcon('\uE892', "comment-suggestion-outline-small")
        createIcon('\uE893', "comment-suggestion-outline-x-small")
        createIcon('\uE894', "comment")
    }

    val commitsSmall: Icon = createIcon('\uE895', "commits-small")

    init {
        // This block holds 19 name-only glyphs, U+E896 through U+E8A8 (0xA8 − 0x96 + 1 = 19).
        createIcon('\uE896', "commits-x-small")
        createIcon('\uE897', "commits")
        createIcon('\uE898', "connect-outline-small")
        createIcon('\uE899', "connect-small")
        createIcon('\uE89A', "container-small")
        createIcon('\uE89B', "container")
        createIcon('\uE89C', "conversation")
        createIcon('\uE89D', "copy-file-link-small")
        createIcon('\uE89E', "copy-line")
        createIcon('\uE89F', "copy-link-small")
        createIcon('\uE8A0', "copy-link-x-small")
        createIcon('\uE8A1', "copy-link")
        createIcon('\uE8A2', "copy-small")
        createIcon('\uE8A3', "copy-x-small")
        createIcon('\uE8A4', "cpu-small")
        // create-line-1 at U+E8A5 is a different key from create-line at U+E8A8. The numeric
        // suffix is part of the name, so both are registered as separate glyphs. The same holds
        // for sort-small-1, sort-x-small-1, sort-x-small-2 and warning-stop-small-1 further down.
        createIcon('\uE8A5', "create-line-1")
        createIcon('\uE8A6', "create-line-small")
        createIcon('\uE8A7', "create-line-x-small")
        createIcon('\uE8A8', "create-line")
    }

    /**
     * createOutlineSmall and createOutline take U+E8A9 and U+E8AA. The plain create glyph at
     * U+E8AB stays name-only.
     */
    val createOutlineSmall: Icon = createIcon('\uE8A9', "create-outline-small")
    val createOutline: Icon = createIcon('\uE8AA', "create-outline")

    init {
        createIcon('\uE8AB', "create")
        createIcon('\uE8AC', "crop-line")
        createIcon('\uE8AD', "crown-outline-small")
        createIcon('\uE8AE', "crown-small")
        createIcon('\uE8AF', "crown-x-small")
    }

    /**
     * customCategory at U+E8B0 is one of several -category vals spread through the body. Each sits
     * at its own code point rather than being grouped with the others.
     */
    val customCategory: Icon = createIcon('\uE8B0', "custom-category")

    init {
        // This block holds 32 name-only glyphs, U+E8B1 through U+E8D0 (0xD0 − 0xB1 + 1 = 32).
        createIcon('\uE8B1', "dart-small")
        createIcon('\uE8B2', "dart")
        createIcon('\uE8B3', "dashboard-small")
        createIcon('\uE8B4', "dashboard")
        createIcon('\uE8B5', "day-off")
        createIcon('\uE8B6', "debian-small")
        createIcon('\uE8B7', "debian")
        createIcon('\uE8B8', "default-mode")
        createIcon('\uE8B9', "delete-column-line")
        createIcon('\uE8BA', "delete-outline-line")
        createIcon('\uE8BB', "delete-outline-small")
        createIcon('\uE8BC', "delete-outline")
        createIcon('\uE8BD', "delete-round")
        createIcon('\uE8BE', "delete-row-line")
        createIcon('\uE8BF', "delete-small")
        createIcon('\uE8C0', "delete-table-line")
        createIcon('\uE8C1', "delete")
        createIcon('\uE8C2', "desktop-small")
        createIcon('\uE8C3', "desktop")
        createIcon('\uE8C4', "dev-env-error")
        createIcon('\uE8C5', "dev-env-ok")
        createIcon('\uE8C6', "dev-env-sleep")
        createIcon('\uE8C7', "dev-env-starting")
        createIcon('\uE8C8', "dev-env-warning")
        createIcon('\uE8C9', "distraction-free-close-line")
        createIcon('\uE8CA', "distraction-free-open-line")
        createIcon('\uE8CB', "doc-line-small")
        createIcon('\uE8CC', "doc-line")
        createIcon('\uE8CD', "doc-markdown-line-small")
        createIcon('\uE8CE', "doc-markdown-line")
        createIcon('\uE8CF', "doc-markdown-small")
        createIcon('\uE8D0', "doc-small")
    }

    val docWysiwygLineSmall: Icon = createIcon('\uE8D1', "doc-wysiwyg-line-small")

    init {
        createIcon('\uE8D2', "doc-wysiwyg-line")
        createIcon('\uE8D3', "doc-wysiwyg-small")
        createIcon('\uE8D4', "docker-compose-small")
        createIcon('\uE8D5', "docker-small")
    }

    /**
     * docsSmall and docs share no block with the documentation glyphs that follow from U+E8D8.
     * docs and documentation are distinct names with distinct characters.
     */
    val docsSmall: Icon = createIcon('\uE8D6', "docs-small")
    val docs: Icon = createIcon('\uE8D7', "docs")

    init {
        createIcon('\uE8D8', "documentation-line-small")
        createIcon('\uE8D9', "documentation-small")
        createIcon('\uE8DA', "documentation")
        createIcon('\uE8DB', "download-line")
        createIcon('\uE8DC', "duplicate-line-small")
        createIcon('\uE8DD', "duplicate-message")
        createIcon('\uE8DE', "duplicate-tab-small")
        createIcon('\uE8DF', "edit-outline-line")
    }

    val editOutlineSmall: Icon = createIcon('\uE8E0', "edit-outline-small")

    init {
        createIcon('\uE8E1', "edit-outline")
        createIcon('\uE8E2', "edit-small")
    }

    /**
     * edit at U+E8E3 is a val, while edit-small at U+E8E2 just before it is name-only, so the
     * small variant is not reachable as a property.
     */
    val edit: Icon = createIcon('\uE8E3', "edit")

    init {
        createIcon('\uE8E4', "emoji-add-line")
        createIcon('\uE8E5', "emoji-line")
        createIcon('\uE8E6', "emoji-neutral")
        createIcon('\uE8E7', "emoji-sad")
        createIcon('\uE8E8', "endpoint-delete-small")
        createIcon('\uE8E9', "endpoint-deprecated-small")
        createIcon('\uE8EA', "endpoint-experimental-small")
        createIcon('\uE8EB', "endpoint-get-small")
        createIcon('\uE8EC', "endpoint-patch-small")
        createIcon('\uE8ED', "endpoint-post-small")
        createIcon('\uE8EE', "endpoint-small")
        createIcon('\uE8EF', "enter-small")
        createIcon('\uE8F0', "enterleft-small")
        createIcon('\uE8F1', "error-outline-small")
    }

    /**
     * errorSmall at U+E8F2 is surrounded by name-only variants: error-outline-small at U+E8F1, and
     * error-x-small and error at U+E8F3 and U+E8F4.
     */
    val errorSmall: Icon = createIcon('\uE8F2', "error-small")

    init {
        createIcon('\uE8F3', "error-x-small")
        createIcon('\uE8F4', "error")
    }

    val eventSmall: Icon = createIcon('\uE8F5', "event-small")

    init {
        createIcon('\uE8F6', "event-x-small")
    }

    /**
     * event at U+E8F7 completes the small, x-small and plain event variants, with only
     * event-x-small at U+E8F6 left name-only.
     */
    val event: Icon = createIcon('\uE8F7', "event")

    init {
        createIcon('\uE8F8', "expand-panel-outline-small")
        createIcon('\uE8F9', "expand-panel-small")
        createIcon('\uE8FA', "expand-panel-v-outline-small")
        createIcon('\uE8FB', "expand-panel-v-small")
        createIcon('\uE8FC', "expand-small")
        createIcon('\uE8FD', "expand")
        createIcon('\uE8FE', "export-small")
        createIcon('\uE8FF', "extension-rounded-big")
        // The low byte wraps here. extension-rounded-big is U+E8FF and eye-crossed-small is
        // U+E900, still a step of one, so the ascending order carries into the U+E9xx range.
        createIcon('\uE900', "eye-crossed-small")
    }

    val eyeSmall: Icon = createIcon('\uE901', "eye-small")

    init {
        createIcon('\uE902', "eye")
        createIcon('\uE903', "failed-to-start-small")
        createIcon('\uE904', "failed-to-start-x-small")
        createIcon('\uE905', "failed-to-start")
    }

    val feed: Icon = createIcon('\uE906', "feed")

    init {
        // This block holds 19 name-only glyphs from U+E907 to U+E919, mostly file-type variants.
        // fileSmall takes the next code point, U+E91A.
        createIcon('\uE907', "figma")
        createIcon('\uE908', "figure-superman-small")
        createIcon('\uE909', "figure-superman")
        createIcon('\uE90A', "file-add-small")
        createIcon('\uE90B', "file-audio-line-small")
        createIcon('\uE90C', "file-audio-line")
        createIcon('\uE90D', "file-audio-small")
        createIcon('\uE90E', "file-binary-line-small")
        createIcon('\uE90F', "file-binary-line")
        createIcon('\uE910', "file-binary-small")
        createIcon('\uE911', "file-download-small")
        createIcon('\uE912', "file-download")
        createIcon('\uE913', "file-executable-small")
        createIcon('\uE914', "file-executable")
        createIcon('\uE915', "file-fill-small")
        createIcon('\uE916', "file-fill")
        createIcon('\uE917', "file-pdf-line-small")
        createIcon('\uE918', "file-pdf-line")
        createIcon('\uE919', "file-pdf-small")
    }

    val fileSmall: Icon = createIcon('\uE91A', "file-small")

    init {
        createIcon('\uE91B', "file-svg-line-small")
        createIcon('\uE91C', "file-svg-line")
        createIcon('\uE91D', "file-svg-small")
        createIcon('\uE91E', "file-text-line-small")
    }

    /**
     * fileTextLine at U+E91F is exposed, but file-text-line-small just before it at U+E91E is
     * name-only.
     */
    val fileTextLine: Icon = createIcon('\uE91F', "file-text-line")

    init {
        createIcon('\uE920', "file-text-small")
        createIcon('\uE921', "file-tree-small")
        createIcon('\uE922', "file-upload-small")
        createIcon('\uE923', "file-upload")
        createIcon('\uE924', "file-word-line-small")
        createIcon('\uE925', "file-word-line")
        createIcon('\uE926', "file-word-small")
        createIcon('\uE927', "file-xls-line-small")
        createIcon('\uE928', "file-xls-line")
        createIcon('\uE929', "file-xls-small")
        createIcon('\uE92A', "file-zip-line-small")
        createIcon('\uE92B', "file-zip-line")
        createIcon('\uE92C', "file-zip-small")
    }

    /**
     * file at U+E92D is the plain variant. fileSmall at U+E91A is separated from it by the
     * file-svg, file-text, file-tree, file-upload, file-word, file-xls and file-zip glyphs.
     */
    val file: Icon = createIcon('\uE92D', "file")

    init {
        createIcon('\uE92E', "files-small")
    }

    val filtersSmall: Icon = createIcon('\uE92F', "filters-small")

    init {
        createIcon('\uE930', "filters")
        createIcon('\uE931', "final-preview-small")
        createIcon('\uE932', "finish-editing-small")
        createIcon('\uE933', "fishy-small")
        createIcon('\uE934', "fishy")
        createIcon('\uE935', "flag")
    }

    val flagsCategory: Icon = createIcon('\uE936', "flags-category")

    init {
        createIcon('\uE937', "flaky-commit-small")
        createIcon('\uE938', "folder-cover")
        createIcon('\uE939', "folder-introduction-small")
    }

    val folderLineSmall: Icon = createIcon('\uE93A', "folder-line-small")

    init {
        createIcon('\uE93B', "folder-line")
        createIcon('\uE93C', "folder-open-small")
    }

    /**
     * Four vals run back to back here, U+E93D through U+E940, with no name-only glyph between
     * them, so no init block is needed.
     */
    val folderOpen: Icon = createIcon('\uE93D', "folder-open")
    val folderSmall: Icon = createIcon('\uE93E', "folder-small")
    val folder: Icon = createIcon('\uE93F', "folder")
    val foodCategory: Icon = createIcon('\uE940', "food-category")

    init {
        createIcon('\uE941', "football")
        createIcon('\uE942', "for-you")
        createIcon('\uE943', "fullscreen-close")
        createIcon('\uE944', "fullscreen-small")
        createIcon('\uE945', "fullscreen")
        createIcon('\uE946', "game-console")
        createIcon('\uE947', "github-small")
        createIcon('\uE948', "gitlab-small")
        createIcon('\uE949', "google-hangouts")
        createIcon('\uE94A', "happiness")
    }

    val hashSmall: Icon = createIcon('\uE94B', "hash-small")

    init {
        // This block holds 24 name-only glyphs, U+E94C through U+E963 (0x63 − 0x4C + 1 = 24).
        createIcon('\uE94C', "help-line")
        createIcon('\uE94D', "help-outline-small")
        createIcon('\uE94E', "help-outline")
        createIcon('\uE94F', "help-rounded")
        createIcon('\uE950', "help-small")
        createIcon('\uE951', "help")
        createIcon('\uE952', "hide-details-small")
        createIcon('\uE953', "history-small")
        createIcon('\uE954', "history")
        createIcon('\uE955', "home-small")
        createIcon('\uE956', "home-x-small")
        createIcon('\uE957', "home")
        createIcon('\uE958', "hosting-small")
        createIcon('\uE959', "hourglass-small")
        createIcon('\uE95A', "hourglass")
        createIcon('\uE95B', "icq")
        createIcon('\uE95C', "image-add-small")
        createIcon('\uE95D', "image-line-small")
        createIcon('\uE95E', "image-line")
        createIcon('\uE95F', "image-small")
        createIcon('\uE960', "in-focus-small")
        createIcon('\uE961', "inbox-outline-line")
        createIcon('\uE962', "inbox-outline-small")
        createIcon('\uE963', "inbox-rounded-big")
    }

    val inboxSmall: Icon = createIcon('\uE964', "inbox-small")
    val inbox: Icon = createIcon('\uE965', "inbox")

    init {
        createIcon('\uE966', "indent-line")
        createIcon('\uE967', "indeterminate-x-small")
        createIcon('\uE968', "info-small")
    }

    val info: Icon = createIcon('\uE969', "info")

    init {
        createIcon('\uE96A', "inherited-access-small")
        createIcon('\uE96B', "insert-column-after-line")
        createIcon('\uE96C', "insert-column-before-line")
        createIcon('\uE96D', "insert-row-after-line")
        createIcon('\uE96E', "insert-row-before-line")
    }

    /**
     * Four issue vals sit at consecutive code points, U+E96F to U+E972, so every issue variant is
     * exposed.
     */
    val issueLineSmall: Icon = createIcon('\uE96F', "issue-line-small")
    val issueLine: Icon = createIcon('\uE970', "issue-line")
    val issueSmall: Icon = createIcon('\uE971', "issue-small")
    val issue: Icon = createIcon('\uE972', "issue")

    init {
        // This block holds 23 name-only glyphs, U+E973 through U+E989, which the next val,
        // lightningSmall at U+E98A, follows directly.
        createIcon('\uE973', "join-team-small")
        createIcon('\uE974', "join-team")
        createIcon('\uE975', "katiko-small")
        createIcon('\uE976', "key-small")
        createIcon('\uE977', "key")
        createIcon('\uE978', "keyboard")
        createIcon('\uE979', "knowledge-base-line")
        createIcon('\uE97A', "knowledge-base-small")
        createIcon('\uE97B', "knowledge-base")
        createIcon('\uE97C', "kotlin-small")
        createIcon('\uE97D', "label-outline-small")
        createIcon('\uE97E', "label-outline")
        createIcon('\uE97F', "label-small")
        createIcon('\uE980', "label")
        createIcon('\uE981', "laptop-small")
        createIcon('\uE982', "leave-call")
        createIcon('\uE983', "leave-team-small")
        createIcon('\uE984', "leave-team")
        createIcon('\uE985', "license-line")
        createIcon('\uE986', "lightning-big-rounded")
        createIcon('\uE987', "lightning-line")
        createIcon('\uE988', "lightning-main")
        createIcon('\uE989', "lightning-outline-small")
    }

    val lightningSmall: Icon = createIcon('\uE98A', "lightning-small")

    init {
        createIcon('\uE98B', "lightning")
        createIcon('\uE98C', "link-small")
        createIcon('\uE98D', "link")
        createIcon('\uE98E', "list-check-small")
    }

    val locationOutlineSmall: Icon = createIcon('\uE98F', "location-outline-small")
    val locationSmall: Icon = createIcon('\uE990', "location-small")

    init {
        // This is the longest run of name-only glyphs in the body: 39 registrations from U+E991
        // through U+E9B7 (0xB7 − 0x91 + 1 = 39).
        createIcon('\uE991', "location-x-small")
        createIcon('\uE992', "location")
        createIcon('\uE993', "lock-open-small")
        createIcon('\uE994', "lock-outline-small")
        createIcon('\uE995', "lock-small")
        createIcon('\uE996', "lock")
        createIcon('\uE997', "logo-android-small")
        createIcon('\uE998', "logo-android")
        createIcon('\uE999', "logo-appcode-small")
        createIcon('\uE99A', "logo-clion-small")
        createIcon('\uE99B', "logo-datagrip-small")
        createIcon('\uE99C', "logo-dataspell-small")
        createIcon('\uE99D', "logo-fleet-small")
        createIcon('\uE99E', "logo-fleet")
        createIcon('\uE99F', "logo-gateway-small")
        createIcon('\uE9A0', "logo-gateway")
        createIcon('\uE9A1', "logo-goland-small")
        createIcon('\uE9A2', "logo-google-play-small")
        createIcon('\uE9A3', "logo-google-play")
        createIcon('\uE9A4', "logo-intellij-small")
        createIcon('\uE9A5', "logo-intellij")
        createIcon('\uE9A6', "logo-linux-small")
        createIcon('\uE9A7', "logo-linux")
        createIcon('\uE9A8', "logo-macos-small")
        createIcon('\uE9A9', "logo-macos")
        createIcon('\uE9AA', "logo-phpstorm-small")
        createIcon('\uE9AB', "logo-projector-small")
        createIcon('\uE9AC', "logo-projector")
        createIcon('\uE9AD', "logo-pycharm-small")
        createIcon('\uE9AE', "logo-rider-small")
        createIcon('\uE9AF', "logo-rubymine-small")
        createIcon('\uE9B0', "logo-webassembly-small")
        createIcon('\uE9B1', "logo-webstorm-small")
        createIcon('\uE9B2', "logo-windows-small")
        createIcon('\uE9B3', "logo-windows")
        createIcon('\uE9B4', "mail-line")
        createIcon('\uE9B5', "mail-outline-small")
        createIcon('\uE9B6', "mail-small")
        createIcon('\uE9B7', "mail")
    }

    val mapSmall: Icon = createIcon('\uE9B8', "map-small")

    init {
        createIcon('\uE9B9', "map")
        createIcon('\uE9BA', "markdown-preview-line")
        createIcon('\uE9BB', "markdown-small")
        createIcon('\uE9BC', "maven-small")
        createIcon('\uE9BD', "maven")
        createIcon('\uE9BE', "memory-ram-small")
        createIcon('\uE9BF', "merge-cells-line")
        createIcon('\uE9C0', "merge-pull-request-small")
        createIcon('\uE9C1', "merge-request-line")
    }

    /**
     * mergeRequestSmall at U+E9C2 follows merge-request-line at U+E9C1, and the mic glyphs
     * continue at U+E9C3.
     */
    val mergeRequestSmall: Icon = createIcon('\uE9C2', "merge-request-small")

    init {
        createIcon('\uE9C3', "mic-off")
        createIcon('\uE9C4', "mic")
        createIcon('\uE9C5', "minus-round")
        createIcon('\uE9C6', "mirror-small")
        createIcon('\uE9C7', "moon-small")
        createIcon('\uE9C8', "more-h-small")
        createIcon('\uE9C9', "more-h-thin-small")
        createIcon('\uE9CA', "more-h-thin")
        createIcon('\uE9CB', "more-h")
        createIcon('\uE9CC', "more-rounded-big")
        createIcon('\uE9CD', "more-v-thin-small")
        createIcon('\uE9CE', "more-v")
        createIcon('\uE9CF', "mountains")
        createIcon('\uE9D0', "move-down")
        createIcon('\uE9D1', "move-up")
        createIcon('\uE9D2', "mychanges-small")
        createIcon('\uE9D3', "myreview-small")
        createIcon('\uE9D4', "new-employee-small")
        createIcon('\uE9D5', "new-employee")
        createIcon('\uE9D6', "new-message-small")
        createIcon('\uE9D7', "no-favicon")
    }

    /**
     * noIconSmall and noIcon take U+E9D8 and U+E9D9. They are separate from the none, none-small
     * and none-x-small names registered just after.
     */
    val noIconSmall: Icon = createIcon('\uE9D8', "no-icon-small")
    val noIcon: Icon = createIcon('\uE9D9', "no-icon")

    init {
        createIcon('\uE9DA', "none-small")
        createIcon('\uE9DB', "none-x-small")
        createIcon('\uE9DC', "none")
        createIcon('\uE9DD', "npm-small")
        createIcon('\uE9DE', "npm-x-small")
        createIcon('\uE9DF', "npm")
        createIcon('\uE9E0', "nuget-small")
        createIcon('\uE9E1', "nuget")
    }

    /**
     * objectsCategory at U+E9E2 sits between the nuget glyphs and the office glyphs.
     */
    val objectsCategory: Icon = createIcon('\uE9E2', "objects-category")

    init {
        createIcon('\uE9E3', "office-small")
        createIcon('\uE9E4', "office-x-small")
        createIcon('\uE9E5', "office")
        createIcon('\uE9E6', "open-in-new-window-small")
        createIcon('\uE9E7', "open-small")
        createIcon('\uE9E8', "out-of-focus-small")
    }

    val packagesSmall: Icon = createIcon('\uE9E9', "packages-small")

    init {
        createIcon('\uE9EA', "packages")
        createIcon('\uE9EB', "pages-small")
        createIcon('\uE9EC', "panel-collapse-rounded")
        createIcon('\uE9ED', "panel-expand-rounded")
        createIcon('\uE9EE', "paper-boat")
        createIcon('\uE9EF', "parent-folder-small")
        createIcon('\uE9F0', "parental-leave-small")
        createIcon('\uE9F1', "parental-leave-x-small")
        createIcon('\uE9F2', "parental-leave")
        createIcon('\uE9F3', "pause-small")
        createIcon('\uE9F4', "pause")
        createIcon('\uE9F5', "pavlovian")
        createIcon('\uE9F6', "paw")
    }

    val peopleCategory: Icon = createIcon('\uE9F7', "people-category")

    init {
        createIcon('\uE9F8', "phone-outline-small")
        createIcon('\uE9F9', "phone-outline")
        createIcon('\uE9FA', "phone-small")
        createIcon('\uE9FB', "phone")
        createIcon('\uE9FC', "php-small")
        createIcon('\uE9FD', "php")
        createIcon('\uE9FE', "pin-line")
    }

    /**
     * pinSmall at U+E9FF is the last glyph in the U+E9xx range.
     */
    val pinSmall: Icon = createIcon('\uE9FF', "pin-small")

    init {
        // pin at U+EA00 opens the U+EAxx range, and the step from pinSmall is still one across the
        // wrap.
        createIcon('\uEA00', "pin")
        createIcon('\uEA01', "plus-round-thin")
    }

    /**
     * plusRound at U+EA02 is a val, while plus-round-thin just before it at U+EA01 is name-only.
     */
    val plusRound: Icon = createIcon('\uEA02', "plus-round")

    init {
        createIcon('\uEA03', "poll")
        createIcon('\uEA04', "present-small")
        createIcon('\uEA05', "present")
        createIcon('\uEA06', "print-small")
        createIcon('\uEA07', "profile-empty-line")
        createIcon('\uEA08', "profile-main")
        createIcon('\uEA09', "profile-outline-small")
        createIcon('\uEA0A', "profile-small")
        createIcon('\uEA0B', "progress-small")
        createIcon('\uEA0C', "progress-x-small")
        createIcon('\uEA0D', "projects-outline-small")
        createIcon('\uEA0E', "projects-rounded-big")
    }

    val projectsSmall: Icon = createIcon('\uEA0F', "projects-small")

    init {
        createIcon('\uEA10', "projects")
        createIcon('\uEA11', "public-small")
        createIcon('\uEA12', "public")
        createIcon('\uEA13', "pull-request-small")
    }

    val puzzlePieceSmall: Icon = createIcon('\uEA14', "puzzle-piece-small")

    init {
        createIcon('\uEA15', "puzzle-piece")
        createIcon('\uEA16', "python-small")
        createIcon('\uEA17', "python")
        createIcon('\uEA18', "quit-small")
        createIcon('\uEA19', "quit")
        createIcon('\uEA1A', "quote-line")
        createIcon('\uEA1B', "raise-hand-dedicated")
        createIcon('\uEA1C', "raise-hand")
        createIcon('\uEA1D', "raised-hand-queue")
    }

    val recentCategory: Icon = createIcon('\uEA1E', "recent-category")

    init {
        createIcon('\uEA1F', "refresh-small")
        createIcon('\uEA20', "refresh")
        createIcon('\uEA21', "remote-workspace-small")
        createIcon('\uEA22', "remote-workspace")
        createIcon('\uEA23', "reorder-small")
        createIcon('\uEA24', "reorder")
        createIcon('\uEA25', "reply-line")
        createIcon('\uEA26', "repo-outline-small")
    }

    /**
     * repoSmall and repo take U+EA27 and U+EA28. repo-outline-small at U+EA26 is name-only.
     */
    val repoSmall: Icon = createIcon('\uEA27', "repo-small")
    val repo: Icon = createIcon('\uEA28', "repo")

    init {
        createIcon('\uEA29', "requested-rights-small")
        createIcon('\uEA2A', "responsibilities-small")
        createIcon('\uEA2B', "restore-small")
        createIcon('\uEA2C', "restore")
        createIcon('\uEA2D', "rocket-outline-small")
        createIcon('\uEA2E', "rocket-small")
        createIcon('\uEA2F', "rocket")
        createIcon('\uEA30', "run-outline-small")
        createIcon('\uEA31', "run-outline")
        createIcon('\uEA32', "run-round-small")
        createIcon('\uEA33', "run-small")
        createIcon('\uEA34', "run")
        createIcon('\uEA35', "rust-small")
        createIcon('\uEA36', "rust")
        createIcon('\uEA37', "search-line")
        createIcon('\uEA38', "search-rounded-big")
    }

    /**
     * searchSmall and search take U+EA39 and U+EA3A. search-line and search-rounded-big just
     * before them are name-only.
     */
    val searchSmall: Icon = createIcon('\uEA39', "search-small")
    val search: Icon = createIcon('\uEA3A', "search")

    init {
        createIcon('\uEA3B', "send-line")
        createIcon('\uEA3C', "send-reaction")
        createIcon('\uEA3D', "send")
        createIcon('\uEA3E', "settings-main")
    }

    /**
     * settingsOutlineLine at U+EA3F and settingsSmall at U+EA42 are exposed, while the plain
     * settings glyph at U+EA43 is name-only.
     */
    val settingsOutlineLine: Icon = createIcon('\uEA3F', "settings-outline-line")

    init {
        createIcon('\uEA40', "settings-outline-small")
        createIcon('\uEA41', "settings-rounded-big")
    }

    val settingsSmall: Icon = createIcon('\uEA42', "settings-small")

    init {
        createIcon('\uEA43', "settings")
        createIcon('\uEA44', "share-message")
        createIcon('\uEA45', "share-screen")
        createIcon('\uEA46', "share-small")
        createIcon('\uEA47', "share-x-small")
        createIcon('\uEA48', "share")
        createIcon('\uEA49', "shell-small")
        createIcon('\uEA4A', "show-cursor-line")
        createIcon('\uEA4B', "show-cursor-small")
        createIcon('\uEA4C', "show-details-small")
        createIcon('\uEA4D', "sick-leave-small")
        createIcon('\uEA4E', "sick-leave-x-small")
        createIcon('\uEA4F', "sick-leave")
        createIcon('\uEA50', "sign-out")
        createIcon('\uEA51', "skype")
        createIcon('\uEA52', "slack")
        // sort-small-1 and sort-small, and sort-x-small-1, sort-x-small-2 and sort-x-small, are
        // separate keys with separate code points, U+EA53 to U+EA57.
        createIcon('\uEA53', "sort-small-1")
        createIcon('\uEA54', "sort-small")
        createIcon('\uEA55', "sort-x-small-1")
        createIcon('\uEA56', "sort-x-small-2")
        createIcon('\uEA57', "sort-x-small")
    }

    val spaceOutlineSmall: Icon = createIcon('\uEA58', "space-outline-small")

    init {
        createIcon('\uEA59', "space-outline")
    }

    /**
     * spaceSmall and space take U+EA5A and U+EA5B. spaceOutlineSmall is U+EA58, and space-outline
     * sits alone in the block between them at U+EA59.
     */
    val spaceSmall: Icon = createIcon('\uEA5A', "space-small")
    val space: Icon = createIcon('\uEA5B', "space")

    init {
        createIcon('\uEA5C', "split-cells-line")
        createIcon('\uEA5D', "ssh-keys-small")
        createIcon('\uEA5E', "star-outline-line")
        createIcon('\uEA5F', "star-outline-small")
        createIcon('\uEA60', "star-outline")
        createIcon('\uEA61', "star-small")
        createIcon('\uEA62', "star")
        createIcon('\uEA63', "stars-small")
        createIcon('\uEA64', "stars")
        createIcon('\uEA65', "sticker-add-line")
        createIcon('\uEA66', "sticker-line")
        createIcon('\uEA67', "stop-small")
        createIcon('\uEA68', "storage-small")
        createIcon('\uEA69', "submenu")
        createIcon('\uEA6A', "success-small")
        createIcon('\uEA6B', "success-x-small")
        createIcon('\uEA6C', "success")
    }

    /**
     * Four vals run back to back here, U+EA6D through U+EA70, from suggestionSmall to
     * teamLineSmall.
     */
    val suggestionSmall: Icon = createIcon('\uEA6D', "suggestion-small")
    val symbolsCategory: Icon = createIcon('\uEA6E', "symbols-category")
    val tasks: Icon = createIcon('\uEA6F', "tasks")
    val teamLineSmall: Icon = createIcon('\uEA70', "team-line-small")

    init {
        createIcon('\uEA71', "team-rounded-big")
    }

    /**
     * teamSmall and team take U+EA72 and U+EA73. team-rounded-big at U+EA71 is name-only and
     * splits them from teamLineSmall.
     */
    val teamSmall: Icon = createIcon('\uEA72', "team-small")
    val team: Icon = createIcon('\uEA73', "team")

    init {
        createIcon('\uEA74', "telegram")
    }

    val tesseract: Icon = createIcon('\uEA75', "tesseract")

    init {
        createIcon('\uEA76', "text-align-center-line")
        createIcon('\uEA77', "text-align-justify-line")
        createIcon('\uEA78', "text-align-left-line")
        createIcon('\uEA79', "text-align-right-line")
        createIcon('\uEA7A', "text-attach-line")
        createIcon('\uEA7B', "text-bold-small")
        createIcon('\uEA7C', "text-bold")
        createIcon('\uEA7D', "text-code-line")
    }

    val textCodeSmall: Icon = createIcon('\uEA7E', "text-code-small")

    init {
        // This block holds 26 name-only glyphs, U+EA7F through U+EA98 (0x98 − 0x7F + 1 = 26).
        createIcon('\uEA7F', "text-code-x-small")
        createIcon('\uEA80', "text-grid-on-line")
        createIcon('\uEA81', "text-insert-h-rule-line")
        createIcon('\uEA82', "text-italic-line")
        createIcon('\uEA83', "text-italic-small")
        createIcon('\uEA84', "text-join-above-line")
        createIcon('\uEA85', "text-join-below-line")
        createIcon('\uEA86', "text-lift-out-line")
        createIcon('\uEA87', "text-list-bullets-line")
        createIcon('\uEA88', "text-list-bullets-small")
        createIcon('\uEA89', "text-list-numbers-line")
        createIcon('\uEA8A', "text-list-numbers-small")
        createIcon('\uEA8B', "text-quote-line")
        createIcon('\uEA8C', "text-redo-line")
        createIcon('\uEA8D', "text-select-parent-node-line")
        createIcon('\uEA8E', "text-strikethrough-line")
        createIcon('\uEA8F', "text-underline-line")
        createIcon('\uEA90', "text-undo-line")
        createIcon('\uEA91', "text-undo-small")
        createIcon('\uEA92', "theatre-mode")
        createIcon('\uEA93', "thread-arrow-x-small")
        createIcon('\uEA94', "todo-line")
        createIcon('\uEA95', "toggle-header-cell-line")
        createIcon('\uEA96', "toggle-header-column-line")
        createIcon('\uEA97', "toggle-header-row-line")
        createIcon('\uEA98', "topics-small")
    }

    val travelCategory: Icon = createIcon('\uEA99', "travel-category")

    init {
        createIcon('\uEA9A', "triangle-down-small")
        createIcon('\uEA9B', "triangle-left-small")
        createIcon('\uEA9C', "triangle-right-small")
        createIcon('\uEA9D', "triangle-up-small")
        createIcon('\uEA9E', "twitter")
        createIcon('\uEA9F', "unindent-line")
        createIcon('\uEAA0', "unread-line")
        createIcon('\uEAA1', "user-follow-small")
        createIcon('\uEAA2', "user-follow")
        createIcon('\uEAA3', "user-followed-small")
        createIcon('\uEAA4', "user-followed")
        createIcon('\uEAA5', "user-outline-small")
    }

    /**
     * userSmall at U+EAA6 is exposed, while user-outline-small before it and user-x-small and user
     * after it are name-only.
     */
    val userSmall: Icon = createIcon('\uEAA6', "user-small")

    init {
        createIcon('\uEAA7', "user-x-small")
        createIcon('\uEAA8', "user")
        createIcon('\uEAA9', "vacation-small")
        createIcon('\uEAAA', "vacation-x-small")
        createIcon('\uEAAB', "vacation")
        createIcon('\uEAAC', "vault-small")
        createIcon('\uEAAD', "video-line")
        createIcon('\uEAAE', "video-small")
        createIcon('\uEAAF', "view-chart-small")
        createIcon('\uEAB0', "view-preview-small")
        createIcon('\uEAB1', "view-table-small")
        createIcon('\uEAB2', "volume-low")
        createIcon('\uEAB3', "volume-off")
        createIcon('\uEAB4', "volume-small")
        createIcon('\uEAB5', "volume")
        createIcon('\uEAB6', "warmup-small")
        createIcon('\uEAB7', "warning-pause-small")
    }

    /**
     * warningSmall is U+EAB8. The other warning glyphs nearby, apart from warningStopSmall, are
     * registered by name only.
     */
    val warningSmall: Icon = createIcon('\uEAB8', "warning-small")

    init {
        // warning-stop-small-1 at U+EAB9 comes just before warningStopSmall at U+EABA. The two
        // names differ only by the suffix, so mixing up the key and the val gives the neighbouring
        // glyph.
        createIcon('\uEAB9', "warning-stop-small-1")
    }

    val warningStopSmall: Icon = createIcon('\uEABA', "warning-stop-small")

    init {
        // The run ends here at U+EABE with zoom-out, the highest code point registered in the
        // body.
        createIcon('\uEABB', "warning-x-small")
        createIcon('\uEABC', "warning")
        createIcon('\uEABD', "zoom-in")
        createIcon('\uEABE', "zoom-out")
    }
}
