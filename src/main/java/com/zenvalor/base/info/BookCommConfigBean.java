package com.zenvalor.base.info;

import java.util.List;

/** A common config of female and male entries, such as the preset avatars ("head_default"). */
public class BookCommConfigBean {
    public List<String> female;
    public List<String> male;
}
