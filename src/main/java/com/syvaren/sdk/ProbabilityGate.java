/*
 * Decides per slot id whether something happens at a given percentage, either by a plain roll or
 * by a weight kept per slot. Weights are cached in the Holder instance's map, with the
 * BiddingManager instance as fallback. decideAndRecord rolls with the current weight, then stores
 * the next one; a weight of 0 means the slot starts over from 100/percent.
 */
package com.syvaren.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ProbabilityGate {

    public final Map<String, Float> cachedWeights = new HashMap<>();

    private ProbabilityGate() {
    }

    /**
     * 按百分比随机判定
     */
    public static boolean rollPercent(int percent) {
        if (percent <= 0) {
            return false;
        }
        // nextInt(100) gives 0 to 99, so percent 30 hits on 30 of the 100 values and 100 or more
        // always hits.
        int floor = new Random().nextInt(100);
        return floor < percent;
    }

    /**
     * 概率计算并累计权重
     */
    public static boolean decideAndRecord(String slotId, int percent) {
        boolean hit = rollWeighted(slotId, percent);
        updateWeight(slotId, percent, hit);
        return hit;
    }

    /**
     * 概率计算
     */
    public static boolean rollWeighted(String slotId, int percent) {
        if (percent <= 0) {
            return false;
        }

        float weight = getWeight(slotId);

        // 权重为0时，初始化权重
        if (weight == 0f) {
            weight = (float) 100 / percent;
        }

        if (weight > 0f) {
            Random random = new Random();
            // For example, percent 25 gives weight 4.0 and floor 4, so nextInt(4) returns 0 to 3
            // and the roll hits on 0 or 1. A weight between 0 and 1 uses its fraction as the
            // chance, and a negative weight never hits.
            int floor = (int) Math.floor(weight);
            return floor <= 0 ? random.nextDouble() <= weight - floor : random.nextInt(floor) <= 1;
        }

        return false;
    }

    /**
     * 更新权重，权重=0为初始状态
     */
    public static void updateWeight(String slotId, int percent, boolean hit) {
        // 正常权重
        float normalWeight = (float) 100 / percent;

        try {
            float weight = getWeight(slotId);
            if (weight == 0f) {
                weight = normalWeight;
            }

            // 累计权重
            float accumulator = 0f;
            // For example, at weight 4 a hit stores -3 and a miss stores 3. A miss at -3 stores
            // -2, and a miss at -1.5 gives -0.5, stored as 0.5. A hit below 1, or a miss between
            // -1 and 1, yields 0 and clears the slot.
            if (hit) {
                if (!(weight < 1f)) {
                    accumulator = -(weight - 1f);
                }
            } else {
                if (weight >= 1f) {
                    accumulator = weight - 1f;
                } else if (weight < -1f) {
                    accumulator = weight + 1f;
                    if (accumulator > -1f) {
                        accumulator = Math.abs(accumulator);
                    }
                }
            }

            // 权重为0就清空，不为0就更新缓存与存储
            if (accumulator == 0) {
                BiddingManager.Holder.INSTANCE.remove(slotId).apply();
                Holder.INSTANCE.cachedWeights.remove(slotId);
            } else {
                Holder.INSTANCE.cachedWeights.put(slotId, accumulator);
                BiddingManager.Holder.INSTANCE.putFloat(slotId, accumulator);
            }
        } catch (Throwable ignored) {
        }
    }

    public static float getWeight(String slotId) {
        try {
            Float weight = Holder.INSTANCE.cachedWeights.get(slotId);
            return weight == null ? BiddingManager.Holder.INSTANCE.getFloat(slotId, 0f) : weight;
        } catch (Throwable t) {
            return 0f;
        }
    }

    public static class Holder {
        public final static ProbabilityGate INSTANCE = new ProbabilityGate();
    }
}
