/*
 * Key under which an Assets config registers the face used for icon glyphs.
 */
package circlet.android.runtime.widgets.fonticon

import platform.client.ui.FontIconTypeface

object DefaultFontIconTypeface : FontIconTypeface
