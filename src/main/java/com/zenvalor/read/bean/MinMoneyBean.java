package com.zenvalor.read.bean;

import com.zenvalor.lib.base.BaseBean;

/** The lowest VIP price (productSku/minProductMoney), in yuan as the server writes it. */
public class MinMoneyBean extends BaseBean {

    private String productMoney;

    public String getProductMoney() {
        return productMoney;
    }
}
