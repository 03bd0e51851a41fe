/*
 * Builds Android dialogs on two libraries: the MaterialDialog builder and the AppCompat
 * AlertDialog made by MaterialAlertDialogBuilder. Thin wrappers pass their arguments to a few core
 * builders. showDialog and showSimpleDialog go through buildDialog, createAlertDialog goes through
 * createHtmlAlertDialog, and createMessageDialog and createCloseableDialog share a private
 * function that inflates a layout and wires its buttons by view id. Every dialog here except the
 * progress dialog is made non-cancelable, so back presses and outside taps do not close it. Some
 * functions return a dialog that is not yet shown, while others show it before returning, so
 * callers must know which kind they hold.
 */
@file:JvmName("AlertDialogKt")

package via.driver.util.ui

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.InsetDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.text.HtmlCompat
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import via.driver.location.ResourceUtils
import via.driver.location.StringUtils
import via.viavan.driver.R

/**
 * Each null argument, and a positive text of 0, leaves the builder's own default in place. The dialog is
 * returned without being shown.
 */
fun buildDialog(
    context: Context,
    title: String?,
    message: String?,
    @StringRes positiveButtonText: Int,
    positiveCallback: MaterialDialog.SingleButtonCallback? = null,
    @StringRes negativeButtonText: Int? = null,
    negativeCallback: MaterialDialog.SingleButtonCallback? = null,
    customView: View? = null,
    @ColorInt positiveColor: Int? = null,
    @ColorInt negativeColor: Int? = null
): MaterialDialog {
    val builder = MaterialDialog.Builder(context)
    // Non-cancelable, so the dialog closes only through a button action or an explicit dismiss.
    builder.cancelable(false)
    if (title != null) {
        builder.title(title)
    }
    if (message != null) {
        builder.content(message)
    }
    if (customView != null) {
        builder.customView(customView, false)
    }
    // The positive text id is a non-null Int, so 0 marks it as absent, while the negative text
    // uses null for the same purpose; for example, passing 0 sets no positive text at all.
    if (positiveButtonText != 0) {
        builder.positiveText(positiveButtonText)
    }
    // The callback is registered separately from the text, so a callback can be attached even when
    // no text was set for that button.
    if (positiveCallback != null) {
        builder.onPositive(positiveCallback)
    }
    if (negativeButtonText != null) {
        builder.negativeText(negativeButtonText)
    }
    if (negativeCallback != null) {
        builder.onNegative(negativeCallback)
    }
    if (positiveColor != null) {
        builder.positiveColor(positiveColor)
    }
    if (negativeColor != null) {
        builder.negativeColor(negativeColor)
    }
    return builder.build()
}

/**
 * Shows the dialog before returning it. A button is added only when both its text and its listener
 * are non-null; for example, a negative text with a null listener adds no negative button. The
 * dismiss lambda runs on every dismissal, whether it comes from a button or from code.
 */
@Suppress("FunctionParameterNaming")
fun createHtmlAlertDialog(
    context: Context,
    @StyleRes customTheme: Int,
    title: String,
    message: String?,
    positiveButtonText: String?,
    negativeButtonText: String?,
    neutralButtonText: String?,
    positiveButtonListener: DialogInterface.OnClickListener?,
    negativeButtonListener: DialogInterface.OnClickListener?,
    neutralButtonListener: DialogInterface.OnClickListener?,
    @DrawableRes iconRes: Int?,
    isHtml: Boolean,
    dismiss: () -> Unit
): androidx.appcompat.app.AlertDialog {
    // Only the title is parsed as HTML; the message is passed through as a plain String, so any
    // tags in it are displayed literally.
    val titleHtml = if (isHtml) HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY)
    else title
    val dialogBuilder = MaterialAlertDialogBuilder(context, customTheme)
        .setTitle(titleHtml).setMessage(message).setCancelable(false)
    if (positiveButtonText != null && positiveButtonListener != null) {
        dialogBuilder.setPositiveButton(positiveButtonText, positiveButtonListener)
    }
    if (negativeButtonText != null && negativeButtonListener != null) {
        dialogBuilder.setNegativeButton(negativeButtonText, negativeButtonListener)
    }
    if (neutralButtonText != null && neutralButtonListener != null) {
        dialogBuilder.setNeutralButton(neutralButtonText, neutralButtonListener)
    }

    // A null iconRes sets no icon; otherwise the drawable id is handed to the builder's setIcon
    // overload.
    iconRes?.let(dialogBuilder::setIcon)
    dialogBuilder.setOnDismissListener(DialogInterface.OnDismissListener {
        dismiss()
    })
    // show() creates and displays the dialog in one step, so the caller receives a dialog that is
    // already visible.
    return dialogBuilder.show()
}

/**
 * Calls the HTML variant with no icon and isHtml false, so the title is shown as plain text. The
 * default dismiss lambda does nothing.
 */
fun createAlertDialog(
    context: Context,
    @StyleRes customTheme: Int,
    title: String,
    message: String?,
    positiveButtonText: String?,
    negativeButtonText: String?,
    neutralButtonText: String?,
    positiveButtonListener: DialogInterface.OnClickListener?,
    negativeButtonListener: DialogInterface.OnClickListener?,
    neutralButtonListener: DialogInterface.OnClickListener?,
    dismiss: () -> Unit = {}
): androidx.appcompat.app.AlertDialog =
    createHtmlAlertDialog(
        context,
        customTheme,
        title,
        message,
        positiveButtonText,
        negativeButtonText,
        neutralButtonText,
        positiveButtonListener,
        negativeButtonListener,
        neutralButtonListener,
        null,
        false,
        dismiss
    )

/**
 * Returns a visible, non-cancelable dialog that holds only the given view, with an optional
 * background drawable inset by 20 pixels on every side.
 */
fun createCustomDialog(
    context: Context,
    customView: View,
    @DrawableRes inset: Int?
): androidx.appcompat.app.AlertDialog {
    val dialogBuilder = MaterialAlertDialogBuilder(context)
        .setView(customView)
        .setCancelable(false)
    // create() is used rather than show() so the window background can be replaced before the
    // dialog first appears.
    val create = dialogBuilder.create()

    if (inset != null) {
        val backgroundInsetDrawable = InsetDrawable(context.getDrawable(inset), 20)
        // If the dialog has no window yet, the background is left unchanged.
        create.window?.setBackgroundDrawable(backgroundInsetDrawable)
    }
    create.show()

    return create
}

/**
 * Works like createCustomDialog and can also observe key events. keyFilter is used only when
 * keyEventListener is given; a filter passed on its own is ignored.
 */
fun createCustomDialogWithKeys(
    context: Context,
    customView: View,
    @DrawableRes inset: Int? = null,
    keyEventListener: ((KeyEvent) -> Unit)? = null,
    keyFilter: ((KeyEvent) -> Boolean)? = null
): androidx.appcompat.app.AlertDialog {
    val dialogBuilder = MaterialAlertDialogBuilder(context)
        .setView(customView)
        .setCancelable(false)
    val create = dialogBuilder.create()

    if (inset != null) {
        val backgroundInsetDrawable = InsetDrawable(context.getDrawable(inset), 20)
        create.window?.setBackgroundDrawable(backgroundInsetDrawable)
    }
    if (keyEventListener != null) {
        // Every key event is reported; the filter decides whether it is consumed
        create.setOnKeyListener { _, _, keyEvent ->
            keyEventListener(keyEvent)
            // With no filter the result is false, so the event continues to the default handling;
            // a filter that returns true consumes the event. The listener sees each event it
            // receives, which can include both the down and the up event of one key press.
            keyFilter?.invoke(keyEvent) ?: false
        }
    }

    create.show()

    return create
}

/**
 * Resolves the title and message through StringUtils.getAppString and fills the alert_dialog_v2
 * layout, with no image, using the shared layout builder.
 */
@Suppress("LongParameterList")
fun createMessageDialog(
    context: Context,
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes positiveButtonText: Int,
    @StringRes negativeButtonText: Int? = null,
    positiveCallback: MaterialDialog.SingleButtonCallback,
    negativeCallback: MaterialDialog.SingleButtonCallback? = null,
    closeCallback: MaterialDialog.SingleButtonCallback? = null
): MaterialDialog {
    val dialogTitle = StringUtils.getAppString(context, titleRes)
    val dialogMessage = StringUtils.getAppString(context, messageRes)
    return createCustomLayoutDialog(context,
                                    R.layout.alert_dialog_v2,
                                    dialogTitle,
                                    dialogMessage,
                                    nullableImage = null,
                                    positiveButtonText = positiveButtonText,
                                    negativeButtonText = negativeButtonText,
                                    positiveCallback = positiveCallback,
                                    negativeCallback = negativeCallback,
                                    closeCallback = closeCallback)
        .apply {
            // The shared builder has already shown the dialog, so this rounded background is
            // applied to a dialog that is visible.
            window?.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.background_round_corners))
        }
}

/**
 * Passes a null title, so the layout's title view keeps its inflated text. All three callbacks are
 * required, which means the negative button is always kept visible.
 */
fun createCloseableDialog(context: Context,
                          @LayoutRes dialogLayoutRes: Int,
                          message: String,
                          @StringRes positiveButtonText: Int,
                          @StringRes negativeButtonText: Int,
                          closeCallback: MaterialDialog.SingleButtonCallback,
                          positiveCallback: MaterialDialog.SingleButtonCallback,
                          negativeCallback: MaterialDialog.SingleButtonCallback): MaterialDialog =
    createCustomLayoutDialog(context,
                             dialogLayoutRes,
                             null,
                             message,
                             nullableImage = null,
                             positiveButtonText = positiveButtonText,
                             negativeButtonText = negativeButtonText,
                             positiveCallback = positiveCallback,
                             negativeCallback = negativeCallback,
                             closeCallback = closeCallback)

/**
 * Any layout passed in must contain the message text view and the positive and negative button
 * ids, because the !! lookups throw if they are missing. The title and image ids are looked up
 * only when their arguments are non-null, and the close button is optional.
 */
private fun createCustomLayoutDialog(context: Context,
                                     @LayoutRes dialogLayoutRes: Int,
                                     dialogTitle: String?,
                                     dialogMessage: String,
                                     @DrawableRes nullableImage: Int?,
                                     positiveButtonText: Int,
                                     negativeButtonText: Int?,
                                     positiveCallback: MaterialDialog.SingleButtonCallback,
                                     negativeCallback: MaterialDialog.SingleButtonCallback?,
                                     closeCallback: MaterialDialog.SingleButtonCallback?): MaterialDialog {

    val dialogBuilder = MaterialDialog.Builder(context)
    dialogBuilder.cancelable(false)
    dialogBuilder.customView(dialogLayoutRes, false)
    // show() both builds and displays the dialog, and the views of the returned dialog are filled
    // right after it appears.
    val layoutView = dialogBuilder.show()
    layoutView.view.findViewById<TextView>(R.id.customDialogText)!!.text = dialogMessage
    if (dialogTitle != null) {
        layoutView.view.findViewById<TextView>(R.id.customDialogTitle)!!.text = dialogTitle
    }
    if (nullableImage != null) {
        layoutView.view.findViewById<ImageView>(R.id.customDialogImage)!!.setImageResource(nullableImage)
    }
    layoutView.view.findViewById<Button>(R.id.customDialogPositiveButton)!!.apply {
        // Each button dismisses the dialog before running its callback, so the callback receives a
        // dialog that is already dismissed.
        setText(positiveButtonText)
        setOnClickListener {
            layoutView.dismiss()
            positiveCallback.onClick(layoutView, DialogAction.POSITIVE)
        }
    }
    // Without a negative callback the negative button is hidden
    layoutView.view.findViewById<Button>(R.id.customDialogNegativeButton)!!
        .also { negativeButton ->
            if (negativeCallback != null) {
                // With a negative callback but a null text id, the button keeps the text from the
                // layout.
                negativeButtonText?.let {
                    negativeButton.setText(it)
                }
                negativeButton.setOnClickListener {
                    layoutView.dismiss()
                    negativeCallback.onClick(layoutView, DialogAction.NEGATIVE)
                }
            }
            else {
                negativeButton.visibility = View.GONE
            }
        }
    // The close button is optional in the layout and reports a negative action
    layoutView.view.findViewById<View>(R.id.customDialogCloseButton)?.setOnClickListener {
        layoutView.dismiss()
        closeCallback?.onClick(layoutView, DialogAction.NEGATIVE)

    }
    return layoutView

}

/**
 * Builds the dialog without showing it. Unlike buildDialog, every id and colour here is a plain
 * Int in which 0 means unset. As a result, a colour value of 0 can never be applied; for example,
 * passing 0 as positiveButtonColor keeps the builder's own colour.
 */
fun createStyledDialog(
    context: Context,
    @StringRes titleResourceId: Int,
    @StringRes primaryTextResourceId: Int,
    @StringRes positiveButtonTextResourceId: Int,
    @ColorInt positiveButtonColor: Int,
    positiveCallback: MaterialDialog.SingleButtonCallback?,
    @StringRes negativeButtonTextResourceId: Int,
    @ColorInt negativeButtonColor: Int,
    negativeCallback: MaterialDialog.SingleButtonCallback?
): MaterialDialog {
    val dialogBuilder = MaterialDialog.Builder(context)
    dialogBuilder.cancelable(false)
    // For these resource ids and colours, 0 means "not set" and that step is skipped.
    if (titleResourceId != 0) {
        dialogBuilder.title(titleResourceId)
    }
    if (primaryTextResourceId != 0) {
        dialogBuilder.content(primaryTextResourceId)
    }
    if (positiveButtonTextResourceId != 0) {
        dialogBuilder.positiveText(positiveButtonTextResourceId)
    }
    if (positiveCallback != null) {
        dialogBuilder.onPositive(positiveCallback)
    }
    if (negativeButtonTextResourceId != 0) {
        dialogBuilder.negativeText(negativeButtonTextResourceId)
    }
    if (negativeCallback != null) {
        dialogBuilder.onNegative(negativeCallback)
    }
    if (positiveButtonColor != 0) {
        dialogBuilder.positiveColor(positiveButtonColor)
    }
    if (negativeButtonColor != 0) {
        dialogBuilder.negativeColor(negativeButtonColor)
    }
    return dialogBuilder.build()
}

/**
 * Builds through buildDialog with the same argument rules, then shows the dialog and returns the
 * same instance.
 */
@Suppress("LongParameterList")
fun showDialog(
    context: Context,
    title: String?,
    message: String?,
    @StringRes positiveButtonText: Int,
    positiveCallback: MaterialDialog.SingleButtonCallback?,
    @StringRes negativeButtonText: Int? = null,
    negativeCallback: MaterialDialog.SingleButtonCallback? = null,
    customView: View? = null,
    @ColorInt positiveColor: Int? = null,
    @ColorInt negativeColor: Int? = null
): MaterialDialog = buildDialog(
    context,
    title,
    message,
    positiveButtonText,
    positiveCallback,
    negativeButtonText,
    negativeCallback,
    customView,
    positiveColor,
    negativeColor
).also { it.show() }

/**
 * Shows an indeterminate progress dialog with the given message. It does not call cancelable, so
 * the builder's default applies, unlike the other dialogs here.
 */
fun showProgressDialog(
    context: Context,
    @StringRes messageResId: Int
): MaterialDialog {
    val dialogBuilder = MaterialDialog.Builder(context)
    dialogBuilder.progress(true, MAX_PROGRESS)
    dialogBuilder.content(messageResId)
    return dialogBuilder.build().also { it.show() }
}

/**
 * Negative text and callback, custom view and button colours all fall back to their defaults.
 */
fun showSimpleDialog(
    context: Context,
    title: String?,
    message: String?,
    @StringRes positiveButtonText: Int,
    positiveCallback: MaterialDialog.SingleButtonCallback?
): MaterialDialog = showDialog(context, title, message, positiveButtonText, positiveCallback)

/**
 * Used only by showProgressDialog, as the maximum passed along with the indeterminate flag.
 */
const val MAX_PROGRESS = 100
