package com.zenvalor.read.bean;

/**
 * The dry-meal allowance (book/task/dryMealAllowance): its entries, as the allowance sheet lists
 * them.
 */
public class DryMBean {

    /** One allowance entry. */
    public static class ListBean {
        public String name;
    }
}
