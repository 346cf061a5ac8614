/*
 * Lists the logcat files in the app's internal files folder and lets the user share one in
 * encrypted form. The list is built once from file names starting with "logcat" and handed to a
 * SimpleLogAdapter. Tapping a row shows the blocking progress overlay and encrypts that file with
 * the injected EncryptionManager. The resulting path is then offered to a system share chooser as
 * a zip content URI. The overlay is hidden after each export attempt, whether or not encryption
 * returned a path.
 */
package com.weldetro.smartset.mvp.settings.help

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetro.crash_detect.domain.datasource.file.FilenameProvider
import com.weldetro.crash_detect.domain.manager.crypto.EncryptionManager
import com.weldetro.crash_detect.domain.repository.FileRepository
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.ActivitySettingsDebugLogsBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.crash_detection.log.SimpleLogAdapter
import com.weldetro.smartset.utils.lifecycle.onCreated
import org.koin.android.ext.android.inject
import java.io.File

class SettingsDebugLogsActivity : AppCompatActivity() {
    private val filenameProvider: FilenameProvider by inject()
    private val encryptionManager: EncryptionManager by inject()
    private val fileRepository: FileRepository by inject()

    /**
     * Lazy, so inflation waits until the activity's layoutInflater is usable; it is first touched
     * in onCreate by setContentView.
     */
    private val binding by lazy { ActivitySettingsDebugLogsBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        binding.backButton.setOnClickListener { finish() }
        // Swallow clicks so the overlay blocks the list underneath
        binding.progressBar.setOnClickListener {  }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = SimpleLogAdapter {
            binding.progressBar.show()
            exportLogFile(it)
        }
        // The file list is read only once here, so logs written later do not appear until the
        // activity is recreated.
        adapter.data = logsFiles().toMutableList()
        binding.recyclerView.adapter = adapter
    }

    private fun logsFiles() : List<String> {
        // Matches on the name prefix alone; the returned names go unchanged to the adapter and
        // later to encryptFile.
        return fileRepository.listFiles(filenameProvider.getInternalFilesFolder()) { _, name->
            name.startsWith("logcat")
        }
    }

    private fun exportLogFile(filename: String) = onCreated {
        val encryptedFile = encryptionManager.encryptFile(filename, filenameProvider.getInternalFilesFolder())
        // A null result from encryptFile skips sharing, but the next line still hides the overlay.
        encryptedFile?.let(::shareFile)
        binding.progressBar.hide()
    }

    private fun shareFile(path: String) {
        val file = File(path)
        if(file.exists().not()) return

        // The authority must match a FileProvider declared for the app, and getUriForFile throws
        // IllegalArgumentException if the file lies outside that provider's configured paths.
        val uri = FileProvider.getUriForFile(this, "com.weldetro.smartset.provider", file)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "application/zip"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.commonActionsShare)))
    }
}
