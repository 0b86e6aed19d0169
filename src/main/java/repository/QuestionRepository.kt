package repository

import androidx.lifecycle.LifecycleOwner
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.IHttpListener
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.module.square.bean.QuestionCBean

/** Requests of the square's questions and answers. */
object QuestionRepository {

    /** One page of the replies under an answer (replyId) of a question (issueId). */
    @JvmStatic
    fun getReplyList(
        owner: LifecycleOwner, issueId: Int, replyId: Int, page: Int, limit: Int,
        listener: IHttpListener<HttpData<MutableList<QuestionCBean>>>
    ) {
        HttpApi.with(owner).api("user/interflow/replyList")
            .param("issueId", issueId)
            .param("replyId", replyId)
            .param("page", page)
            .param("limit", limit)
            .request(listener)
    }
}
