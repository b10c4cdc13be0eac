package com.garterix.baselibrary.ext

import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The text after each change, for as long as the flow is collected.
 */
fun EditText.textChangeFlow(): Flow<Editable?> = callbackFlow {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            trySend(s)
        }
    }
    addTextChangedListener(watcher)
    awaitClose { removeTextChangedListener(watcher) }
}

/**
 * Colours the characters of [indexRange] (the range is cut at the end of the text) and makes
 * them clickable. [text] replaces the current text first when given.
 */
fun TextView.clickSpan(
    text: CharSequence? = null,
    indexRange: IntRange,
    color: Int,
    isUnderline: Boolean,
    onClick: () -> Unit
) {
    val spannable = SpannableString(text ?: this.text)
    val start = indexRange.first.coerceIn(0, spannable.length)
    val end = (indexRange.last + 1).coerceIn(start, spannable.length)
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = isUnderline
        }
    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = android.graphics.Color.TRANSPARENT
    setText(spannable)
}
