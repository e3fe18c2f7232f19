/*
 * Shows a vertical picker of circular colour swatches and tracks the chosen colour as a string.
 * setColors rebuilds every swatch as a tinted circle holding an image view, which is visible only
 * for the selected colour. A click makes that swatch the only visible marker, stores its code in
 * selectedColor and then calls onColorChange.
 */
package circlet.android.ui.bookmarks

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewColorBinding
import com.jetbrains.space.databinding.ViewColorPickerBinding

class ColorPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    private val binding: ViewColorPickerBinding =
        ViewColorPickerBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_color_picker, this))

    var selectedColor: String? = null
    var onColorChange: (() -> Unit)? = null
    val swatchViews: ArrayList<ImageView> = arrayListOf()

    init {
        orientation = VERTICAL
    }

    /**
     * If color is null, colors must not be empty, because first() throws. A color that is not in
     * the list leaves no swatch marked.
     */
    fun setColors(color: String?, colors : List<String>) {
        binding.colorsContainer.removeAllViews()
        // Clearing swatchViews together with the views stops click handlers from touching swatches
        // of an earlier call.
        swatchViews.clear()

        selectedColor = color ?: colors.first()

        colors.forEach { colorCode ->
            ViewColorBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_color, null, false)).apply {
                swatch.visibility = View.GONE
                swatchViews.add(swatch)

                swatchContainer.apply {
                    background = ContextCompat.getDrawable(context, R.drawable.shape_circle)?.apply {
                        // Codes are parsed exactly as given, so they must already be in a form
                        // parseColor accepts, such as "#ff0000".
                        setTint(Color.parseColor(colorCode))
                    }

                    if(colorCode == selectedColor) {
                            swatch.visibility = View.VISIBLE
                    }
                    setOnClickListener {
                        // All markers are hidden first so that only the clicked one stays visible.
                        // selectedColor is set before the callback reads it.
                        swatchViews.forEach { it.visibility = View.GONE }
                        swatch.visibility = View.VISIBLE
                        selectedColor = colorCode
                        onColorChange?.invoke()
                    }
                }

            }.also {
                // Each swatch is square, with both sides set from the color_apply_container_width
                // dimension.
                binding.colorsContainer.addView(it.root, ViewGroup.LayoutParams(resources.getDimension(R.dimen.color_apply_container_width).toInt(), resources.getDimension(R.dimen.color_apply_container_width).toInt()))
            }
        }
    }
}
