package via.driver.v2.analytics

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Calls [input] with the new text once it has stayed unchanged for [debounceMillis].
 */
fun EditText.afterTextChangedDebounce(debounceMillis: Long, input: (String) -> Unit) {
    var job: Job? = null
    var lastText = ""
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    val watcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (s == null) {
                return
            }
            val text = s.toString()
            // Text identical to the last seen value is ignored, so setting the same text again
            // schedules no new callback and leaves a pending one running.
            if (lastText == text) {
                return
            }
            job?.cancel()
            lastText = text
            // Typing "a" then "ab" inside the window cancels the first job, so only "ab" reaches
            // input.
            job = scope.launch {
                delay(debounceMillis)
                // Skips delivery if newer text arrived while this job was waiting.
                if (lastText != text) {
                    return@launch
                }
                input(text)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
    }
    this.addTextChangedListener(watcher)
}
