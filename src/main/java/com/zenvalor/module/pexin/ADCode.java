/*
 * Maps each ad placement in the app to an ad format from AD, a slot code, a page name and a
 * placement label. getCode finds a placement from either a slot code or a constant name, scanning
 * values() in declaration order, so when codes repeat the earliest constant wins. getTestCode
 * returns a fixed test id for a few placements and an empty string for all others.
 */
package com.zenvalor.module.pexin;

import com.zenvalor.module.pexin.bean.AD;

/**
 * @desc 广告代码位置信息
 */
public enum ADCode {
    //开屏
    SPLASH_COLD(AD.SPLASH, "76", "开屏页", "开屏-冷启"),
    SPLASH_DEFAULT(AD.SPLASH, "449", "开屏页", "开屏-默认"),
    SPLASH_READ_EXIT(AD.SPLASH, "466", "阅读页", "开屏-退出阅读"),

    //信息流
    NATIVE_READ_B(AD.NATIVE, "81", "阅读页", "自渲染-阅读Banner"),
    NATIVE_SEARCH(AD.NATIVE, "73", "搜索页", "自渲染-搜索Banner"),
    NATIVE_WELFARE(AD.NATIVE, "72", "福利页", "自渲染-福利Banner"),
    NATIVE_READ_I(AD.NATIVE, "77", "阅读页", "自渲染-插页"),
    NATIVE_CHAPTER_HEAD(AD.NATIVE, "0", "阅读页", "自渲染-章首插页"),
    NATIVE_CHAPTER_END(AD.NATIVE, "74", "书籍章节末广告页", "自渲染-章尾插页"),
    NATIVE_INTRODUCTION(AD.NATIVE, "60", "书籍封面", "自渲染-简介Banner"),
    NATIVE_FORUM(AD.NATIVE, "52", "论坛页", "自渲染-论坛"),
    NATIVE_GOLD_WIN(AD.NATIVE, "27", "福利页", "自渲染-中奖弹窗"),

    //自渲染-动态广场
    NATIVE_DYNAMIC(AD.NATIVE, "83", "动态广场", "自渲染-广场"),
    NATIVE_TTS_PLAY(AD.NATIVE, "321", "听书页", "自渲染-听书"),
    NATIVE_BOOK_SHELF(AD.NATIVE, "63", "书架页", "自渲染-书架"),
    NATIVE_SQUARE_DETAIL(AD.NATIVE, "59", "话题详情页", "自渲染-话题"),
    NATIVE_UNLOCK(AD.NATIVE, "339", "阅读页", "自渲染-解锁"),
    NATIVE_MINE(AD.NATIVE, "424", "个人中心页", "自渲染"),
    BANNER_REWARD_GOLD_WIN(AD.NATIVE, "0", "福利页", "自渲染-金币弹窗"),

    //插屏
    INSERT_HOT(AD.INSERT, "75", "首页", "插屏-热启"),
    INSERT_SPLASH_DOUBLE(AD.INSERT, "55", "首页", "插屏-双开屏"),
    INSERT_READ(AD.INSERT, "53", "书籍详情弹窗", "插屏-阅读"),
    INSERT_FIRST_READ(AD.INSERT, "317", "阅读页", "插屏-首次阅读"),
    INSERT_LISTEN_BOOK(AD.INSERT, "330", "阅读页", "插屏-听书"),
    INSERT_READ_EXIT(AD.INSERT, "318", "阅读页", "插屏-退出阅读"),
    INSERT_READ_TIMEOUT(AD.INSERT, "233", "阅读页", "插屏"),
    INSERT_EXIT_APP(AD.INSERT, "423", "首页", "插屏-退出App"),

    //激励视频
    REWARD_WELFARE_SIGN_IN(AD.REWARD, "71", "福利页", "激励视频"),
    REWARD_READ_TIMEOUT(AD.REWARD, "0", "阅读页", "激励视频-阅读超时"),
    REWARD_COMMON(AD.REWARD, "71", "阅读页", "激励视频-公共"),
    REWARD_DIALOG_CLOSE(AD.REWARD, "0", "弹窗", "激励视频-关闭弹窗"),
    REWARD_GOLD_WIN(AD.REWARD, "0", "福利页", "激励视频-金币翻倍");
    /**
     * type holds one of the AD format constants, for example AD.INSERT for INSERT_HOT and
     * AD.REWARD for REWARD_COMMON.
     */
    public int type = 0;//广告类型
    public String code = "";//广告位
    public String pageName = "";//广告页面
    public String space = "";//广告位

    ADCode(int type, String code, String pageName, String space) {
        this.type = type;
        this.code = code;
        this.pageName = pageName;
        this.space = space;
    }

    /**
     * The argument is compared with both the slot code and the constant name, so getCode("75") and
     * getCode("INSERT_HOT") both return INSERT_HOT. When a code repeats, the first declared
     * constant wins: "71" gives REWARD_WELFARE_SIGN_IN and never REWARD_COMMON, and "0" gives
     * NATIVE_CHAPTER_HEAD. An unmatched string returns null, and a null argument throws
     * NullPointerException because equals is called on it.
     */
    public static ADCode getCode(String code) {
        for (ADCode key : values()) {
            if (code.equals(key.code) || code.equals(key.name())) {
                return key;
            }
        }
        return null;
    }

    /**
     * Grouped cases share one id, so NATIVE_READ_B and NATIVE_SEARCH return the same string. Any
     * placement without a case falls out of the switch to the empty string, and a null key throws
     * NullPointerException at the switch.
     */
    public static String getTestCode(ADCode key) {
        switch (key) {
            case SPLASH_COLD:
                return "2839171208KP";
            case NATIVE_READ_B:
            case NATIVE_SEARCH:
                return "2839765128XX";
            case NATIVE_CHAPTER_END:
            case NATIVE_READ_I:
                return "2839888008XX";
            case NATIVE_BOOK_SHELF:
                return "2878387592XX";
            case NATIVE_INTRODUCTION:
                return "2878715272XX";
            case INSERT_HOT:
                return "2878060424KP";
            case REWARD_COMMON:
                return "2888692104SP";
            //其他广告位无测试id
        }
        return "";
    }
}
