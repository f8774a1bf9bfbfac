/*
 * Kotlin extension helpers for common view behaviour: a clear button and an emptiness listener for
 * EditText, a bottom-reached callback for RecyclerView, click throttling stored per view in a view
 * tag, password visibility toggling, and screen size lookup. Helpers that call setOnClickListener
 * or setOnFocusChangeListener replace any listener of that kind set earlier.
 */
package com.nd.enaea.android.edu.study.commune.view.util.String

import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.nd.enaea.android.edu.study.commune.R

fun EditText.addClearWatcher(
    clearView: View,
    showCondition: (CharSequence) -> Boolean = { it.isNotEmpty() },
    afterTextListener: (() -> Unit)? = null
) {
    clearView.setOnClickListener {
        setText(null)
    }
    // Visibility is recomputed on focus changes as well as on edits, so the clear button shows
    // only while the field is focused and showCondition holds for the current text.
    setOnFocusChangeListener { _, hasFocus ->
        clearView.visibility = if (hasFocus) {
            if (showCondition(text)) View.VISIBLE else View.GONE
        } else View.GONE
    }
    addTextChangedListener(object : TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            clearView.visibility = if (hasFocus() && showCondition(s)) View.VISIBLE else View.GONE
            afterTextListener?.invoke()
        }
    })
}

fun EditText.addWatcher(
    listener: ((Boolean) -> Unit)
) {
    addTextChangedListener(object : TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            listener(s.isNotEmpty())
        }
    })
}

/**
 * @description rv滚动到底部监听
 */
fun RecyclerView.addOnScrollBottomListener(
    listener: () -> Unit
) {
    this.addOnScrollListener(object: RecyclerView.OnScrollListener(){
        // Fires only once scrolling has settled to idle and the list cannot move further down.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            //是否到达底部
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                listener()
            }
        }
    })
}

/**
 * 设置点击时间间隔，Checkable的子类不会被拦截
 * @param time 时间间隔，毫秒
 */
fun <T : View> T.singleClick(time: Long = 800, block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // A click passes when more than time ms have gone by since the last accepted click on this
        // view, and Checkable views always pass. With 800 ms, clicks at 0, 500 and 900 ms run the
        // block at 0 and 900.
        if (currentTimeMillis - lastClickTime > time || this is Checkable) {
            lastClickTime = currentTimeMillis
            block(this)
        }
    }
}
/**
 * Kept in the view's tag under a fixed key, so each view has its own time. A view with nothing
 * stored reads 0, which lets its first click through.
 */
var <T : View> T.lastClickTime: Long
    set(value) = setTag(1766613352, value)
    get() = getTag(1766613352) as? Long ?: 0

/**
 * Width in pixels from the system Resources' display metrics, with no context needed.
 */
fun getWidth(): Int {
    val dm = Resources.getSystem().displayMetrics
    return dm.widthPixels
}

//获取屏幕的高度
fun getHeight(): Int {
    val dm = Resources.getSystem().displayMetrics
    return dm.heightPixels
}

/**
 * @description 设置切换密码显示模式
 */
fun EditText.switchPwdShowMode(switchBtn : ImageView, pwdHideRes : Int, pwdShowRes : Int){
    switchBtn.setOnClickListener {
        // The EditText's isSelected serves as the shown flag. When it is false, a click switches
        // to plain text with the show icon and sets it true. The next click goes back to masked
        // text and the hide icon.
        switchBtn.setImageResource(if (isSelected) pwdHideRes else pwdShowRes)
        this.transformationMethod = if (isSelected)
            PasswordTransformationMethod
                .getInstance() else HideReturnsTransformationMethod.getInstance()
        setSelection(text.length)
        isSelected = !isSelected
    }
}
/**
 * @description 设置切换密码显示模式
 */
fun EditText.switchPwdShowMode(switchBtn : ImageView){
    switchPwdShowMode(switchBtn, R.drawable.pwd_hide, R.drawable.pwd_show)
}
/**
 * 设置点击时间间隔，Checkable的子类不会被拦截
 * @param time 时间间隔，毫秒
 * @param onClickListener 点击事件
 */
fun <T : View> T.singleClick(onClickListener: View.OnClickListener, time: Long = 800) {
    // Same throttling as the block form and the same lastClickTime tag, but the click is passed to
    // a View.OnClickListener.
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime > time || this is Checkable) {
            lastClickTime = currentTimeMillis
            onClickListener.onClick(this)
        }
    }
}
