package com.zenvalor.base.info;

/** A payment order as the pay requests answer it, with the pay type (2 Alipay, 11 WeChat) and amount it is paid by. */
public class PayBean {
    public int payType;
    public String paymentAmount;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }
}
