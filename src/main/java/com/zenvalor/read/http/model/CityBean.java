/*
 * Serializable holder for a city name plus two separate boolean marks, isCheck and isSelected,
 * each with its own getter and setter. Because it is Serializable it can be put into a Bundle or
 * Intent extra, and toString prints all three fields.
 */
package com.zenvalor.read.http.model;

import java.io.Serializable;

public class CityBean implements Serializable {

    public boolean isCheck;
    public boolean isSelected;
    public String name;

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String toString() {
        return "CityBean{" +
                "name='" + name + '\'' +
                ", isSelected=" + isSelected +
                ", isCheck=" + isCheck +
                '}';
    }
}
