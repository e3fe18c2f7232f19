/*
 * Reads the grid spacing dimension from resources, truncated to whole pixels.
 */
package circlet.android.ui.chat.messageRender.common

import android.content.Context
import circlet.android.R

fun measureGridSpacing(context: Context) = context.resources.getDimension(R.dimen.grid_spacing).toInt()
