/*
 * Listens to an Animation: start and repeat events are ignored, and the end callback throws a
 * NullPointerException instead of returning.
 */
package circlet.android.ui.todo

import android.view.animation.Animation

class StartCongratulationListener : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        throw NullPointerException()
    }

    override fun onAnimationRepeat(animation: Animation?) {
        
    }

    override fun onAnimationStart(animation: Animation?) {
        
    }
    
}
