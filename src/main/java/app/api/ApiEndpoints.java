/*
 * Collects the server route strings the app uses as public static final fields, with no instance
 * state and no logic beyond one host lookup. Most fields are bare relative paths such as
 * "user/bookshelf/list": they carry no scheme or host, so they only form a full address once
 * joined onto a base elsewhere. A smaller group are absolute web-page addresses, each built by
 * putting getSLHost() in front of an "/ss-web-app/..." path. The literal paths are compile-time
 * constants, so the compiler copies their text into every class that reads them. The host-based
 * fields are computed once, when this class is initialized, and keep the host that getSLHost()
 * returned at that moment.
 */
package app.api;

/**
 * Used only statically. Class initialization runs the getSLHost()-based initializers in textual
 * order, and it starts on the first call to getSLHost() or the first read of one of those
 * non-constant fields. Reading a plain string-literal constant does not start it.
 */
public class ApiEndpoints {

    /**
     * Returns whatever AppConfig.getHost yields for the literal argument, with no caching here, so
     * every direct call asks AppConfig again. If getHost throws while a field initializer is
     * running, class initialization fails with ExceptionInInitializerError, and later uses of the
     * class then fail as well.
     */
    public static String getSLHost() {
        return base.common.core.config.AppConfig.getHost("https://app.example");
    }

    //方法列表
    public static final String INVITATION_FRIEND = getSLHost()+"/ss-web-app/lnvite-friends";
    /**
     * A string literal and therefore a compile-time constant: classes compiled against it hold
     * their own copy of the text. Changing this value, or any other literal route here, means
     * recompiling those callers too, or they keep the old path.
     */
    public static final String URL_UPDATE_LAST_READ_TIME = "user/bookshelf/updateReadTime";

    public static final String URL_RELEASE_DY = "dynamic/share"; // 动态分享
    /**
     * Forms a read/save pair with URL_PLAY_UPDATE_AUTO_BUY on the next line. The two differ only
     * in getBookListenCfg versus saveBookListenCfg under the same config/ prefix.
     */
    public static final String URL_PLAY_SELECT_AUTO_BUY = "config/getBookListenCfg";//听书自动购买
    public static final String URL_PLAY_UPDATE_AUTO_BUY = "config/saveBookListenCfg";//听书直接解锁后自动购买下一章
    public static final String URL_GOLD_AWARD = "activity/redPacketWatchTheVideoAndGetCoins";//阅读开红包广告看视频并领取金币
    /**
     * The v2 counterpart of BOOK_QUERYNODEBOOK_API, whose value is "pagerecommend/moduleList".
     * These are distinct strings, so moving a caller from one field to the other changes which
     * server route it reaches.
     */
    public static final String URL_HOME_MODULE_CHANGE = "pagerecommend/v2/moduleList"; // 换一换数据
    public static final String URL_GET_USER_INFO = "userInfo/followDetail"; // 用户信息
    public static final String URL_RULE = "config/configMap";//获取各种文字规则
    public static final String BOOK_RECOMMENT_HOME = "book/manage/search/recommend"; //阅读器没搜索到
    public static final String URL_WATCH_VIDEO_GET_GOLD = "activity/watchVideoGetCoins";//看视频获得金币
    public static final String URL_CONFIG_VIDEO = "config/video";//视频重试次数与时间
    public static final String URL_WELFARE_TASK_FINISH = "book/task/finishTask";// 完成任务
    /**
     * Unlike the other task routes, this value has no folder segment at all, just "completeTask",
     * so it lands directly under whatever base it is joined to.
     */
    public static final String URL_WELFARE_TASK_GET_COUPON = "completeTask";// 做任务领取金币
    public static final String URL_WELFARE_EX_CHANGE_INFO = "config/exchangeInfo";// 任务提现信息获取
    public static final String URL_INVITATION_FRIENDS = "userInfo/recommendUserList";// 获取邀请好友
    /**
     * Differs from URL_WELFARE_TASK_FINISH only by the "zenvalor" segment. The two names are easy to
     * confuse, yet they target different routes.
     */
    public static final String URL_TASK_FINISH = "book/task/zenvalor/finishTask"; // 完成任务
    public static final String URL_WELFARE_VIP_INFO_V2 = "config/v2/welfare"; // 福利中心获取vip信息
    public static final String URL_USER_INVITATION_CODE = "userInfo/recommend"; // 会员 我的页面 邀请码
    public static final String URL_USER_OPEN_VIP_RECORD = "userInfo/memberHistoryList"; // 会员 赠送记录

    public static final String URL_TASK_SIGNVIDEO = "book/task/signupWatchVideo";// 报名签到提升积分看视频
    public static final String URL_DRYMEALSUBSIDY = "book/task/dryMealAllowance";// 领取干饭补助
    public static final String URL_BUY_VIP_MONEY = "order/createPayOfStrategy";        // 购买vip 获取金额信息
    public static final String URL_TASK_BOX_MORE_GOLD = "book/task/moreGold"; // 任务领取金宝箱

    public static final String URL_EXCHANGE_RECORD_LIST = "exchange/log"; // 提现记录列表
    public static final String URL_COMMENTS = "sysSetValue/getValueList"; // 提现后跳转留言
    public static final String URL_GOLD_CHANGE_CASH = "config/exchangeCash"; // 金币兑换作者服务费
    public static final String URL_CASH_WITHDRAWAL = "config/exchangeConfig"; // 提现
    public static final String URL_EXCHANGE_BOOK_VIP = "config/exchange"; // 兑换活动
    /**
     * Carries its own query string. A caller that adds more parameters by plain concatenation must
     * therefore start with "&", not a second "?", and productType=2 is sent on every request built
     * from this field.
     */
    public static final String URL_GOLD_EXCHANGE_VIP = "config/exchangeMemberConfig?productType=2"; // 满足积分兑换
    /**
     * Starts with a slash and also carries a fixed query string. Both are part of the value, so
     * joining code receives "/config/exchangeCouponsConfig?productType=2" exactly as written.
     */
    public static final String URL_GOLD_EXCHANGE_BOOK = "/config/exchangeCouponsConfig?productType=2"; // 金币兑换优惠券配置
    public static final String URL_EXCHANGE_LIST = "exchange/list"; // 提现列表
    public static final String URL_EXCHANGE_LOG = "userInfo/exchangeLog"; // 兑换记录
    public static final String URL_PACKAGE_LIST = "appUserPackage/list"; // 包名列表
    public static final String URL_RECOMMEND_BOOK = "full/recommend/books"; // 全书推荐列表
    public static final String URL_PUT_OAID = "userInfo/reason"; // 上传oaid
    public static final String URL_BOOK_VOTE_DETAILS = "book/bookUserVote/bookVoteInfo"; //投票信息
    public static final String URL_RECEIVE_VIP = "app-pop-up/receiveMember"; // 领取vip
    public static final String URL_SHARE_H5 = "dynamic/shareH5"; // 获取分享文案
    public static final String URL_SHARE_H5_SAVE = "dynamic/shareH5Save"; // 分享记录保存 和 分享成功接口
    /**
     * Has the same trailing comment as URL_GOLD_CONSUMPTION_LOG on the next line, yet the paths
     * differ: getGoldCoinConsumptionRecord here, goldLog there. Choose between them by path, not
     * by the comment.
     */
    public static final String URL_GOLD_CONSUMPTION_RECORD = "userInfo/getGoldCoinConsumptionRecord"; // 我的钱包金币消费记录
    public static final String URL_GOLD_CONSUMPTION_LOG = "userInfo/goldLog"; // 我的钱包金币消费记录
    /**
     * Holds exactly the same text as USER_DELETE_CHAPTER_FORUM further down. The two are
     * independent fields, so editing one leaves the other pointing at the old route.
     */
    public static final String URL_FORUM_DELETE = "forum/deleteForum"; // 作品评论删除
    public static final String URL_SAVE_TASK_RECORD = "book/task/saveShopTaskRecord"; // 保存任务记录接口

    public static final String BOOK_USER_VOTE_TICKET_BOOKlIST_API = "book/bookUserVote/bookUserVoteList"; // 用户收获的票信息
    public static final String URL_BOOK_CASE_BANNER = "book/banner/queryBookBannerList"; // 书架的所有广告
    /**
     * The path ends in addBookToShelf under user/bookshelf/, the prefix shared with BOOK_SAVE_API,
     * BOOK_DELETE_API, BOOK_SHELFLIST_API and READ_HISTORY_BATCH_ADD_SHELF_API.
     */
    public static final String URL_BOOK_CASE_RECOMMEND_BOOK = "user/bookshelf/addBookToShelf"; // 推荐书到书架
    public static final String URL_BOOK_CASE_SIGN_DETAILS = "book/signUp/bookShelfShow"; // 书架的签约显示
    public static final String URL_BOOK_CASE_READ_TIME = "userInfo/userReadTime"; //书架用户阅读时间
    public static final String URL_BOOK_CASE_READ_BOOK = "appBookShelf/introduction"; // 书架书籍介绍

    // 阅读器
    public static final String URL_READ_UNLOCK_CHAPTER_CONFIG = "api/book/chapter/adv/unlockConfig"; // 获取看视频解锁本章与下十章配置
    /**
     * Pairs with URL_READ_UNLOCK_CHAPTER_CONFIG: the configuration comes from unlockConfig and the
     * unlock goes to batchUnlock, both under api/book/chapter/adv/. The v4 batch routes further
     * down are a separate pair without the adv segment.
     */
    public static final String URL_READ_UNLOCK_CHAPTER = "api/book/chapter/adv/batchUnlock"; // 看视频解锁本章与下十章
    public static final String URL_READ_KEYWORD_SEARCH = "operate/adPlacement/listForBookMessage"; // 阅读器广告位列表
    public static final String URL_READ_EXIT_RECOMMEND_BOOKS = "app-pop-up/exitReaderPop"; // 退出阅读器推荐书籍
    public static final String URL_APP_TASK_CONFIG = "book/appRecommend/box"; //app 任务配置

    public static final String PUSH_CONFIG_API = "sysUserPushConfig/list";
    public static final String PUSH_CONFIG_UPDATE_API = "sysUserPushConfig/update";
    public static final String BOOK_CLASSIFY_QUERYNODEBOOK_API = "book/category/getCategoryBook";
    public static final String BOOK_REPORT_API = "common/bookReport";
    /**
     * Sits under the api/book/chapter/ prefix, the same one used by the chapter content, abstract,
     * download and unlock routes in this class.
     */
    public static final String BOOK_UN_LOCK_CHAPTER_LIST = "api/book/chapter/chapterListUnlockCoupon"; // 已解锁
    public static final String BOOK_HOTTAGS_API = "book/node/hotTags";
    public static final String MESSAGELIST_API = "message/list";
    public static final String MESSAGE_UPDATEREADSTATUS_API = "message/updateReadStatus";
    public static final String MESSAGE_MSG_COUNT_API = "message/queryUserMessageCount";
    //我的红点
    public static final String MESSAGE_COUNT_MINE_RED_DOT = "message/queryUserMessageCount/v2";
    /**
     * One of three read-status routes: this one takes the updateReadStatusByUserId segment,
     * MESSAGE_UPDATEREADSTATUS_API uses updateReadStatus, and the next line uses
     * updateMessageReadStatus. Each is a separate route.
     */
    public static final String MESSAGE_UPDATEREADSTATUSBY_USERID_API = "message/updateReadStatusByUserId";
    public static final String MESSAGE_UPDATE_READSTATUS_API = "message/updateMessageReadStatus";
    public static final String CHAT_DYNAMIC_PUBLISH = "chat/dynamic/createDynamic"; // 动态发布
    public static final String DYNAMIC_DELETE = "dynamic/del"; // 动态删除
    public static final String UPDATEUSERDETAILS_API = "userDetailsInfo/UserDetails/updateUserDetails"; //新增修改详情
    public static final String GETUSERHEADCONFIG_API = "sysConfig/getSysConfig"; //获取默认头像
    public static final String BOOK_CHAPTER_CONTENT = "api/book/chapter/bookContent/contentInfo"; //书籍章节内容
    public static final String BOOK_DETAILSINFO_CONTENT_API = "api/book/chapter/abstract/contentInfo"; //小说简介内容
    public static final String BOOKDETAILSINFO_SCORE_API = "book/bookDetailsInfo/score"; //用户评分
    public static final String BOOKCOMMENTREPLYCOMMENT = "book/userComment/replyComment"; //章节评论回复  前台
    public static final String BOOKCOMMENTREPLYLIST = "book/userComment/replyList"; //章节评论回复列表  前台
    public static final String READER_TREASURE = "book/activity/activity/queryActivity"; //阅读器宝箱
    public static final String READER_FONT = "config/getTypeface"; //阅读器字体
    public static final String READER_CONVERSION = "exchange/exchange"; // 金币兑换现金
    public static final String READER_BACKGROUND = "config/getBackground";    //获取阅读器背景
    public static final String BOOK_FEEDBACK_SAVE_API = "feedback/save"; //我的 建议与反馈
    public static final String FEEDBACKRECORD_API = "feedbackRecord/myFeedback"; //我的反馈
    public static final String FEEDBACKRECORD_DETAIL_API = "feedbackRecord/myFeedbackDetail"; //反馈详情
    public static final String BOOK_BOOK_SHELF_USER_INFO_API = "user/bookshelf/center/list"; //用户所有书架
    public static final String BOOK_READTASK_V2 = "v2/book/task/shulu/finishReadTask"; //完成阅读任务
    public static final String BOOK_READTASK__QUERY_V2 = "v2/book/task/readTimeInfo"; //阅读任务阅读时长
    public static final String SHAKETASK_VIDEOGETGOLD_API = "book/task/shakingWatchTheVideoGetGoldCoins"; // 摇一摇签到种子用户看视频
    public static final String VOICE_TASK_LIST = "booktask/micTaskList"; // 代币任务列表
    public static final String FORUM_FORUMLIKE = "forum/forumGiveALike"; //论坛点赞
    public static final String FORUM_FORUMLIST = "forum/forumList"; //论坛列表
    public static final String URL_APP_START_STATUS = "app/appStart"; //app 启动
    public static final String ACTIVE_RECOMMEND = "book/activity/assignedBook"; //指定推荐
    public static final String BOOK_NBRECURSION_API = "book/node/rankTreeList"; //分类列表递归
    public static final String BOOK_NODE_RANK_LIST = "book/node/rank"; //排行榜
    public static final String COMMON_UPLOADIMG_API = "common/upload/uploadImg"; //上传图片
    public static final String PUBLISH_DYNAMIC = "dynamic/publish"; //发布动态
    public static final String DYDETAIL = "dynamic/getDynamicDetail"; //获取动态详情
    /**
     * DYDETAIL_ZAN and DYNAMIC_LIKE on the next line both end in fabulous, but only this one has
     * the v2 segment. They address different routes even though their comments match.
     */
    public static final String DYDETAIL_ZAN = "dynamic/v2/fabulous"; //动态点赞
    public static final String DYNAMIC_LIKE = "dynamic/fabulous"; //动态点赞
    public static final String DYDETAIL_COMMENT_SEND = "dynamic/comment"; //动态详情发表评论
    public static final String DYDETAIL_COMMENT = "dynamic/getDynamicComment"; //动态详情评论
    public static final String DYDETAIL_REPLY_COMMENT = "dynamic/getReplyList"; //动态详情评论回复
    public static final String DYDETAIL_COMMENT_DEL = "dynamic/commentDel"; //动态详情评论删除
    public static final String FORUM_DYLIST = "dynamic/getList"; //动态列表
    public static final String FORUM_PUBLISH = "forum/publish"; //发布帖子
    public static final String FORUM_FORUMDETAIL = "forum/forumDetail"; //帖子详情
    public static final String FORUM_FORUMREPLYLIST = "forum/forumReplyList"; //帖子评论
    public static final String URL_BOOKREWAD = "book/tips"; // 打赏
    public static final String URL_BOOKREWARDLIST = "book/tips/rank"; // 打赏排行
    public static final String URL_BOOKREWADINFO = "book/reward/info"; // 打赏信息

    public static final String POPUP_DETAIL_URL = "user/popup/detail"; // 弹框详情
    public static final String URL_UNLOCK_COIN = "activity/getDeblockingCoins"; // 获取解锁金币
    public static final String PAY_ACTION_RESULT = "user/popup/behaviorSubmit"; // 支付行为

    public static final String BOOK_COMMENT_API = "book/userComment/save"; // 主页 章节评论
    public static final String BOOK_C_P_COMMENT_LIST_API = "book/userComment/chapterTailComment"; // 主页 章节评论列表
    public static final String BOOK_COMMENTSAVE_API = "book/userCommentHistory/save"; // 主页 章节评论列表 保存评论
    public static final String FEEDBACK_V2_API = "feedbackRecord/feedback"; // 新版意见反馈
    public static final String BOOK_QURRY_USERCOMMENT_LIST_API = "message/queryUserCommentedOrLikeList"; // 用户评论或点赞列表
    /**
     * Both this and BOOK_DETAILSINFO_API end in getBookDetailsInfo. This one lives under
     * api/book/info/ and the other under book/bookDetailsInfo/, so the shared last segment does
     * not make them the same route.
     */
    public static final String BOOK_DETAILSINFO_NEW_API = "api/book/info/getBookDetailsInfo"; // 书籍详情
    public static final String BOOK_LISTEN_API = "bookListen/audition/save"; // 主页 听书收听时长记录
    public static final String BOOK_QUERYNODEBOOK_API = "pagerecommend/moduleList"; // 主页 获取书籍
    public static final String BOOK_DETAILSINFO_API = "book/bookDetailsInfo/getBookDetailsInfo"; // 主页 详情--书籍详情
    public static final String SEARCH_INPUT_RECOMMENT = "config/book/recommend"; // 搜索输入框推荐书籍列表
    /**
     * USER_DELETE_CHAPTER_COMMENT and URL_BOOKCOMMENT_DELETE hold identical text, so both reach
     * the same route. They are still separate fields and must be edited together if that path
     * changes.
     */
    public static final String USER_DELETE_CHAPTER_COMMENT = "book/userComment/delete"; // 删除章节评论
    public static final String URL_BOOKCOMMENT_DELETE = "book/userComment/delete"; // 删除书籍评论
    /**
     * Shares the book/userComment/ prefix with the save, reply, delete and chapter-tail routes.
     * hotTailComment and chapterTailComment differ only in their first word.
     */
    public static final String URL_BOOK_COVER_COMMENT = "book/userComment/hotTailComment"; // 热门评论


    /**
     * The search routes mix versions. The suggestion, tab and combined-result routes sit under
     * search/v2/, while SEARCH_RESULT_BOOK_LIST uses the unversioned search/bookList, and this
     * ranking route sits under hotsearch/.
     */
    public static final String BOOK_RECOMMEND_START_SEARCH = "hotsearch/rankList";
    public static final String SEARCH_ASSOCIATE_LIST = "search/v2/conjecture/bookList";
    public static final String SEARCH_RESULT_BOOK_LIST = "search/bookList";
    public static final String SEARCH_PAGE_TAB_LIST = "search/v2/searchTabList";
    public static final String SEARCH_RESULT_LIST = "search/v2/multipleSearch";

    public static final String ORDER_CREATEPAY_API = "order/createPay/v2"; // 支付
    public static final String CONFIG_HOMERECOMMENTBOX_API = "app-pop-up/getPop"; // 获取头像框弹框
    public static final String CONFIG_SKIN = "config/getBubble";//获取皮肤
    /**
     * Starts with a slash, as does CONFIG_VIP_NEW on the next line, while the neighbouring config
     * routes do not. Joining code receives the slash as part of the value.
     */
    public static final String CONFIG_VIP_PAY_TYPE = "/config/getPayChannelList";             // 获取VIP 支付渠道数据
    public static final String CONFIG_VIP_NEW = "/config/v2/memberComboConfig";             // 获取VIP 数据
    public static final String CHECK_IS_VIP = "user-aux-info/getUserAuxInfo";             // 获取VIP 数据

    public static final String BOOK_SAVE_API = "user/bookshelf/save"; // 主页 书架 保存
    public static final String URL_PRE_CATEGORY = "book/categoryList"; // 分类列表
    public static final String UPDATE_USER_REGID_API = "userInfo/bindRegId"; // 更新推送信息
    /**
     * Shares the userInfo/ApiSendSms/ prefix with USER_LOGOFF_CODE_API. The two differ only in the
     * final sendSms or sendWriteOffSms segment.
     */
    public static final String BOOK_SENDSMS_API = "userInfo/ApiSendSms/sendSms"; // 口令
    public static final String QUERY_REWARD_TASK = "config/welfare/showBubble"; // 阅读器奖励 诱导气泡
    public static final String PREVIEW_MEMBERS = "config/setBubble";
    public static final String BOOK_DELETE_API = "user/bookshelf/delete";  // 书架 删除
    public static final String USER_INFO_TAB_SQUARE_LIST = "talk/interactionList";  // 书和人交互列表
    public static final String USER_TALK_COMMENT_INTERACTION = "talk/commentsInteraction";  // 书和人评论
    public static final String USER_INFO_TAB_COMMENT_LIST = "talk/commentsList";  // 书和人评论列表
    public static final String USER_INTERACTION_TAB_COUNT = "talk/commentsInteractionCount";  // 书和人互动数量
    public static final String MY_FORUM = "/forum/myForum";  //论坛+我的
    public static final String USER_LOGOFF_CODE_API = "userInfo/ApiSendSms/sendWriteOffSms";  //获取注销口令
    public static final String READ_EXIT_GET_SEVEN_VIP = "app-pop-up/exitReaderSevenVipPop";  // 阅读器退出 获取7天vip

    /**
     * The three order routes from here differ in placement: this cancel route and the status query
     * sit directly under order/, while the sign route is nested under order/userInfo/.
     */
    public static final String URL_CANCEL_USER_SIGN_STATUS = "order/unSignAgreement";  // 取消签约
    public static final String URL_CHECK_USER_AGREEMENT_STATUS = "order/userAgreementStatus";  // 查询是否更换支付渠道
    public static final String URL_USER_SIGN_AGREEMENT = "order/userInfo/signAgreement";  // 用户签约

    public static final String MY_RECOMMEND_TICKET_TASK_API = "book/bookUserVote/userVoteInfo";
    public static final String BOOK_CATEGORY_TAG_LIST_API = "book/category/getCategoryAndTagList";
    public static final String BOOK_QUERY_BOOK_LABEL_API = "book/category/getTag";  // 根据频道标签 查询书籍
    public static final String USER_VERIFY_GETMOBILE = "userInfo/verify/getMobile"; //在手机卡页面获取手机号
    public static final String USER_VERIGY_LOGIN_API = "userLogin/verifyLogin"; // 手机卡获取token登陆
    public static final String LOGIN_V3_API = "userLogin/login";
    /**
     * Like every getSLHost()-based field, it is evaluated once at class initialization. Only code
     * that calls getSLHost() itself sees a host that changes later.
     */
    public static final String URL_ACHIEVEMENT_CENTER = getSLHost() + "/ss-web-app/achievement-center/index";
    public static final String URL_ACHIEVEMENT_CENTER_MEDAL = getSLHost() + "/ss-web-app/achievement-center/medal";
    public static final String ROUTER_CONFIG_API = "sysConfig/getConfigRouter";
    public static final String USER_LEVEL_LIST = "user/grown/grownList";//用户等级是否领取
    public static final String USER_LEVEL_GET_WELFARE = "user/grown/getGrownReward"; //领取用户等级福利
    public static final String URL_PLAY_LIKE_BOOK = "/book/manage/guessLikeListen";  //听书 猜你喜欢
    public static final String URL_RECOMMBOOKEND = "book/manage/getRecommendEndBook";
    public static final String URL_BOOK_READ_TASK = "book/task/voteReadTaskInfo"; //投票任务
    public static final String URL_BOOK_READ_FINISH_TASK = "book/task/finishVoteReadTask"; //投票任务 看视频
    public static final String URL_MINE_BOOK_FRIEND = "talk/talkGroupLoginPage"; //书友
    public static final String URL_THUMBS_SQUARE = "talk/thumbs"; //点赞
    public static final String USER_FOLLOWERLIST_API = "userInfo/followerList"; // 关注列表
    /**
     * The value "bookList" has no folder prefix, unlike most routes in this class, so it resolves
     * directly against whatever base it is joined to.
     */
    public static final String BOOK_SHORTAGE_API = "bookList"; // 用户缺口阅读书籍
    public static final String BOOK_SHELFLIST_API = "user/bookshelf/list"; // 用户书架列表
    public static final String BOOK_SHELF_LIKE_API = "book/manage/guessLikeBookShelf"; // 灰色书架布局推荐
    public static final String URL_TOPIC_BOOKLIST = "topic/book/list"; // 话题书籍列表
    public static final String BOOK_GUESSLIKE_API = "book/manage/guessLike"; // 阅读器 底部推荐
    public static final String BOOK_RELATEDBOOKS_API = "book/manage/relatedBooks"; // 相关书籍
    public static final String USER_FANSLIST_API = "userInfo/fansList"; // 粉丝列表
    public static final String USER_SAVEFOLLOVER_API = "userInfo/saveFollower"; // 关注用户
    public static final String BOOK_LABEL_DETAIL = "book/manage/queryTagDetail"; // 标签详情
    public static final String BOOK_DOWNLOAD_CHAPTER_CONTENT = "api/book/chapter/bookContent/download"; // 下载
    public static final String BOOK_SHAREREPORT_API = "book/share/updateGrowthRecord"; // 分享上报
    public static final String USER_LOGOUT_API = "userInfo/Verify/logout"; // 退出登陆

    public static final String COUPON_USE = "user/coupon/toUse";
    public static final String COUPON_LIST = "user/coupon/list";

    public static final String BOOK_USERHISTORY_API = "userInfo/userHistory/list"; // 阅读历史
    public static final String BOOK_USERHISTORY_CLEAR_API = "userInfo/userHistory/clearUserHistory"; // 清空历史
    public static final String BOOK_USERHISTOTY_ADD_API = "userInfo/userHistory/add"; // 添加阅读历史

    public static final String URL_PUSH_CALL_BACK = "push/callBack"; // 推送回调

    public static final String URL_BOOK_URGE = "book/urge"; //催更审核
    public static final String URL_VOICE_CONFIG = "config/getTimbreCfg"; // 听书 音色配置
    public static final String URL_UPLOAD_PACKAGE_NAME = "appUserPackage/insert";
    public static final String URL_HOME_LISTEN_LIST = "bookListen/list"; // 听书列表
    /**
     * Pairs with URL_BOOK_BATCHPURCHASE: the batch configuration comes from unlockConfig/v4 and
     * the purchase goes to batchUnlock/v4. Both carry the same v4 suffix under api/book/chapter/.
     */
    public static final String URL_UNLOCK_BOOK_BATCHCONFIG = "api/book/chapter/unlockConfig/v4"; // 批量购买配置
    public static final String URL_VOTE_TICKET_RULE = getSLHost() + "/ss-web-app/static-pages/recommend-rules";
    public static final String URL_BOOK_WITH_AU = "api/book/info/bookAuxiliary"; //获取书籍辅助功能
    public static final String URL_CHAPTER_WITH_AU = "api/book/chapter/bookChaptersInfo/queryBookChaptersAuxiliary"; //章节辅助信息获取
    public static final String URL_BOOK_BATCHPURCHASE = "api/book/chapter/batchUnlock/v4"; //批量购买
    public static final String URL_GROUP_PARTY_RULES = getSLHost() + "/ss-web-app/party-rules";
	 /**
	  * Shares the api/book/chapter/bookChaptersInfo/ prefix with URL_CHAPTER_WITH_AU and
	  * URL_USER_IS_END_GOLD.
	  */
	 public static final String NEW_BOOK_QUERY_BOOK_CHAPTER_INFO_LIST_API = "api/book/chapter/bookChaptersInfo/queryBookChaptersInfoList";


    public static final String MY_TREND_LIST = "chat/dynamic/ownerDynamicList";//我的动态

    public static final String BOOK_USER_GO_VOTE_TICKET_API = "book/bookUserVote/save";

    public static final String VOTE_LIST_API = "book/bookUserVote/bookVoteRank";

    /**
     * Ends in userScoreLogLimit, while URL_BOOK_REVUEWS_LIST ends in userScoreLogList. The two
     * carry the same comment but are different routes under book/bookDetailsInfo/.
     */
    public static final String URL_BOOK_DETAIL_REVUEWS_LIST = "book/bookDetailsInfo/userScoreLogLimit"; //评分列表

    public static final String URL_BOOK_REVUEWS_COMMENT = "book/bookDetailsInfo/comment"; // 评论详情
    public static final String URL_BOOK_REVUEWS_LIST = "book/bookDetailsInfo/userScoreLogList"; //评分列表
    public static final String URL_BOOK_DELETECOMMENT = "book/bookDetailsInfo/deleteComment"; //删除评论

    public static final String READ_HISTORY_BATCH_ADD_SHELF_API = "user/bookshelf/batchStore"; // 批量移入书架
    /**
     * Batch removal lives under userInfo/userHistory/, alongside the list, clear and add history
     * routes. The batch move to the shelf on the previous line goes to user/bookshelf/ instead.
     */
    public static final String READ_HISTORY_BATCH_DELETE_API = "userInfo/userHistory/delUserHistory"; // 删除阅读历史记录
    public static final String URL_DASHEN_ACTIVE_RULES = getSLHost() + "/ss-web-app/god";
    public static final String URL_EVALUATION = "book/activity/result/exposure"; // 测评结果暴光
    public static final String URL_BOOK_URGE_INCR = "book/urge/incr"; // 阅读器 催更

    public static final String FEED_BACK_COUNT = "feedbackRecord/feedbackCount";  // 小红点是否展示
    public static final String FEED_BACK_READ = "feedbackRecord/feedbackRead";  // 小红点消失
    public static final String FEED_BACK_SCENE_LIST = "sysSetValue/getValueVoList";  //常见问题列表
    /**
     * Starts with a slash, like MY_FORUM and URL_PLAY_LIKE_BOOK, so the slash reaches whatever
     * code joins it onto a base.
     */
    public static final String USER_LOGOFF_API = "/user/applyWriteOff";  //注销
    public static final String USER_DELETE_TOPIC = "talk/talkItem/delete";  //删除书友丶话题
    /**
     * Holds the same text as URL_FORUM_DELETE, so both fields reach one route and must be changed
     * together.
     */
    public static final String USER_DELETE_CHAPTER_FORUM = "forum/deleteForum"; // 评论删除

    public static final String URL_BOOK_CHAPTER_TOP_UP = "book/chapter/recommend/selectChapter"; // 书籍目录 上方推荐banner

    // 阅读书架 更多阅读
    public static final String URL_HOME_RECOMMEND_LIST_V2 = "pagerecommend/v2/recommendList"; // 阅读推荐 --- 热门推荐+猜你喜欢 v2 版本
    public static final String USER_COMMENT_DETAIL = "book/userComment/bookDetails"; // 评论详情 --- 综合用户信息

    public static final String RECOMMEND_BOOK_LIST = "book/chapter/recommend/list"; // 多书籍数据推荐
    public static final String URL_HOME_TAGS_V2 = "page/pageHead"; // 推荐分类 新版 --- 频道header 信息

    public static final String URL_HOME_LISTEN_BOUTIQUE = "bookListen/boutiqueRecommendList";//精品推荐版


    //版本更新
    public static final String APPVERSIONAPI = "app/appVersion/list";


    public static final String BOOK_BOOK_INTERESTS_API = "userInfo/interests";//点 “提交” 按钮，向后台提交选定的标签

    /**
     * Starts with a slash, unlike the other entries in this group. Joining code receives
     * "/bookadpop/chapter/conifg/v2" exactly as written.
     */
    public static final String READ_CHAPTER_END_DIALOG_CONFIG = "/bookadpop/chapter/conifg/v2";   //阅读章节完成弹框信息
    public static final String READ_CHAPTER_END_DRAW_VIP = "config/randomMemberComboConfig"; // 阅读章节完成 抽取vip
    public static final String READ_FIRST_READ_DIALOG = "app-pop-up/firstReadPop"; // 首次阅读弹框
    public static final String READ_GET_GOLD_TOAST_DIALOG = "app-pop-up/goldPop"; // 获得金币弹框
    public static final String CONFIG_PAYCONFIG_API = "config/payConfig";             // 购买解锁页面配置

    public static final String COUPON_EXCHANGE_API = "sysConfig/getSysConfigList";
    public static final String COUPON_EXCHANGE_TIMES_API = "trans/exchageMicNum";
    public static final String HOT_PUSH_BOOK_URL = "userPop/getPopBook";
    public static final String HOT_PUSH_BOOK_USER_TYPE_URL = "userPop/getPopUserType";
    public static final String MIN_PRODUCT_MOMEY_API = "productSku/minProductMoney";
    public static final String QUESTION_DELETE = "user/interflow/deleteIssue";
    /**
     * The report route and the report-option route on the next line both sit under v2/common/,
     * while BOOK_REPORT_API uses the unversioned common/bookReport.
     */
    public static final String REPORT_API = "v2/common/report";
    public static final String URL_V2_COMMON_REPORTOPTION = "v2/common/reportOption";
    public static final String URL_AD_EXCHANGE_GOD_ = "exchange/godExchange";
    public static final String URL_AD_OPEN_CONFIG = "advertise/getAdConfig";
    public static final String URL_AUTH_RECOMMEND_BOOK = "book/manage/getRecBookList";
    public static final String URL_BOX_SPEED = "book/task/setBoxSpeedUp";
    public static final String URL_GIFT_LIST = "chat/gift/queryIncome";
    /**
     * Shares the book/task/zenvalor/ segment with URL_TASK_FINISH, rather than the plain
     * book/task/ prefix used by most task routes.
     */
    public static final String URL_RECEIVE_WELFARE_ = "book/task/zenvalor/checkTask";
    public static final String URL_USER_IS_END_GOLD = "api/book/chapter/bookChaptersInfo/isReceiveCoins";
    /**
     * Sits under a v2/ prefix ahead of userInfo/. Other userInfo routes in this class, such as
     * USER_FANSLIST_API, have no version prefix.
     */
    public static final String USERINFO_DETAIL_API = "v2/userInfo/detail";
    public static final String USER_FLOW_LIST_API = "user/flow/list";

    // H5 页面
    public static final String URL_Mine_WRITER = getSLHost() + "/ss-web-app/writer-forwind";
    public static final String URL_WELFARE_WEB = getSLHost() + "/ss-web-app/benefits-page";
    /**
     * The level page and its description page on the next line share the /ss-web-app/level/
     * prefix. The rule pages below each take their own single segment under /ss-web-app/.
     */
    public static final String URL_WEBVIEW_USERLEVEL = getSLHost() + "/ss-web-app/level/my-level";
    public static final String URL_WEBVIEW_USERLEVELDESC = getSLHost() + "/ss-web-app/level/desc";
    public static final String URL_CIRCLE_RULES = getSLHost() + "/ss-web-app/circle-rule";
    public static final String URL_CIRCLE_LEVEL_EXPLAIN = getSLHost() + "/ss-web-app/lv-rule";
    public static final String URL_USER_LEVEL_EXPLAIN = getSLHost() + "/ss-web-app/dj-rule";

}
