package com.pelrorex.insider.ui.support

import android.net.Uri
import androidx.fragment.app.Fragment
import com.pelrorex.insider.domain.usecase.support.SupportUseCase
import com.pelrorex.insider.ui.dialogs.MenuOptionEnum
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import menu.MenuHost
import menu.MenuOptions
import app.support3.SupportData
import app.usecase.MailSender

class SupportChat : Fragment() {

    private val mailSender by lazy { MailSender() }

    private fun retrySending(support: SupportData?) = viewModel.retrySending(support)

    private fun saveMessage(support: SupportData?) = viewModel.saveMessage(support, context)

    private fun deleteMessage(support: SupportData?) = viewModel.deleteMessage(support)


    private fun copyMessage(support: SupportData?) {
        support?.let { data ->
            context?.let { viewModel.copyMessage(it, data.message) }
        }
    }

    private fun shareMessage(support: SupportData?) {
        support?.let { data ->
            val label = data.content?:""
            val mime = data.mime?:""
            viewModel.shareMessage(navigation, label, mime)
        }
    }

    private fun openInBrowser(support: SupportData?) {
        support?.let { data ->
            val label = data.content?:""
            viewModel.openInBrowser(navigation, label)
        }
    }

    /**
     * The state goes to WaitCopy before the copy starts. The link and label are stored before
     * AddedImage, so an observer of AddedImage already sees both.
     */
    suspend fun imageAttachJob(label: String, uri: Uri) {
        viewModel.attachState.value = SupportUseCase.StateAttachIc.WaitCopy
        // The picked file is copied on the IO dispatcher. requireContext() throws if the fragment
        // is detached by the time the copy starts.
        viewModel.supportLink = withContext(Dispatchers.IO) { copyPickedFile(uri, label, this@SupportChat.requireContext()) }
        viewModel.supportMessage = label
        viewModel.attachState.value = SupportUseCase.StateAttachIc.AddedImage
    }

    suspend fun fileAttachJob(label: String, uri: Uri) {
        viewModel.attachState.value = SupportUseCase.StateAttachIc.WaitCopy
        viewModel.supportLink = withContext(Dispatchers.IO) { copyPickedFile(uri, label, this@SupportChat.requireContext()) }
        viewModel.supportMessage = label
        viewModel.attachState.value = SupportUseCase.StateAttachIc.AddedFile
    }

    /**
     * Otherwise it returns whatever useCase.send returns for the text, the stored label and the
     * stored link.
     */
    suspend fun sendMessageJob(text: String): Long {
        // -2 marks a message whose attachment did not pass the check
        if (!viewModel.isAttachValid(viewModel.supportLink)) return -2L
        return useCase.send(text, viewModel.supportMessage, viewModel.supportLink)
    }

    /**
     * Returns without showing a menu if view is not a SupportData or menu is null. A null
     * operatorName marks the user's own message. Such a message can be shared, opened or saved
     * only once stateRead is at least 2. It can be deleted or resent only while stateRead is below
     * 2. Operator messages never offer delete or retry.
     */
    suspend fun menuOptionJob(view: Any?, menu: MenuHost?) {
        try {
            val data = view as? SupportData ?: return
            val range = menu ?: return
            val options = mutableListOf<MenuOptionEnum>()
            if (data.operatorName == null){
                if (data.message != null) options.add(MenuOptionEnum.COPY)
                if (data.content != null && data.mime != null && data.stateRead >= 2) {
                    options.add(MenuOptionEnum.SHARE)
                    options.add(MenuOptionEnum.OPEN_BROWSER)
                    options.add(MenuOptionEnum.SAVE)
                }
                if (data.stateRead < 2) {
                    options.add(MenuOptionEnum.DELETE)
                    options.add(MenuOptionEnum.RETRY_SENDING)
                }
            }
            else {
                if (data.message != null) options.add(MenuOptionEnum.COPY)
                if (data.content != null && data.mime != null) {
                    options.add(MenuOptionEnum.SHARE)
                    options.add(MenuOptionEnum.OPEN_BROWSER)
                    options.add(MenuOptionEnum.SAVE)
                }
            }
            val message = MenuOptions(options)
            // A null result (no selection) matches no branch, so nothing runs.
            val selected = range.awaitOption(message)?.selected
            if(selected == MenuOptionEnum.COPY) copyMessage(data)
            if(selected == MenuOptionEnum.SHARE) shareMessage(data)
            if(selected == MenuOptionEnum.OPEN_BROWSER) openInBrowser(data)
            if(selected == MenuOptionEnum.SAVE) saveMessage(data)
            if(selected == MenuOptionEnum.DELETE) deleteMessage(data)
            if(selected == MenuOptionEnum.RETRY_SENDING) retrySending(data)
        } catch (_: UninitializedPropertyAccessException) {
        }
    }

    /**
     * Returns null when writing fails, and deletes any partly written temp file.
     */
    suspend fun stringToFile(prefix: String, suffix: String, dir: File, content: String): File? =
        withContext(Dispatchers.IO) {
            var file: File? = null
            var writer: BufferedWriter? = null
            var result: File?
            try {
                // File.createTempFile throws IllegalArgumentException for a prefix shorter than
                // three characters. That exception is not caught here.
                file = File.createTempFile(prefix, suffix, dir)
                writer = BufferedWriter(FileWriter(file))
                writer.write(content)
                result = file
            } catch (e: IOException) {
                e.printStackTrace()
                if (file?.exists() == true) file.delete()
                result = null
            } finally {
                writer?.close()
            }
            result
        }

}
