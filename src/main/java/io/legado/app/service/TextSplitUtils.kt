/*
 * Splits a passage into short speakable pieces. split replaces surrogate characters, then cuts
 * after sentence-ending marks with separatedText. It re-cuts any sentence over 150 bytes at commas
 * and semicolons into chunks of at most 80 characters. isEmpty and isPunct drop blank or
 * ASCII-punctuation-only pieces.
 */
package io.legado.app.service

import android.text.TextUtils
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 文字工具类，包含文字切割逻辑
 */
object TextSplitUtils {

    fun isText (source : String?):Boolean{

        // True if at least one CJK ideograph, ASCII letter or digit occurs; separatedText inlines
        // the same test.
        val pat : Pattern = Pattern.compile("[\u4e00-\u9fa5]|[A-Z]|[a-z]|[0-9]")
        val matcher: Matcher = pat.matcher(source)

        return matcher.find()
    }

    /**
     * 切割整段文字
     * @param text 要切割的文字
     * @return 足够短的语句
     */
    fun split(text: String): MutableList<String> {
        //首先过滤文字
        val s = filterEmoji(text, " ")

        val result: MutableList<String> = ArrayList()

        val separatedTexts =
            separatedText(s, "[:：。！？!?]")
        for (sentence in separatedTexts) {
            // Bytes are counted in the default charset (UTF-8 on Android), so 60 Chinese
            // characters make 180 bytes and get re-split although they are under 80 characters.
            val bytes = sentence.toByteArray()
            //把长的文本重新拆分
            if (bytes.size > 150) {
                val sentenceList =
                    separatedText(sentence, "[，；,;]")
                for (j in sentenceList.indices) {
                    val newOne = sentenceList[j]
                    // Example: a 200-character clause gives ceil(2.5)=3 chunks, [0,80), [80,160)
                    // and [160,200).
                    val count = Math.ceil((newOne.length / 80.0f).toDouble())
                        .toInt() //猜测一个应该会切割成几段
                    for (k in 0..<count) {
                        val startIndex = k * 80
                        val endIndex = startIndex + 80
                        val realText =
                            newOne.substring(startIndex, endIndex.coerceAtMost(newOne.length))
                        if (!(isEmpty(realText) || isPunct(realText))) {
                            result.add(realText)
                        }
                    }
                }
            } else {
                if (!(isEmpty(sentence) || isPunct(sentence))) {
                    result.add(sentence)
                }
            }
        }

        return result
    }

    /**
     * 根据关键字分割文本
     */
    private fun separatedText(
        text: String,
        splitRegex: String
    ): MutableList<String> {
        val texts: MutableList<String> = ArrayList()
        var index = 0
        var start = 0
        val splitPattern = Regex(splitRegex)
        while (index < text.length){
            val okText = text.substring(index, index + 1)
            //做一次分割判斷
            if (splitPattern.matches(okText)) {
                // A delimiter closes a segment only when the text since start holds a letter or
                // digit, so "你好。。世界" yields "你好。" and "。世界", with the stray mark joining the next
                // segment.
                val tempText = text.substring(start, index + 1)
                val p = Pattern.compile("[\u4e00-\u9fa5]|[A-Z]|[a-z]|[0-9]")
                val m = p.matcher(tempText)
                if(m.find()) {
                    start = index + 1
                    texts.add(tempText)
                }
            }
            //最后一个字符不是分割字符时，处理分割点到最后的文段
            if (index + 1 == text.length && !splitPattern.matches(okText)) {
                // A final run without letters or digits is appended to the previous segment, or
                // dropped when there is none. Text ending in a delimiter skips this branch, so a
                // trailing "！" after "好。" is not kept.
                val tempText = text.substring(start, index + 1)
                //不含文字的文段并入上一句
                if (!Pattern.compile("[\u4e00-\u9fa5]|[A-Z]|[a-z]|[0-9]").matcher(tempText).find()) {
                    if(texts.size!=0){
                        texts[texts.size-1] += (tempText)
                    }
                } else {
                    texts.add(tempText)
                }
            }
            index++
        }
        return texts
    }

    /**
     * 判断标点符号
     */
    private fun isPunct(str: String): Boolean {
        //含有的标点符号
        val pattern =
            Pattern.compile("\\p{Punct}+")

        // \p{Punct} covers ASCII punctuation only, so a chunk of full-width marks such as "，"
        // still passes.
        return pattern.matcher(str).matches()
    }

    /**
     * 检测字符串是否为空
     */
    private fun isEmpty(vararg strings: String?): Boolean {
        // Any null or blank argument makes the result true; a call with no arguments gives false.
        for (s in strings) {
            if (s == null) {
                return true
            } else if (s.trim { it <= ' ' }
                    .isEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * 替换字符串乱码
     */
    private fun filterEmoji(source: String, slipStr: String): String {
        // Characters matched by the surrogate class, such as emoji outside the basic plane, become
        // slipStr; empty input is returned as is.
        return if (!TextUtils.isEmpty(source)) source.replace(Regex("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]"),slipStr)
        else source
    }
}
