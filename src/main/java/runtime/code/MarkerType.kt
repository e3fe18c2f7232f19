/*
 * Defines a fixed set of marker kinds, each with a unique integer priority and a function that
 * builds its style for a dark or light theme. All kinds are companion-object constants, and each
 * construction registers its priority in a shared set, so duplicates are caught as the constants
 * initialize. Instances order by descending priority, and getStyle returns a MarkerStyle, or null
 * when a kind has no style.
 */
package runtime.code

import kotlinx.css.Color
import kotlinx.css.Display
import kotlinx.css.FontStyle
import kotlinx.css.FontWeight
import kotlinx.css.Image
import kotlinx.css.RelativePosition
import kotlinx.css.b

import libraries.basics.assert

/**
 * getStyle defaults to a lambda that returns null, so a type built without one, such as FOLDED,
 * yields no style for either theme.
 */
class MarkerType(name: String, val priority: Int, val getStyle: (dark: Boolean) -> MarkerStyle? = { null }) : Comparable<MarkerType> {
    init {
        // HashSet.add returns false when the priority is already present, so a second instance
        // built with, say, priority 4 passes false to the check.
        assert("Each marker type must have unique priority value", usedPriorities.add(priority))
    }

    // Higher priority sorts first
    override fun compareTo(other: MarkerType): Int {
        // Negation flips the natural order. For HIGHLIGHT (1) against KEYWORD (13),
        // 1.compareTo(13) is -1, negated to 1, so KEYWORD sorts before HIGHLIGHT.
        return -priority.compareTo(other.priority)
    }

    // Priorities must be distinct but need not be contiguous. The values run 0–4, 10–25, then 40
    // and 50, so a new kind can take any unused number.
    companion object {
        /**
         * Must stay declared above the constants below. Companion properties initialize in source
         * order, and each constant's init block reads this set, which would not yet be initialized
         * if it were declared later.
         */
        private val usedPriorities = hashSetOf<Int>()

        /**
         * Each style lambda picks its palette from the dark flag. The first four kinds also set
         * inline-block display, while all later kinds leave display unset.
         */
        val CURRENT = MarkerType("Current", 0, { dark ->
            MarkerStyle(
                display = Display.inlineBlock,
                textColor = Color(if (dark) "#f2f2f2" else "#0c0c0d"),
                backColor = Color(if (dark) "#6b4a00" else "#ffbd00"),
            )
        })

        val HIGHLIGHT = MarkerType("Highlight", 1, { dark ->
            MarkerStyle(
                display = Display.inlineBlock,
                textColor = Color(if (dark) "#f2f2f2" else "#0c0c0d"),
                backColor = Color(if (dark) "#697c21" else "#ffff00"),
            )
        })

        /**
         * Sets only a background color, so text color stays unset in both themes.
         */
        val DIFF_ADDED = MarkerType("Diff added", 2, { dark ->
            MarkerStyle(
                display = Display.inlineBlock,
                backColor = if (dark) Color("#254532") else Color("#d4fdd5")
            )
        })

        val DIFF_DELETED = MarkerType("Diff deleted", 3, { dark ->
            MarkerStyle(
                display = Display.inlineBlock,
                backColor = if (dark) Color("#472527") else Color("#ffe2e2")
            )
        })

        /**
         * No style function is given, so getStyle returns null whether dark is true or false.
         */
        val FOLDED = MarkerType("Folded", 4)

        /**
         * The dark argument is not read here, so the same gray italic style is returned for both
         * themes.
         */
        val COMMENT = MarkerType("Comment", 10, { dark ->
            MarkerStyle(
                textColor = gray,
                fontStyle = FontStyle.italic
            )
        })

        val NUM_LITERAL = MarkerType("Numeric literal", 11, { dark ->
            MarkerStyle(
                textColor = Color(if (dark) "#6897bb" else "#0000ff"),
                fontWeight = FontWeight.bold
            )
        })

        val STRING_LITERAL = MarkerType("String literal", 12, { dark ->
            MarkerStyle(
                textColor = Color(if (dark) "#6a8759" else "#008000"),
                fontWeight = FontWeight.bold
            )
        })

        val KEYWORD = MarkerType("Keyword", 13, { dark ->
            MarkerStyle(
                textColor = Color(if (dark) "#cc7832" else "#000080"),
                fontWeight = FontWeight.bold
            )
        })

        val DECLARATION = MarkerType("Declaration", 14, { dark ->
            MarkerStyle(
                textColor = Color(if (dark) "#ffc66d" else "#000000"),
                fontWeight = FontWeight.bold
            )
        })

        val PARAMETER_ASSIGNMENT = MarkerType("Parameter assignment", 15, { dark ->
            MarkerStyle(
                textColor = Color(if (dark) "#92b5ec" else "#4a86e8")
            )
        })

        val IDENTIFIER = MarkerType("Identifier", 16, { dark ->
            MarkerStyle(
                textColor = Color(if (dark) "#ffa657" else "#953800")
            )
        })

        val IDENTIFIER_TYPE = MarkerType("Identifier type", 17, { dark ->
            MarkerStyle(
                textColor = Color(if (dark) "#e87094" else "#7f0000")
            )
        })

        /**
         * Bold weight plus theme-dependent purple. KEY and TAG below reuse these exact colors.
         */
        val IDENTIFIER_DECLARATION = MarkerType("Identifier declaration", 18, { dark ->
            MarkerStyle(
                textColor = Color(if (dark) "#9876aa" else "#660e7a"),
                fontWeight = FontWeight.bold
            )
        })

        /**
         * Same colors as IDENTIFIER_DECLARATION; the only difference is normal weight instead of
         * bold.
         */
        val KEY = MarkerType("Identifier declaration", 19, { dark ->
            MarkerStyle(
                textColor = Color(if (dark) "#9876aa" else "#660e7a"),
                fontWeight = FontWeight.normal
            )
        })

        /**
         * Identical style to IDENTIFIER_DECLARATION, with bold weight and the same colors, but it
         * carries its own priority of 20.
         */
        val TAG = MarkerType("Identifier declaration", 20, { dark ->
            MarkerStyle(
                textColor = Color(if (dark) "#9876aa" else "#660e7a"),
                fontWeight = FontWeight.bold
            )
        })

        val ANNOTATION = MarkerType("Annotation", 21, { dark ->
            MarkerStyle(
                textColor = Color(if (dark) "#bbb529" else "#808000"),
            )
        })

        val PREPROCESSOR_ANNOTATION = MarkerType("Preprocessor annotation", 22, { dark ->
            MarkerStyle(
                textColor = Color(if (dark) "#a1a1a1" else "#545454"),
                fontWeight = FontWeight.bold
            )
        })

        val PREPROCESSOR_MESSAGE = MarkerType("Preprocessor message", 23, { dark ->
            MarkerStyle(
                textColor = Color(if (dark) "#d1d1d1" else "#848484"),
            )
        })

        val INVOCATION = MarkerType("Invocation", 24, { dark ->
            MarkerStyle(
                textColor = Color(if (dark) "#d2a8ff" else "#8250df"),
            )
        })

        /**
         * Sets italic only, with no color, and the result does not depend on the theme.
         */
        val DSL = MarkerType("DSL", 25, { dark ->
            MarkerStyle(
                fontStyle = FontStyle.italic
            )
        })

        /**
         * Styles through a background image from an inline data URL rather than through colors,
         * placed and sized by the position and size values given. The dark flag does not change
         * it.
         */
        val CODE_INSPECTION = MarkerType("Code inspection", 40, { dark ->
            MarkerStyle(
                background = MarkerStyle.BackgroundImage(
                    image = Image("url(data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAcAAAAGCAYAAAAPDoR2AAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAyRpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENTNiAoTWFjaW50b3NoKSIgeG1wTU06SW5zdGFuY2VJRD0ieG1wLmlpZDo1M0M2Rjk4M0M3QUYxMUUzODkzRUREMUM5OTNDMjY4QSIgeG1wTU06RG9jdW1lbnRJRD0ieG1wLmRpZDo1M0M2Rjk4NEM3QUYxMUUzODkzRUREMUM5OTNDMjY4QSI+IDx4bXBNTTpEZXJpdmVkRnJvbSBzdFJlZjppbnN0YW5jZUlEPSJ4bXAuaWlkOjUzQzZGOTgxQzdBRjExRTM4OTNFREQxQzk5M0MyNjhBIiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOjUzQzZGOTgyQzdBRjExRTM4OTNFREQxQzk5M0MyNjhBIi8+IDwvcmRmOkRlc2NyaXB0aW9uPiA8L3JkZjpSREY+IDwveDp4bXBtZXRhPiA8P3hwYWNrZXQgZW5kPSJyIj8+bcqJtQAAAEhJREFUeNpi+G+swwDGDAwgbAWlwZiJAQFCgfgwEIfDRaC67ID4NRDnQ2kQnwFZwgFqnANMAQOUYY9sF0wBiCGH5CBkrAgQYACuWi4sSGW8yAAAAABJRU5ErkJggg==)"),
                    position = RelativePosition.d,
                    size = "${4.b} ${4.b}"
                )
            )
        })

        /**
         * Priority 50 is the highest here, so this kind sorts ahead of every other one. Its style
         * ignores the dark flag.
         */
        val NAVIGATION_SYMBOL = MarkerType("Navigation symbol", 50, { dark ->
            MarkerStyle(
                textColor = Color.e
            )
        })
    }
}
