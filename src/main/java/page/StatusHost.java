package page;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A page that refreshes and loads more through its refresh layout, and reloads itself when its
 * status layout's retry is tapped.
 */
public interface StatusHost extends OnRefreshLoadMoreListener {

    void onStatusRetry();
}
