/*
 * Hosts the welcome screen, whose three buttons open the skip, sign-in and account-creation
 * screens. Sign-in disables its button after launching, and sign-up clears a flag, so extra taps
 * before the new screen covers this one start nothing more. Both are re-armed in onResume whenever
 * the user returns here.
 */
package com.weldetro.smartset.mvp.registration

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.weldetro.smartset.R
import org.jetbrains.anko.sdk27.coroutines.onClick

class WelcomeActivity : AppCompatActivity() {

    /**
     * Guards sign-up against repeat launches; true means the next tap may start the
     * account-creation screen.
     */
    private var signUpEnabled = true
    /**
     * Each access calls findViewById again, so these getters work only after setContentView in
     * onCreate.
     */
    private val button_skip get() = findViewById<Button>(R.id.button_skip)
    private val button_sign_in get() = findViewById<Button>(R.id.button_sign_in)
    private val button_sign_up get() = findViewById<Button>(R.id.button_sign_up)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        setupOnClicks()
    }

    private fun setupOnClicks() {
        button_skip.onClick {
            startActivity(Intent(this@WelcomeActivity, RegistrationSkipActivity::class.java))
        }
        button_sign_in.onClick {
            startActivity(Intent(this@WelcomeActivity, SignInActivity::class.java))
            button_sign_in.isEnabled = false

        }
        button_sign_up.onClick {
            if (signUpEnabled)
                startActivity(Intent(this@WelcomeActivity, CreateAccountActivity::class.java))
            // Cleared on every tap, even one ignored by the check above, and set back only by
            // onResume.
            signUpEnabled = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-arms both buttons whenever this screen returns to the foreground.
        button_sign_in.isEnabled = true
        signUpEnabled = true
    }

}
