/*
 * Activity properties for the input row, cancel text, edit field and result list, each found by id
 * anew on every read, so they work only after that layout is set.
 */
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalin.color.assistant.R

val Activity.view_input: View get() = findViewById(R.id.view_input)
val Activity.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)
val Activity.et_input: EditText get() = findViewById(R.id.et_input)
val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
