/*
 * buildBundle packs the title resource, length limit, starting text and hint, and newInstance
 * attaches that bundle as arguments. onViewCreated reads the values back under the same keys. The
 * length filter is set before setText, so a 25-character starting text with a limit of 20 is cut
 * to 20. The watcher is also added before setText, so filling in the starting text already runs
 * afterTextChanged once, setting the confirm state and the counter.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.poly.live.R
import com.poly.live.module.base.BaseFragment
import com.poly.live.module.base.BaseViewModel
import com.poly.live.widget.Toolbar

/**
 * Edits one text (the nickname, the about) on a screen of its own: the title, the longest length,
 * the text and a hint come in the arguments. Confirm hands the text back as the activity's result
 * under "text"; it is off while the text is blank.
 */
class EditNavigator : BaseFragment<BaseViewModel>() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.cx, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, an empty bundle stands in, so maxLength reads 0, which means no
        // filter and no counter, and the title reads -1.
        val args = arguments ?: Bundle()
        val maxLength = args.getInt(ARG_MAX_LENGTH, 0)
        val toolbar = view.findViewById<Toolbar>(R.id.a20)
        val editText = view.findViewById<EditText>(R.id.jf)
        val counter = view.findViewById<TextView>(R.id.a41)
        toolbar.setTbTitle(args.getInt(ARG_TITLE, -1))
        if (maxLength > 0) {
            editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }
        editText.hint = args.getString(ARG_HINT)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                toolbar.setConfirmEnabled(s.isNotBlank())
                // With a limit of 30 and 12 characters typed, the counter shows "12/30"; with no
                // limit, it is emptied.
                counter.text = if (maxLength > 0) "${s.length}/$maxLength" else ""
            }
        })
        editText.setText(args.getString(ARG_TEXT).orEmpty())
        // Puts the cursor after the last character of the starting text; for an empty text, the
        // position is 0.
        editText.setSelection(editText.text.length)
        toolbar.setOnConfirmClickListener {
            // If the fragment is no longer attached to an activity, the click does nothing.
            val activity = activity ?: return@setOnConfirmClickListener
            // The text is trimmed, so "  Ann " comes back as "Ann"; the result goes out under the
            // same "text" key the starting text came in under.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(ARG_TEXT, editText.text.toString().trim()))
            activity.finish()
        }
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MAX_LENGTH = "max_length"
        private const val ARG_TEXT = "text"
        private const val ARG_HINT = "hint"

        @JvmStatic
        fun buildBundle(titleRes: Int, maxLength: Int, text: String?, hint: String?): Bundle = Bundle().apply {
            putInt(ARG_TITLE, titleRes)
            putInt(ARG_MAX_LENGTH, maxLength)
            putString(ARG_TEXT, text)
            putString(ARG_HINT, hint)
        }

        @JvmStatic
        fun newInstance(bundle: Bundle?): EditNavigator = EditNavigator().apply {
            arguments = bundle
        }
    }
}
