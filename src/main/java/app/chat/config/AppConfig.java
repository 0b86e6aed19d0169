package app.chat.config;

/**
 * 应用配置类
 */
public final class AppConfig {

    /**
     * 是否为调试模式
     */
    public static final boolean IS_DEBUG = false;

    /**
     * Log 日志是否启用
     */
    public static final boolean ENABLE_LOG = false;

    /**
     * 当前App名字
     */
    public static final String APP_NAME = "novelapp";

    /**
     * 聊天模块包名
     */
    public static final String CHAT_MODULE_PACKAGE = "com.zenvalor.module.chat";

    /**
     * 应用基础域名
     */
    public static final String APP_BASE_URL = "https://app.novelapp.example";

    /**
     * 书籍基础域名
     */
    public static final String READ_BASE_URL = "https://read.novelapp.example/";

    /**
     * 广告广告统计基础域名
     */
    public static final String AD_STATS_BASE_URL = "https://ad-stats.novelapp.example/";
    
    /**
     * 阅读广告API基础域名
     */
    public static final String READ_AD_API_BASE_URL = "https://read-ad-api.novelapp.example/";
    
    /**
     * 数据采集基础域名 
     */
    public static final String DATA_COLLECT_BASE_URL = "https://accept-data.novelapp.example/";

    /**
     * 当前构建类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 当前API版本
     */
    public static final int API_VERSION = 2;
}
