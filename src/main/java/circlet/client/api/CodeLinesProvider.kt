/*
 * TextLinesProvider for code lines that adds no members of its own.
 */
package circlet.client.api

import runtime.code.TextLinesProvider

interface CodeLinesProvider : TextLinesProvider
