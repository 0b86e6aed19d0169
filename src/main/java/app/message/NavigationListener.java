package app.message;

import com.zenvalor.read.bean.NavigationBean;

public interface NavigationListener {
    void onNavigationSelected(NavigationBean nav);
}
