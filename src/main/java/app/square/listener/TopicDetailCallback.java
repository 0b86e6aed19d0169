/*
 * Captures an ActivityTopicDetail, a list position and its TalkItem when a request is issued. On
 * success it casts the response to HttpData and forwards all of them to the activity's static
 * onItemResponse, tying the reply to its row.
 */
package app.square.listener;

import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.IHttpListener;
import com.zenvalor.module.square.activity.ActivityTopicDetail;
import com.zenvalor.module.square.bean.TalkItem;

public final class TopicDetailCallback implements IHttpListener {

    // 声明成员变量
    public final ActivityTopicDetail mActivity;
    public final int mPosition;
    public final TalkItem mItem;

    public TopicDetailCallback(ActivityTopicDetail activity, int position, TalkItem item) {
        mActivity = activity;
        mPosition = position;
        mItem = item;
    }

    @Override
    public final void onSucceed(Object data) {
        ActivityTopicDetail.onItemResponse(mActivity, mPosition, mItem, (HttpData) data);
    }
}
