package com.zenvalor.lib.router.datas;

import com.google.gson.JsonObject;

/**
 * One in-app action, as the JSON inside a route URL carries it: action_type "jump" opens a page
 * (page_type "native", "web" or "scheme") at path, "call" hands params to the provider at path.
 */
public class RouterAction {

    public String action_type;
    public String page_type;
    public String path;
    public JsonObject params;
}
