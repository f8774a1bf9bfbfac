/*
 * Provides String, Long and Date extension helpers for an Android UI: Base64 round-trips, regex
 * checks for form input, builders that return a SpannableString with one tag, color, click, bold
 * or size span, and date formatting. Every helper is stateless and works on its receiver alone.
 * Only the click handler reads and writes state, through the lastClickTime property on the clicked
 * view.
 */
package com.zalvodex.guorentong.myapplication.util.String

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.annotation.ColorInt

import cn.jzvd.R

import com.nd.enaea.android.edu.study.commune.view.util.String.EmojiPatterns
import com.nd.enaea.android.edu.study.commune.view.util.String.RoundedTagSpan
import com.nd.enaea.android.edu.study.commune.view.util.String.lastClickTime
import com.nd.enaea.android.edu.study.commune.view.util.Base64Util
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.regex.Pattern

fun String.base64Encode(): String {
    // Kotlin's toByteArray encodes as UTF-8, and base64decode turns the bytes back with UTF-8, so
    // the two functions reverse each other for any text.
    return Base64Util.encode(this.toByteArray())
}

fun String.base64decode(): String {
    val baseString = Base64Util.decode(this)
    return String(baseString)
}

/**
 * 产品标题
 * */
fun createProductTitle(context: Context, bgColor: Int, textColor: Int, productName: String, productStateStr: String): SpannableString {
    // A one-character placeholder that the tag span draws over, so the product name starts at
    // index 1 behind the tag.
    val line = "1"
    val s = line + productName
    val spannableString = SpannableString(s)
    val topSpan = createTopSpan(context, bgColor, textColor, productStateStr)
    spannableString.setSpan(topSpan, 0, line.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannableString
}

/**
 * 标题前缀
 * */
fun createTopSpan(context: Context, typeColor: Int, textColor: Int, text: String): RoundedTagSpan {
    val roundedTagSpan = RoundedTagSpan(context, typeColor, textColor, text, 2)
    // The tag height comes from a dimension resource, so it follows the device density.
    roundedTagSpan.setTagHeight(context.resources.getDimension(R.dimen.dp_15))
    roundedTagSpan.setMargin(5)
    return roundedTagSpan
}


/**
 * 从身份证获取出生日期 yyyy-MM-dd
 * */
fun String.fromIdCardGetBirth(): String {
    if (this.isEmpty()) return ""
    // Characters 6 to 13 hold yyyyMMdd. A receiver shorter than 14 characters makes substring
    // throw StringIndexOutOfBoundsException, and non-digits there make parse throw ParseException.
    val birth = this.substring(6, 14)
    val date = SimpleDateFormat("yyyyMMdd").parse(birth)
    val cal = GregorianCalendar()
    cal.time = date
    //出生年份
    val year = cal.get(Calendar.YEAR)

    //出生月份
    var month: String = (cal.get(Calendar.MONTH) + 1).toString()
    // Pads to two digits. For example, "19900307" gives month 3, which becomes "03", and the
    // result is "1990-03-07".
    month = if (month.toInt() < 10) "0$month" else month
    //出生日
    var day = cal.get(Calendar.DAY_OF_MONTH).toString()
    day = if (day.toInt() < 10) "0$day" else day
    return "$year-$month-$day"

}


/**
 * [matchNumLetterChinese 验证输入中文 字母 数字]
 */
fun String.matchNumLetterChinese(): Boolean {
    // The quantifier is *, so an empty string also returns true.
    return Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5.·\\u36c3\\u4DAE]*$")
            .matcher(this).matches()
}

fun main() {
    var youxiang = "youxiang---------------"
    youxiang += "sample_user@mail.example".matchEmail()
    println(youxiang)
}


fun String.matchEmail(): Boolean {
    // matches() tests the whole string, so text around an otherwise valid address makes the result
    // false.
    return Pattern.compile("[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?").matcher(this).matches()
}


fun String.matchEmoji(): Boolean {
    // find() succeeds if any part of the string matches. One emoji inside longer text is enough
    // for true.
    return if (EmojiPatterns.emojiPattern.matcher(this).find()) {
        true
    } else {
        false
    }
}

/**
 * [matchIDNum 身份证15位，18位验证]
 */
fun String.matchIDNum(): Boolean {
    // The first branch is the long form with a four-digit year and a final digit or X. The second
    // branch uses a two-digit year. Only digit ranges are checked, so month 02 with day 31 still
    // passes.
    return Pattern.compile("(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}$)")
            .matcher(this).matches()
}

/**
 * 验证密码长度(8-25位)  大写 小写 数字  不能有中文的正则
 */
fun String.matchPassword(): Boolean {
    // The lookaheads require at least one lowercase letter, one uppercase letter and one digit,
    // and no CJK character. The length is 8 to 25 with no spaces. "Abcdefg1" passes; "abcdefg1"
    // fails because it has no uppercase letter.
    return Pattern.compile("(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?!.*[\\u4e00-\\u9fa5])[^ ]{8,25}").matcher(this).matches()
}

/**
 * [matchUnitCode 单位编码验证]
 */
fun String.matchUnitCode(): Boolean {
    // Exactly 11 ASCII letters. Digits or any other length fail.
    return Pattern.compile("^[a-zA-Z]{11}$").matcher(this).matches()
}


/**
 * 添加文本点击事件
 * @param color 颜色
 * @param foregroundColorString 可点击的文字
 * @param block 点击事件回调
 */
fun String.toClickSpannableString(@ColorInt color: Int, foregroundColorString: String, block: (View) -> Unit): SpannableString {
    val spannableString = SpannableString(this)

    //内容片段  中间是可点击触发的View  首尾不能点击
    val span = object : ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            //判断是否是快速点击
            val currentTimeMillis = System.currentTimeMillis()
            // Clicks less than 800 ms after the last accepted click on the same view skip block
            // but are still tracked below.
            if (currentTimeMillis - widget.lastClickTime > 800) {
                widget.lastClickTime = currentTimeMillis
                block(widget)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            //去除下划线
            ds.isUnderlineText = false
        }
    }

    //首字母下标
    val indexOf = indexOf(foregroundColorString)

    //关键字长度
    val end = foregroundColorString.length

    //如果含有，再设置颜色、可点击
    if (indexOf >= 0) {
        // Only the first occurrence gets the span. An empty keyword matches at index 0 and
        // produces zero-length spans.
        spannableString.setSpan(span, indexOf, indexOf + end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(color), indexOf, indexOf + end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    //装载内容
    return spannableString
}


/**
 * 在首个字符添加标签
 * @receiver 一般是文字
 */
fun String.toFirstTagSpannableString(mContext: Context, tagString: String, tagBgColor: Int, tagTextColor: Int, tagBgSize: Float): SpannableString {
    //创建tag
    val roundedTagSpan = RoundedTagSpan(mContext, tagBgColor, tagTextColor, tagString)
    // The caller passes the tag height in pixels here, while createTopSpan reads it from a
    // resource.
    roundedTagSpan.setTagHeight(tagBgSize)
    roundedTagSpan.setMargin(5)
    //塞入文字内容
    val result = SpannableString("1" + this)

    //标签添加到首字母下标
    result.setSpan(roundedTagSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return result
}


/**
 *  用于给文字添加字体颜色
 * @param colorInt 字体颜色
 * @param foregroundColorString 需要设置颜色的文字
 */
fun String.toForegroundColorSpannableString(colorInt: Int, foregroundColorString: String): SpannableString {
    //塞入文字内容
    val result = SpannableString(this)
    val indexOf = indexOf(foregroundColorString)
    if (indexOf >= 0) {
        // Only the first occurrence is colored. If the keyword is absent, the text comes back
        // without spans.
        result.setSpan(ForegroundColorSpan(colorInt), indexOf, indexOf + foregroundColorString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return result
}

/**
 *  给字体设置加粗效果
 * @param boldStart 需要加粗的开始下标
 *  @param boldEnd 需要加粗的结束下标
 */
fun String.toBoldSpannableString(boldStart: Int, boldEnd: Int): SpannableString {
    //塞入文字内容
    val result = SpannableString(this)
    // setSpan throws IndexOutOfBoundsException if the indices fall outside the string or boldEnd
    // is before boldStart.
    result.setSpan(StyleSpan(Typeface.BOLD), boldStart, boldEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return result
}

/**
 *  给字体调整大小
 * @param fontStart 需要调整大小开始下标
 *  @param fontEnd 需要调整大小结束下标
 */
fun String.toTextSizeSpannableString(fontStart: Int, fontEnd: Int): SpannableString {
    //塞入文字内容
    val result = SpannableString(this)
    // Shrinks the range to 75%, so 16sp text is drawn at 12sp.
    result.setSpan(RelativeSizeSpan(0.75f), fontStart, fontEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return result
}


fun Long.toSimpleDate(pattern: String = "yyyy-MM-dd"): String {
    // Negative timestamps give an empty string. Zero formats the epoch in the device time zone.
    if (this < 0) return ""
    val sdf = SimpleDateFormat(pattern, Locale.CHINA)
    val dateStr = sdf.format(Date(this))
    return String.format(dateStr)
}

fun Date.toSimpleDate(pattern: String = "yyyy-MM-dd"): String {
    val sdf = SimpleDateFormat(pattern, Locale.CHINA)
    val dateStr = sdf.format(this)
    return String.format(dateStr)
}

/**
 * Parses in the device time zone and returns epoch milliseconds. Text that does not fit pattern
 * makes parse throw ParseException.
 */
fun String.toSimpleDate(pattern: String = "yyyy-MM-dd"): Long {
    val sdf = SimpleDateFormat(pattern, Locale.CHINA)
    val date = sdf.parse(this)
    return date.time
}
