/*
 * Hosts one MusicSourceFragment under a toolbar with a back arrow. On creation it reads the
 * choose-default-source flag from the launching intent, then reuses the fragment found by tag or
 * adds a new one, giving it the flag and enabling portrait Spotify popups. Results from launched
 * activities are kept in MusicSourceViewModel and passed to the fragment as a Spotify
 * authentication result; going back returns them as this activity's result.
 */
package com.weldetro.smartset.mvp.music.music_source

import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels

import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityMusicSourceBinding
import com.weldetro.smartset.utils.system.booleanExtra

class MusicSourceActivity : BaseViewActivity() {

    companion object {
        /**
         * Intent extra key for the boolean flag read in onCreate.
         */
        val CHOOSE_DEFAULT_SOURCE_BUNDLE = "choose_default_source_bundle"
    }

    private val binding: ActivityMusicSourceBinding by lazy {
        ActivityMusicSourceBinding.inflate(layoutInflater)
    }
    private val viewModel by viewModels<MusicSourceViewModel>()

    private var chooseDefaultSource = false

    override fun onCreate(savedInstanceState: Bundle?) {
	super.onCreate(savedInstanceState)
	setContentView(binding.root)

	// The flag is read once and then removed, so later reads of this intent no longer find it.
	chooseDefaultSource = intent.booleanExtra(CHOOSE_DEFAULT_SOURCE_BUNDLE).also {
	    intent.removeExtra(CHOOSE_DEFAULT_SOURCE_BUNDLE)
	}
	setupViews()
    }

    private fun setupViews() {
	setupToolbar()
	setupFragment()
    }

    private fun setupFragment() {
	val transaction = supportFragmentManager.beginTransaction()
	transaction.setCustomAnimations(
	    android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_out, android.R.anim.fade_in
	)
	// A fragment already held under this tag is reused and its flags set again, rather than adding
	// a second copy.
	val fragment = supportFragmentManager.findFragmentByTag("MusicSourceFragment")
	if (fragment != null) {
	    viewModel.currentFragment = fragment as MusicSourceFragment
	    viewModel.currentFragment?.chooseDefaultSourceOnInit = chooseDefaultSource
	    viewModel.currentFragment?.allowPortraitSpotifyPopups = true
	    transaction.show(fragment)
	    return
	}

	viewModel.currentFragment = MusicSourceFragment()
	viewModel.currentFragment?.chooseDefaultSourceOnInit = chooseDefaultSource
	viewModel.currentFragment?.allowPortraitSpotifyPopups = true
	viewModel.currentFragment?.let {
	    transaction.add(R.id.activity_music_source_fragment_container, it, "MusicSourceFragment")
	    // commitAllowingStateLoss lets the add go through even after state has been saved, though
	    // the change can then be lost on restore.
	    transaction.commitAllowingStateLoss()
	}
    }

    private fun setupToolbar() {
	binding.toolbar.apply {
	    setLeftIconImageRes(R.drawable.ic_back)
	    setToolbarTitleText(R.string.musicMusicSourceTitle)
	    setLeftIconClickListener { onBackPressed() }
	}
    }

    override fun onBackPressed() {
	// resultCode stays null until onActivityResult has run; in that case no result is set here.
	if (viewModel.resultCode != null) {
	    setResult(viewModel.resultCode!!, viewModel.resultIntent)
	}
	onBackPressedWithBackAnim()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
	super.onActivityResult(requestCode, resultCode, data)
	viewModel.resultCode = resultCode
	viewModel.resultIntent = data
	viewModel.currentFragment?.onSpotifyAuthenticationResult(resultCode, data)
    }
}
