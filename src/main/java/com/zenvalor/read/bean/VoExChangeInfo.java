package com.zenvalor.read.bean;

/** The user's gold and the membership days it can be exchanged for (config/exchangeInfo). */
public class VoExChangeInfo {

    public String myGold;
    public int exchangeMember;
}
