package circlet.android.ui.codeblock

import com.google.android.material.slider.Slider

/** A [Slider.OnChangeListener] which passes the slider value as an Int to the [change] callback */
class SliderChangeListener(private val change: (Int) -> Unit) : Slider.OnChangeListener {
    override fun onValueChange(lineSlider: Slider, value: Float, fromUser: Boolean) {
        dispatchValue(lineSlider, value)
    }

    private fun dispatchValue(lineSlider: Slider, value: Float) {
        // The value is truncated toward zero, so 3.9 is passed on as 3.
        lineSlider.run { change(value.toInt()) }
    }
}
