package com.zenvalor.lib.base.app;

import com.zenvalor.base.BaseActivity;

/**
 * Base of the home tab fragments.
 */
public abstract class HomeBaseFragment<A extends BaseActivity> extends AppFragment<A> {
}
