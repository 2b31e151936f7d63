package support.transition

import android.view.ViewGroup
import androidx.transition.TransitionManager

/**
 * Animates the next layout changes inside a view group.
 */
object LayoutTransitions {
    fun animateChanges(viewGroup: ViewGroup) {
        TransitionManager.beginDelayedTransition(viewGroup)
    }
}
