/*
 * Displays an error text: start launches this activity with the given string under the "info"
 * extra, and onCreate puts that extra into the text view.
 */
package com.evledex.hall.ui

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evledex.hall.App
import com.evledex.hall.R

class ShowErrorActivity : AppCompatActivity(R.layout.activty_error_info) {

    companion object {
        fun start(error: String) {
            // The launch uses the application context, not an activity, which is why
            // FLAG_ACTIVITY_NEW_TASK is added.
            App.context.startActivity(
                Intent(App.context, ShowErrorActivity::class.java).putExtra(
                    "info",
                    error
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_error).text = intent.getStringExtra("info")
    }
}
