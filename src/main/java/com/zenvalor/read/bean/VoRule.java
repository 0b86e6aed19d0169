package com.zenvalor.read.bean;

/** The withdrawal rules text. */
public class VoRule {

    private String cashRule;

    public String getCashRule() {
        return cashRule;
    }
}
