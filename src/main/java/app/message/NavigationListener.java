/*
 * Single-method callback that hands a NavigationAdapter.NavigationItem to whatever implements it.
 */
package app.message;

import com.zenvalor.read.ui.adapter.NavigationAdapter;

public interface NavigationListener {
    void onNavigationSelected(NavigationAdapter.NavigationItem nav);
}
