/*
 * Captures an ActivitySquareDetails, a list position and its CommonBean when a request is issued.
 * On success it casts the response to HttpData and forwards all of them to the activity's static
 * onItemResponse, so the handler knows which row the reply belongs to.
 */
package app.square.listener;

import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.IHttpListener;
import com.zenvalor.module.square.activity.ActivitySquareDetails;
import com.zenvalor.module.square.bean.CommonBean;

public final class SquareDetailsCallback implements IHttpListener {

    // 声明成员变量
    public final ActivitySquareDetails mActivity;
    public final int mPosition;
    public final CommonBean mItem;

    public SquareDetailsCallback(ActivitySquareDetails activity, int position, CommonBean item) {
        mActivity = activity;
        mPosition = position;
        mItem = item;
    }

    @Override
    public final void onSucceed(Object data) {
        ActivitySquareDetails.onItemResponse(mActivity, mPosition, mItem, (HttpData) data);
    }
}
