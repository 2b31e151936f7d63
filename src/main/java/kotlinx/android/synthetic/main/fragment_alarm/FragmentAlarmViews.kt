// The views of layout fragment_alarm under the names AlarmFragment imports from this package,
// each looked up by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_alarm

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdView
import com.syrelio.R

/**
 * The view is looked up through requireView on every access, with nothing cached. It throws if the
 * fragment has no view yet or the view is gone, and the !! throws when the layout lacks the id.
 */
private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById<T>(id)!!

/**
 * Each property below calls find with its own id. The declared type must match the layout's view,
 * or the cast fails on access.
 */
val Fragment.adView: AdView get() = find(R.id.adView)
val Fragment.set_time: View get() = find(R.id.set_time)
val Fragment.time: TextView get() = find(R.id.time)
val Fragment.set_repeat: View get() = find(R.id.set_repeat)
val Fragment.repeat: TextView get() = find(R.id.repeat)
val Fragment.set_sound: View get() = find(R.id.set_sound)
val Fragment.sound: TextView get() = find(R.id.sound)
val Fragment.set_turn_off_method: View get() = find(R.id.set_turn_off_method)
val Fragment.turn_off_method: TextView get() = find(R.id.turn_off_method)
val Fragment.checkbox_vibration: CompoundButton get() = find(R.id.checkbox_vibration)
val Fragment.checkbox_turn_on_light: CompoundButton get() = find(R.id.checkbox_turn_on_light)
val Fragment.label: EditText get() = find(R.id.label)
val Fragment.set_exception_day: View get() = find(R.id.set_exception_day)
val Fragment.exception_day: TextView get() = find(R.id.exception_day)
val Fragment.btn_save: View get() = find(R.id.btn_save)
