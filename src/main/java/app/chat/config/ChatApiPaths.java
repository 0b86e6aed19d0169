/*
 * Relative endpoint paths for the chat server API, each built by appending a resource/action
 * segment to the "chat/" prefix. They are passed to HttpApi.api(...), as ChatCallRouter does for
 * the signature, chat-dismiss and user-chat-dismiss requests. The groups cover circles, chat
 * rooms, gift rankings, identity-card checks and dynamics.
 */
package app.chat.config;

import app.api.ApiEndpoints;

public class ChatApiPaths extends ApiEndpoints {
    /**
     * Every path below is built from this prefix, so changing it moves all of them. Because these
     * are compile-time constants, Java inlines them into callers, and callers must be recompiled
     * to see a change.
     */
    public static final String CHAT_PREFIX = "chat/";
    /**
     * Requested by ChatCallRouter.fetchUserSign with "type" and "userId" parameters; the response
     * is read as a SignBean carrying appId and sign.
     */
    public static final String USER_SIGN = CHAT_PREFIX + "chatSign/getUserSign";

    public static final String CIRCLE_CREATE = CHAT_PREFIX + "circle/create";
    public static final String CIRCLE_QUERY_LIST = CHAT_PREFIX + "circle/queryList";
    public static final String CIRCLE_MODIFY = CHAT_PREFIX + "circle/modify";
    public static final String CIRCLE_FOLLOW = CHAT_PREFIX + "circle/follow";
    public static final String CIRCLE_CAN_CREATE = CHAT_PREFIX + "circle/canCreate";
    public static final String CIRCLE_DETAIL = CHAT_PREFIX + "circle/getDetail";
    public static final String CIRCLE_OWNER_LIST = CHAT_PREFIX + "circle/queryOwnerList";
    public static final String CIRCLE_FOLLOW_LIST = CHAT_PREFIX + "circle/queryFollowList";
    public static final String CIRCLE_REMOVE_FOLLOW = CHAT_PREFIX + "circle/removeFollow";
    public static final String CIRCLE_FOLLOWERS = CHAT_PREFIX + "circle/queryFollowers";
    public static final String CIRCLE_CANCEL_FOLLOW = CHAT_PREFIX + "circle/cancelFollow";

    public static final String CHAT_CREATE = CHAT_PREFIX + "chat/create";
    public static final String CHAT_DETAIL = CHAT_PREFIX + "chat/getDetail";
    public static final String CHAT_ONLINE_QUERY = CHAT_PREFIX + "chat/queryOnLine";
    /**
     * Used by ChatCallRouter.dismissChatRoom, which sends the room id as "chatId".
     */
    public static final String CHAT_DISMISS = CHAT_PREFIX + "chat/dismiss";
    /**
     * The path segment must match the server exactly as written; ChatCallRouter.dismissUserChat
     * posts the current user id as "ownerId" here.
     */
    public static final String CIRCLE_DISMISS_USER_CHAT = CHAT_PREFIX + "circle/dissMissUserChat";

    /**
     * 礼物排行榜列表
     */
    public static final String GIFT_RANK_LIST = CHAT_PREFIX + "gift/getGiftRankList";

    /**
     * 礼物日排行榜列表
     */
    public static final String GIFT_DAY_RANK_LIST = CHAT_PREFIX + "gift/getDayGiftRankList";

    //***************************** 身份证识别 start  ****************************************
    /**
     * 用户是否需要进行身份证认证
     */
    public static final String ID_CARD_NEED = CHAT_PREFIX + "idcard/needIdCard";
    /**
     * Paired with ID_CARD_NEED above, which reports whether the user must pass this check.
     */
    public static final String ID_CARD_VALIDATE = CHAT_PREFIX + "idcard/validateIdCard";
    //***************************** 身份证识别 end  ****************************************

    //***************************** 动态 start  ****************************************

    /**
     * 动态列表
     */
    public static final String DYNAMIC_LIST = CHAT_PREFIX + "dynamic/dynamicList";
    /**
     * 查看单条动态列表
     */
    public static final String DYNAMIC_INFO = CHAT_PREFIX + "dynamic/dynamicInfo";
    /**
     * 评论动态
     */
    public static final String DYNAMIC_COMMENT_CREATE = CHAT_PREFIX + "dynamic/createDynamicComment";
    /**
     * 动态点赞
     */
    public static final String DYNAMIC_THUMBS_UP = CHAT_PREFIX + "dynamic/dynamicThumbsUp";
    /**
     * 单条动态评论列表
     */
    public static final String DYNAMIC_COMMENT_LIST = CHAT_PREFIX + "dynamic/dynamicCommentList";


    //***************************** 动态 end ****************************************


}
