package app.imageviewer

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * A ImageViewer which shows a list of images
 * in a dialog which user can close it.
 */
class ImageViewer(private val builder: Builder)
    : DismissListener, DialogInterface.OnKeyListener {

    private var alertDialog: AlertDialog? = null
    private var dialog: ImageViewerDialog? = null


    /**
     * Cancelable viewers use the fullscreen translucent theme; the others use the non-fullscreen
     * one.
     */
    private fun getThemeResId() =
        if (builder.isCancelable)
            android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
        else android.R.style.Theme_Translucent_NoTitleBar


    /**
     * Called when image dialog has dismissed.
     */
    override fun onDismiss() {
        // Closing the inner view dismisses the dialog, which then notifies the builder's listener
        // through onDialogDismissed.
        alertDialog?.dismiss()
    }

    private fun onDialogDismissed(dialogInterface: DialogInterface) {
        builder.dismissListener?.onDismiss()
    }



    /**
     * Shows the image viewer
     */
    fun show(context: Context) {

        // With an empty list nothing is shown and the dismiss listener is never called.
        if (builder.images.isEmpty()) {
            Log.w(TAG, "Images list cannot be empty! Viewer ignored.")
            return
        }




        // The inner view is built first because the dialog wraps it through setView.
        dialog = ImageViewerDialog(context).apply {
            setParams(builder)
            setOnDismissListener(this@ImageViewer)
            setImages(builder.images, builder.overlayColor)
        }

        alertDialog = AlertDialog
                .Builder(context, getThemeResId())
                .setView(dialog)
                .setOnKeyListener(this)
                .create()
                .apply {
                    // Runs on both dismiss and cancel, so closing with back also reaches the
                    // builder's listener.
                    setOnDismissListener {
                        onDialogDismissed(it)
                    }

                }


        alertDialog?.show()

    }

    // Handle back event
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Acts on key release only and skips cancelled presses, so one back press moves one step.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && !event.isCanceled) {

            when {
                // Back steps through earlier images before the dialog is cancelled.
                this.dialog?.hasPrevious() == true -> this.dialog?.goBack()
                else -> dialog.cancel()
            }

            return true
        }
        return true

    }

    /**
     * Holds the parameters of an ImageViewer.
     * @param images  The list of photos
     */
    class Builder(val images: List<String>) {
         /**
          * Fixed values; the builder has no setter for these.
          */
         val isShowCounter = true
         val isShowIndicator = true
         val backgroundColor: Int = Color.BLACK
         var isCancelable: Boolean = false
            private set
         var dismissListener: DismissListener? = null
            private set
         var imageLoader: ViewerParams? = null
            private set

        /**
         * The layout to show in the image dialog.
         */
         var customView: View? = null
             private set
         /**
          * Zero unless set; passed to setImages along with the image list.
          */
         var overlayColor: Int = 0
             private set


        /**
         * Sets the image loader used inside the dialog.
         * @param imageLoader ImageLoader which can load images
         * @return ImageViewer.Builder instance
         */
        fun setImageLoader(imageLoader: ViewerParams) = apply {
            this.imageLoader = imageLoader
        }

        /**
         * Set the layout
         * to show in image dialog.
         * @param view The view to show in dialog
         * @return ImageViewer.Builder instance
         */
        fun setCustomView(view: View) = apply {
            this.customView = view
        }


        fun setOverlayColor(color: Int) = apply {
            overlayColor = color
        }


    }


    companion object {
        private val TAG = ImageViewer::class.java.simpleName
    }



}
