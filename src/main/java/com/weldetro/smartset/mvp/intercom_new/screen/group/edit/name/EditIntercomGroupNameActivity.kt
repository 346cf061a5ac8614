/*
 * Activity screen for editing an intercom group's name. The input starts with the view model's
 * default name, and every edit is copied into the view model's groupName. The next and close
 * buttons call save and goBackward. Three view model flows are collected: loading shows a progress
 * overlay, submit availability enables the next button, and navigation events either show an
 * intercom error dialog with a retry action or close the screen.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.edit.name

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.FragmentEditIntercomGroupNameBinding
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.mvp.intercom_new.screen.group.edit.navigation.EditGroupInfoNavigation
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EditIntercomGroupNameActivity : BaseViewActivity() {

    private val binding by lazy { FragmentEditIntercomGroupNameBinding.inflate(layoutInflater) }
    /**
     * The intent extras go to the view model as a Koin parameter, so it reads its starting data
     * from the launching intent.
     */
    private val viewModel by viewModel<EditIntercomGroupNameViewModel> { parametersOf(intent.extras) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.putContentUnderStatusBar(binding)
        setupViews()
        setupObservers()

        with(binding) {
            groupNameInput.showKeyboard()

            // Keep the content above the keyboard and clear of the side system bars
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Bottom padding follows only the keyboard, e.g. an 800 px keyboard gives 800 px
                // of padding, and 0 when it is hidden; top stays 0 because content sits under the
                // status bar.
                val bottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                v.setPadding(systemBars.left, 0, systemBars.right, bottom)
                // Insets are returned unconsumed so child views still receive them.
                insets
            }
        }
    }

    override fun isLightThemeOnly() = true

    fun setupViews() {
        with(binding) {
            buttonNext.setOnClickListener {
                viewModel.save()
            }

            iconCross.setOnClickListener {
                viewModel.goBackward()
            }

            groupNameInput.run {
                setText(viewModel.defaultName)
                // Puts the cursor after the prefilled text. The watcher is added only after
                // setText, so the prefill itself does not write to groupName.
                setSelection(viewModel.defaultName.length)
                addTextChangedListener(createTextChangeWatcher())
            }

            val bgResId = if (DeviceSupportUtils.isLazer()) {
                R.drawable.bg_create_group_name_lazer
            } else {
                R.drawable.bg_create_group_name
            }
            backgroundImage.setImageResource(bgResId)
        }
    }

    private fun createTextChangeWatcher() = object : TextWatcher {
        override fun onTextChanged(it: CharSequence?, start: Int, before: Int, count: Int) {
            // Runs on every edit, including deletes, so groupName holds the field's full current
            // text.
            viewModel.groupName = it.toString()
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun afterTextChanged(p0: Editable?) {}

    }

    private fun setupObservers() {
        with(viewModel) {
            // Collect suspends until its flow ends, so each flow gets its own onCreated block
            // instead of sharing one.
            this@EditIntercomGroupNameActivity.onCreated {
                isLoading.collect {
                    binding.progressBar.root.isVisible = it
                }
            }

            this@EditIntercomGroupNameActivity.onCreated {
                isSubmitAvailable.collect {
                    binding.buttonNext.isEnabled = it
                }
            }

            this@EditIntercomGroupNameActivity.onCreated {
                navigation.collect {
                    when (it) {
                        is EditGroupInfoNavigation.Error -> {
                            // The retry callback from the event goes with the error, so the dialog
                            // can start the failed action again.
                            dialogsHelper.handleIntercomError(it.error, it.tryAgain)
                        }

                        EditGroupInfoNavigation.GoBackward -> {
                            finish()
                        }
                    }
                }
            }
        }
    }
}
