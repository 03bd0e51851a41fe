package via.driver.util.ui

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.InsetDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.text.HtmlCompat
import h.a.a.b
import h.a.a.f_2
import via.driver.location.ResourceUtils
import via.driver.location.StringUtils
import via.viavan.driver.R

/**
 * Each null argument, and a style of 0, leaves the builder's own default in place. The dialog is
 * returned without being shown.
 */
fun buildDialog(
    context: Context,
    title: String?,
    message: String?,
    style: Int,
    positiveCallback: f_2.m_2? = null,
    @DrawableRes iconRes: Int? = null,
    negativeCallback: f_2.m_2? = null,
    customView: View? = null,
    @StringRes positiveButtonText: Int? = null,
    @StringRes negativeButtonText: Int? = null
): f_2 {
    val builder = f_2.d(context)
    builder.b(false)
    if (title != null) {
        builder.x(title)
    }
    if (message != null) {
        builder.f(message)
    }
    if (customView != null) {
        builder.h(customView, false)
    }
    if (style != 0) {
        builder.s(style)
    }
    if (positiveCallback != null) {
        builder.p(positiveCallback)
    }
    if (iconRes != null) {
        builder.m(iconRes)
    }
    if (negativeCallback != null) {
        builder.o(negativeCallback)
    }
    if (positiveButtonText != null) {
        builder.q(positiveButtonText)
    }
    if (negativeButtonText != null) {
        builder.k(negativeButtonText)
    }
    return builder.a()
}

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
): androidx.appcompat.app.c {
    // Only the title is parsed as HTML; the message is always passed as plain text, even when
    // isHtml is true.
    val titleHtml = if (isHtml) HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY)
    else title
    val dialogBuilder = h.h.b.c.t.b(context, customTheme)
        .t(titleHtml).h(message).A(false)
    // A button is added only when both its text and its listener are given; text without a
    // listener leaves that button out.
    if (positiveButtonText != null && positiveButtonListener != null) {
        dialogBuilder.q(positiveButtonText, positiveButtonListener)
    }
    if (negativeButtonText != null && negativeButtonListener != null) {
        dialogBuilder.k(negativeButtonText, negativeButtonListener)
    }
    if (neutralButtonText != null && neutralButtonListener != null) {
        dialogBuilder.J(neutralButtonText, neutralButtonListener)
    }

    iconRes?.let(dialogBuilder::C)
    // The dismiss lambda runs on every dismissal, whatever closed the dialog.
    dialogBuilder.K(DialogInterface.OnDismissListener {
        dismiss()
    })
    return dialogBuilder.v()
}

/**
 * Plain-text variant: no icon, and no HTML parsing of the title.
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
): androidx.appcompat.app.c =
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

fun createCustomDialog(
    context: Context,
    customView: View,
    @DrawableRes inset: Int?
): androidx.appcompat.app.c {
    val dialogBuilder = h.h.b.c.t.b(context)
        .u(customView)
        .A(false)
    val create = dialogBuilder.a()

    if (inset != null) {
        // The background is inset by 20 pixels on every side. If the dialog has no window yet, the
        // background is silently left unchanged.
        val backgroundInsetDrawable = InsetDrawable(context.getDrawable(inset), 20)
        create.window?.setBackgroundDrawable(backgroundInsetDrawable)
    }
    // The dialog is already visible when returned; callers must not show it again.
    create.show()

    return create
}

fun createCustomDialogWithKeys(
    context: Context,
    customView: View,
    @DrawableRes inset: Int? = null,
    keyEventListener: ((KeyEvent) -> Unit)? = null,
    keyFilter: ((KeyEvent) -> Boolean)? = null
): androidx.appcompat.app.c {
    val dialogBuilder = h.h.b.c.t.b(context)
        .u(customView)
        .A(false)
    val create = dialogBuilder.a()

    if (inset != null) {
        val backgroundInsetDrawable = InsetDrawable(context.getDrawable(inset), 20)
        create.window?.setBackgroundDrawable(backgroundInsetDrawable)
    }
    // The key listener is attached before show(), so no key event reaches the visible dialog
    // unobserved.
    if (keyEventListener != null) {
        // Every key event is reported; the filter decides whether it is consumed
        create.setOnKeyListener { _, _, keyEvent ->
            keyEventListener(keyEvent)
            // With no filter every key is reported but none is consumed, so default key handling
            // such as back still happens.
            keyFilter?.invoke(keyEvent) ?: false
        }
    }

    create.show()

    return create
}

@Suppress("LongParameterList")
fun createMessageDialog(
    context: Context,
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes positiveButtonText: Int,
    @StringRes negativeButtonText: Int? = null,
    positiveCallback: f_2.m_2,
    negativeCallback: f_2.m_2? = null,
    closeCallback: f_2.m_2? = null
): f_2 {
    // Both strings are resolved here, so the layout only ever receives final text.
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
            // The window background is replaced after the dialog is built, so this drawable
            // applies whatever the builder set.
            window?.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.background_round_corners))
        }
}

/**
 * No title is passed, so the layout does not need a title view.
 */
fun createCloseableDialog(context: Context,
                          @LayoutRes dialogLayoutRes: Int,
                          message: String,
                          @StringRes positiveButtonText: Int,
                          @StringRes negativeButtonText: Int,
                          closeCallback: f_2.m_2,
                          positiveCallback: f_2.m_2,
                          negativeCallback: f_2.m_2): f_2 =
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

private fun createCustomLayoutDialog(context: Context,
                                     @LayoutRes dialogLayoutRes: Int,
                                     dialogTitle: String?,
                                     dialogMessage: String,
                                     @DrawableRes nullableImage: Int?,
                                     positiveButtonText: Int,
                                     negativeButtonText: Int?,
                                     positiveCallback: f_2.m_2,
                                     negativeCallback: f_2.m_2?,
                                     closeCallback: f_2.m_2?): f_2 {

    val dialogBuilder = f_2.d(context)
    dialogBuilder.b(false)
    dialogBuilder.g(dialogLayoutRes, false)
    val layoutView = dialogBuilder.v()
    // The layout must contain the text, positive button and negative button views; if one is
    // missing, setting its text or listener throws. The title and image views are looked up only
    // when a value is given.
    layoutView.findViewById<TextView>(R.id.customDialogText).text = dialogMessage
    if (dialogTitle != null) {
        layoutView.findViewById<TextView>(R.id.customDialogTitle).text = dialogTitle
    }
    if (nullableImage != null) {
        layoutView.findViewById<ImageView>(R.id.customDialogImage).setImageResource(nullableImage)
    }
    layoutView.findViewById<Button>(R.id.customDialogPositiveButton).apply {
        setText(positiveButtonText)
        setOnClickListener {
            // The dialog is dismissed before the callback runs, so the callback always sees it
            // closed and can show another dialog without the two overlapping.
            layoutView.dismiss()
            positiveCallback.a(layoutView, b.POSITIVE)
        }
    }
    // Without a negative callback the negative button is hidden
    layoutView.findViewById<Button>(R.id.customDialogNegativeButton)
        .also { negativeButton ->
            if (negativeCallback != null) {
                // With no negative text the layout's own label is kept.
                negativeButtonText?.let {
                    negativeButton.setText(it)
                }
                negativeButton.setOnClickListener {
                    layoutView.dismiss()
                    negativeCallback.a(layoutView, b.NEGATIVE)
                }
            }
            else {
                // GONE rather than INVISIBLE, so the hidden button takes no space and the positive
                // button can use its room.
                negativeButton.visibility = View.GONE
            }
        }
    // The close button is optional in the layout and reports a negative action
    layoutView.findViewById<View>(R.id.customDialogCloseButton)?.setOnClickListener {
        layoutView.dismiss()
        // A null close callback still dismisses the dialog; only the report is skipped.
        closeCallback?.a(layoutView, b.NEGATIVE)

    }
    return layoutView

}

fun createStyledDialog(
    context: Context,
    @StringRes title: Int,
    @StringRes content: Int,
    @DrawableRes icon: Int,
    @StringRes iconDescription: Int,
    iconCallback: f_2.m_2?,
    @StringRes positiveButtonText: Int,
    @StringRes negativeButtonText: Int,
    cancelCallback: f_2.m_2?
): f_2 {
    val dialogBuilder = f_2.d(context)
    dialogBuilder.b(false)
    // For these resource ids, 0 means "not set" and that step is skipped.
    if (title != 0) {
        dialogBuilder.w(title)
    }
    if (content != 0) {
        dialogBuilder.d(content)
    }
    if (icon != 0) {
        dialogBuilder.s(icon)
    }
    if (iconCallback != null) {
        dialogBuilder.p(iconCallback)
    }
    if (positiveButtonText != 0) {
        dialogBuilder.m(positiveButtonText)
    }
    if (cancelCallback != null) {
        dialogBuilder.o(cancelCallback)
    }
    if (iconDescription != 0) {
        dialogBuilder.q(iconDescription)
    }
    if (negativeButtonText != 0) {
        dialogBuilder.k(negativeButtonText)
    }
    return dialogBuilder.a()
}

/**
 * The dialog is shown at once and returned so the caller can dismiss it later.
 */
@Suppress("LongParameterList")
fun showDialog(
    context: Context,
    title: String?,
    message: String?,
    style: Int,
    positiveCallback: f_2.m_2?,
    @DrawableRes iconRes: Int? = null,
    negativeCallback: f_2.m_2? = null,
    customView: View? = null,
    positiveButtonText: Int? = null,
    negativeButtonText: Int? = null
): f_2 = buildDialog(
    context,
    title,
    message,
    style,
    positiveCallback,
    iconRes,
    negativeCallback,
    customView,
    positiveButtonText,
    negativeButtonText
).also { it.show() }

fun showProgressDialog(
    context: Context,
    @StringRes messageResId: Int
): f_2 {
    val dialogBuilder = f_2.d(context)
    dialogBuilder.u(true, MAX_PROGRESS)
    dialogBuilder.d(messageResId)
    return dialogBuilder.a().also { it.show() }
}

/**
 * Icon, negative callback, custom view and button texts all fall back to their defaults.
 */
fun showSimpleDialog(
    context: Context,
    title: String?,
    message: String?,
    style: Int,
    positiveCallback: f_2.m_2?
): f_2 = showDialog(context, title, message, style, positiveCallback)

const val MAX_PROGRESS = 100
