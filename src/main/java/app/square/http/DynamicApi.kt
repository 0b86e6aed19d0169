/*
 * Wraps the dynamic and forum HTTP endpoints. Each method binds a request to a lifecycle owner,
 * names the endpoint, attaches its parameters and starts the request. Responses go either straight
 * to the caller's listener or through a small wrapper that forwards them. like, forum list and
 * publish read the current user id from UserSession, while the dynamic list and my-forum calls
 * take user ids from the caller. PublishCallback forwards only success and failure. The other
 * wrappers also forward onEnd.
 */
package app.square.http

import androidx.lifecycle.LifecycleOwner

import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.IHttpListener
import com.zenvalor.lib.http.model.http.HttpApi
import callback.HttpCallbackAdapter as OnHttpCallListener
import com.zenvalor.read.ui.forum.bean.DataBean
import com.zenvalor.read.ui.forum.bean.DyListBean

import okhttp3.Call

import callback.HttpCallback
import callback.HttpCallbackAdapter

import app.user.UserSession

object DynamicApi {
    /**
     * 动态点赞
     */
    fun likeDynamic(
        id: Int, likeType: Int, lifecycleOwner: LifecycleOwner, httpListener
        : OnHttpCallListener<HttpData<Void?>?>
    ) {
        // The listener is passed directly, with no wrapper. The user id is converted to a string
        // here, while the forum calls pass getUserInfoId() unconverted.
        HttpApi.with(lifecycleOwner)
            .api("dynamic/fabulous")
            .param("id",id)
            .param("userId", UserSession.instance.getUserInfoId().toString())
            .param("giveALikeType",likeType)
            .request(httpListener)
    }

    /**
     * 获取动态列表
     */
    fun getDynamicList(
        page: Int, viewType: Int, userId: Long, lifecycleOwner: LifecycleOwner, httpListener
        : OnHttpCallListener<HttpData<List<DyListBean>>>
    ) {
        // The page size is fixed at 10. The page number and userId come from the caller and are
        // sent unchanged.
        HttpApi.with(lifecycleOwner)
            .api("dynamic/getList")
            .param("page",page)
            .param("limit",10)
            .param("userId",userId)
            .param("viewType",viewType)
            .request(DynamicListCallback(httpListener))
    }

    /**
     * 获取论坛列表
     */
    fun getForumList
        (page: Int, lifecycleOwner: LifecycleOwner, httpListener
        : IHttpListener<HttpData<List<DataBean>>>) {
        // Unlike getMyForumList and getDynamicList, this call sends no limit parameter.
        HttpApi.with(lifecycleOwner)
            .api("forum/forumList")
            .param("page",page)
            .param("userId", UserSession.instance.getUserInfoId())
            .request(ForumListCallback(httpListener))
    }

    /**
     * 获取我的论坛列表
     */
    fun getMyForumList(
        page: Int, limit: Int, userId: String, viewUserId: String, lifecycleOwner
        : LifecycleOwner, httpListener: IHttpListener<HttpData<List<DataBean>>>
    ) {
        // Both userId and viewUserId come from the caller as strings, not from UserSession, and
        // viewUserId is sent under the key viewsUserId.
        HttpApi.with(lifecycleOwner)
            .api("/forum/myForum")
            .param("page", page)
            .param("limit", limit)
            .param("userId", userId)
            .param("viewsUserId", viewUserId)
            .request(MyForumCallback(httpListener))
    }

    /**
     * 发布论坛
     */
    fun publishForum(
        lifecycleOwner: LifecycleOwner, parentId
        : Int?,level:Int,title:String,content:String, httpListener: IHttpListener<HttpData<Void?>?>) {
        // parentId may be null and is handed to param unchanged, next to the level value.
        HttpApi.with(lifecycleOwner)
            .api("forum/publish")
            .param("userId", UserSession.instance.getUserInfoId())
            .param("title", title)
            .param("forumContent", content)
            .param("level", level)
            .param("parentId", parentId)
            .request(PublishCallback(httpListener))
    }

    /**
     * Forwards success, failure and onEnd to the wrapped listener. When the listener is null, each
     * callback does nothing.
     */
    class DynamicListCallback
    internal constructor(private val listener: OnHttpCallListener<HttpData<List<DyListBean>>>?) :
        HttpCallback<HttpData<List<DyListBean>>?> {
        override fun onSucceed(data: HttpData<List<DyListBean>>?) {
            listener?.onSucceed(data)
        }

        override fun onFail(e: Exception?) {
            listener?.onFail(e)
        }

        override fun onEnd(call: Call?) {
            listener?.onEnd(call)
        }
    }

    /**
     * Forwards the same three events as DynamicListCallback, typed for the forum list.
     */
    class ForumListCallback
    internal constructor(private val listener: IHttpListener<HttpData<List<DataBean>>>?) :
        HttpCallback<HttpData<List<DataBean>>?> {
        override fun onSucceed(data: HttpData<List<DataBean>>?) {
            listener?.onSucceed(data)
        }

        override fun onFail(e: Exception?) {
            listener?.onFail(e)
        }

        override fun onEnd(call: Call?) {
            listener?.onEnd(call)
        }
    }

    /**
     * Forwards the same three events, used by getMyForumList.
     */
    class MyForumCallback
    internal constructor(private val listener: IHttpListener<HttpData<List<DataBean>>>?) :
        HttpCallback<HttpData<List<DataBean>>?> {
        override fun onSucceed(data: HttpData<List<DataBean>>?) {
            listener?.onSucceed(data)
        }

        override fun onFail(e: Exception?) {
            listener?.onFail(e)
        }

        override fun onEnd(call: Call?) {
            listener?.onEnd(call)
        }
    }

    /**
     * Extends HttpCallbackAdapter instead of implementing HttpCallback, so onEnd is not overridden
     * here and never reaches the listener.
     */
    class PublishCallback
    internal constructor(private val listener: IHttpListener<HttpData<Void?>?>?) :
        HttpCallbackAdapter<HttpData<Void?>?>() {
        override fun onSucceed(data: HttpData<Void?>?) {
            listener?.onSucceed(data)
        }

        override fun onFail(e: Exception?) {
            listener?.onFail(e)
        }
    }



}
