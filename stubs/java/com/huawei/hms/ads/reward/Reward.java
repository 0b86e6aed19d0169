// Stand-in for the Huawei ad SDK's reward item (com.huawei.hms.ads.reward.Reward).
package com.huawei.hms.ads.reward;

public class Reward {

    private final String name;
    private final int amount;

    Reward(String name, int amount) {
        this.name = name;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }
}
