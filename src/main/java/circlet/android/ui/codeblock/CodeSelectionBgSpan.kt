/*
 * A background span whose colour is the code snippet selection colour, resolved from the given
 * context.
 */
package circlet.android.ui.codeblock

import android.content.Context
import android.text.style.BackgroundColorSpan
import androidx.core.content.ContextCompat
import com.jetbrains.space.R

class CodeSelectionBgSpan(
    ctx: Context
) : BackgroundColorSpan(ContextCompat.getColor(ctx, R.color.code_snippet_selection_bg))
