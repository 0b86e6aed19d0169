/*
 * Holds string keys that tag stored or passed values, a long run of numeric event codes, and a few
 * shared run-time values. Every string and int constant initialised with a literal is a
 * compile-time constant, so Java copies it into each class that uses it, and changing one means
 * rebuilding those classes. fixedValue, statusValue and modeValue are instead read through this
 * class at run time. Several names share a value, so code that receives only the value cannot tell
 * them apart.
 */
package app.config;

public class AppConstants {
    public static final String keyChapterId = "chapter_id";
    //包名
    public static final String packageName = "com.zenvalor.read";
    public static final String keyP = "p";
    public static final String keyPermissions = "permissions";
    public static final String keyAgreePermission = "agreePremiss";
    public static final String keyCashNum = "cashNum";
    public static final String keyWithAmount = "withAmount";
    public static final String keyBookInfo = "book_info";
    public static final String keyBookName = "book_name";
    public static final String keyChaptersCount = "chaptersCount";
    public static final String keyChannelType = "channelType";
    public static final String keyAdOpen = "adOpen";
    public static final String keyInvitationCode = "invitationCode";        //邀请码key
    public static final String keyShowChooseBtn = "showChooseBtn";
    public static final String keyNodeName = "nodeName";
    public static final String keyNodeId = "nodeId";
    public static final String keyIsGone = "isGone";
    public static final String keyActivityId = "activityId";
    public static final String keyIsTransparentTitle = "isTransparentTitle";
    public static final String keySectionId = "sectionId";
    public static final String keyUrl = "url";
    public static final String keyRule = "rule";
    public static final String keyIsAdShow = "isAdShow";
    public static final String keyBook = "book";
    public static final String keyUserId = "userId";
    public static final String keyType = "type";
    /**
     * Keys are case-sensitive, so "ID" differs from keyId's lowercase text and addresses a
     * different entry.
     */
    public static final String keyUpperId = "ID";
    public static final String keySendTopic = "sendTopic";
    public static final String keyTitle = "title";
    public static final String keyBody = "body";
    public static final String keySeconds = "seconds";
    public static final String keyIsRead = "isread";
    public static final String keyBookChapterIndex = "book_chapter_index";
    /**
     * keyItemId has the same text, so both constants address one entry.
     */
    public static final String keyId = "id";
    public static final String keyUserStatus = "userStatus";
    public static final String keyBookId = "bookId";
    public static final String keyInteractionType = "interactionType";
    public static final String keyCommentType = "commentType";
    public static final String keyFollowerUserId = "followerUserId";
    public static final String keyHierarchy = "hierarchy";
    public static final String keyLabelInfo = "labelInfo";
    public static final String keyReplyStatus = "reply_status";
    public static final String keyRefererPageNameRank = "referer_pageName_rank";
    public static final String keyRefererPageName = "referer_pageName";
    public static final String keyItemId = "id";
    public static final String keyModuleType = "module_type";
    public static final String keySchemeUri = "scheme_uri";
    public static final String keySquareRecommendBook = "square_recommendBook";
    public static final String keyIsRefresh = "isRefresh";
    public static final String keyIsTask = "isTask";
    public static final String keyTaskId = "taskId";
    public static final String keyBookShelfFlag = "bookShelFlag";
    public static final String keyPayBookInfo = "pay_book_info";
    public static final String keyReplyId = "replyId";
    public static final String keyPayCoupons = "pay_coupons";
    /**
     * Same text as keyType, so either constant reads and writes the same entry.
     */
    public static final String keyTargetType = "type";
    public static final String keyOwnerId = "ownerId";
    public static final String keyDynamicId = "dynamicId";
    public static final String keyCircleId = "circleId";
    public static final String keyChatDynamic = "chat_dynamic";
    public static final String keyTodayDateContentKeep = "today_date_content_keep";
    /** Bookshelf styles stored by UserSession.setBookListStyle: 1 is the two-column grid. */
    public static final int SHELF_STYLE_TWO_COLUMN = 1;
    /**
     * Only two shelf style values are named here, 1 and 2, so a style number outside them matches
     * neither constant.
     */
    public static final int SHELF_STYLE_THREE_COLUMN = 2;
    /** Event codes that ask a list to reload from its first page. */
    public static final int REFRESH = 1001;
    /**
     * 1002 differs from REFRESH by one, so a receiver can tell the two reload requests apart. Both
     * lie well above the small event codes below, which stop at 50.
     */
    public static final int REFRESH_EVENT = 1002;
    /**
     * Every value from 0 to 50 has an eventCode constant, declared out of numeric order, so search
     * by the number rather than scanning the list.
     */
    public static final int eventCode33 = 33;
    public static final int eventCode11 = 11;
    public static final int eventCode2 = 2;
    public static final String keyDownloadLoading = "mDownloadLoading";
    public static final int eventCode0 = 0;
    public static final int eventCode1 = 1;
    public static final int eventCode4 = 4;
    public static final int eventCode3 = 3;
    public static final int eventCode5 = 5;
    public static final int eventCode6 = 6;
    public static final int eventCode7 = 7;
    public static final int eventCode9 = 9;
    public static final int eventCode10 = 10;
    public static final int eventCode18 = 18;
    public static final int eventCode15 = 15;
    public static final int eventCode12 = 12;
    public static final int eventCode16 = 16;
    public static final int eventCode20 = 20;
    public static final int eventCode19 = 19;
    public static final int eventCode21 = 21;
    public static final int eventCode22 = 22;
    public static final int eventCode24 = 24;
    public static final int eventCode23 = 23;
    public static final int eventCode25 = 25;
    public static final int eventCode8 = 8;
    public static final int eventCode28 = 28;
    public static final int eventCode26 = 26;
    public static final int eventCode27 = 27;
    /**
     * Equal to eventCode27, so a switch cannot list both as cases, because Java rejects duplicate
     * case labels.
     */
    public static final int otherEventCode27 = 27;
    public static final int eventCode14 = 14;
    public static final int eventCode29 = 29;
    public static final int eventCode30 = 30;
    public static final int eventCode31 = 31;
    public static final int eventCode13 = 13;
    public static final int eventCode32 = 32;
    /**
     * Same value as eventCode33 at the top of the list, with the same switch restriction.
     */
    public static final int otherEventCode33 = 33;
    public static final int eventCode48 = 48;
    public static final int eventCode41 = 41;
    public static final int eventCode39 = 39;
    public static final int eventCode34 = 34;
    public static final int eventCode40 = 40;
    public static final int eventCode38 = 38;
    public static final int eventCode44 = 44;
    public static final int eventCode42 = 42;
    public static final int eventCode36 = 36;
    public static final int eventCode45 = 45;
    public static final int eventCode46 = 46;
    public static final int eventCode47 = 47;
    public static final int eventCode17 = 17;
    public static final int eventCode49 = 49;
    public static final int eventCode43 = 43;
    /**
     * Mutable and shared by every user of the class; it holds the int default of 0 until some code
     * assigns it.
     */
    public static int statusValue;
    /**
     * Also mutable and shared, but it starts at 1 rather than the int default.
     */
    public static int modeValue = 1;
    public static final String keyDownloadComplete = "mDownloadComplete";
    /**
     * A false compile-time constant: other classes get the value copied in when they are compiled,
     * so flipping it only takes effect in classes that are rebuilt.
     */
    public static final boolean switchFlag = false;
    /**
     * Same value as eventCode1.
     */
    public static final int otherEventCode1 = 1;
    /**
     * Final but assigned in the static block below rather than at declaration, so it is not a
     * compile-time constant and readers fetch it from this class at run time.
     */
    public static final int fixedValue;
    public static final int eventCode35 = 35;
    public static final int eventCode37 = 37;
    public static final String keySquareGold = "square_gold";
    public static final String keySize = "size";
    public static final String keySearchContent = "searchContent";
    public static final String keyReceiveVip = "receiveVip";
    public static final String keyVipKey = "vip_key";
    public static final String keyRegular = "regular";
    public static final String keyVoice = "voice";
    public static final String keyListenBookStatus = "listen_book_status";
    public static final String keyHaveAd = "have_ad";
    public static final String keyRefreshPlayPage = "refresh_play_page";
    public static final String keyPlayControl = "play_control";
    public static final String keyClosePlayPage = "close_play_page";
    public static final int eventCode50 = 50;
    public static final String keyTodayDateLowPriceKeep = "today_date_low_price_keep";
    public static final String keyRegularTime = "regular_time";
    public static final String keySpeed = "speed";
    public static final String keyListenContent = "listen_content";
    public static final String keyVoiceId = "voice_id";
    public static final String keyReadParagraph = "read_paragraph";
    public static final String keyComboId = "comboId";

    static {
        // Runs once when the class is first initialised, before any code can read fixedValue.
        fixedValue = -1527399592;
    }
}
