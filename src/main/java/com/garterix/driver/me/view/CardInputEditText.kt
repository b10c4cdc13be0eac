/*
 * Card-number field that takes digits only, up to 19 of them. The numeric input type brings up a
 * digit keyboard, and the filters run in array order: the first strips any non-digit from typed or
 * pasted text, then LengthFilter trims the result to 19 characters.
 */
package com.garterix.driver.me.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText

/**
 * 银行卡号输入框：只能输入数字，最多 19 位。
 */
class CardInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : EditText(context, attrs, defStyleAttr) {

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter { source, start, end, _, _, _ ->
            // 粘贴进来的空格、横线等非数字字符被去掉
            val digits = source.subSequence(start, end).filter { it.isDigit() }
            // Returning null keeps the input as it is. Only when something was dropped is the
            // digit-only text returned, so pasting "6222 0200-11" inserts "6222020011".
            if (digits.length == end - start) null else digits
        }, InputFilter.LengthFilter(19))
    }
}
