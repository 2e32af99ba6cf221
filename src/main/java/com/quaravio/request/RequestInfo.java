/*
 * Holds one battle round's input together with the names, avatar URLs and four result values shown
 * for it, keyed by the timestamp given at construction. The constructor resolves attacker and
 * defender names through a fallback chain, while the first and second names, the URLs and the
 * results are filled later through setters. Two flags track whether a result is still outstanding
 * and whether the round was sent to the server.
 */
package com.quaravio.request;

import com.quaravio.arena.battle.BattleData;
import com.quaravio.util.Keyed;

/**
 * 请求信息
 * 
 */
public final class RequestInfo implements Keyed {
    // 战斗输入数据
    private BattleData arena;

    // 攻方名称
    private String firstName;

    // 攻方头像信息
    private String firstUrl;

    // 守方名称
    private String secondName;

    // 守方头像信息
    private String secondUrl;

    // 攻方血量
    private int firstResult;

    // 攻方能量
    private int secondResult;

    // 守方血量
    private int thirdResult;

    // 守方能量
    private int fourthResult;

    // 键
    private long key;

    // 攻击者显示名称
    private String attackDisplayName;

    // 防守者显示名称
    private String defenseDisplayName;

    // 攻击者名称
    private String attackName;

    // 防守者名称
    private String defenseName;

    // 结果已设置或无需等待结果时为true
    private boolean awaitingResult;

    // 请求的类型
    private int roundType;

    // 是否提交过服务器
    private boolean submitted;

    /**
     * 构造函数
     */
    public RequestInfo(BattleData viewData, String defaultFirstName,
            String defaultSecondName, long timestamp, int type,
            boolean hasResult) {
        arena = viewData;
        key = timestamp;

        // Display names come from the battle data first and fall back to the caller's defaults
        // when null or empty.
        attackDisplayName = viewData.getAttackDisplayName();
        defenseDisplayName = viewData.getDefenseDisplayName();

        if (attackDisplayName == null || attackDisplayName.equals("")) {
            attackDisplayName = defaultFirstName;
        }

        if (defenseDisplayName == null || defenseDisplayName.equals("")) {
            defenseDisplayName = defaultSecondName;
        }

        // Plain names fall back to the already resolved display names, so with an empty attack
        // name and a null attack display name, both end up as defaultFirstName.
        attackName = viewData.getAttackName();
        defenseName = viewData.getDefenseName();

        if (attackName == null || attackName.equals("")) {
            attackName = attackDisplayName;
        }

        if (defenseName == null || defenseName.equals("")) {
            defenseName = defenseDisplayName;
        }

        // Starts true when no result was supplied (hasResult false) and false otherwise; setResult
        // later forces it to true.
        awaitingResult = !hasResult;
        // 保存请求的类型
        roundType = type;

        // Only markSubmitted changes this; nothing here clears it again.
        submitted = false;
    }

    /**
     * 设置攻防方战斗结果
     * 
     * @param firstResult
     *            攻方血量
     * @param secondResult
     *            攻方能量
     * @param thirdResult
     *            守方血量
     * @param fourthResult
     *            守方能量
     */
    public final void setResult(int firstResult, int secondResult,
            int thirdResult, int fourthResult) {
        // The four values are stored as given, with no range check.
        this.firstResult = firstResult;
        this.secondResult = secondResult;
        this.thirdResult = thirdResult;
        this.fourthResult = fourthResult;

        // Set to true whatever it held before, so calling setResult again only overwrites the
        // values.
        awaitingResult = true;
    }

    /**
     * 设置攻方名称
     */
    public final void setFirstName(String name) {
        // Independent of attackName; setting it does not change the names resolved in the
        // constructor.
        firstName = name;
    }

    /**
     * Returns false only while a result is expected but has not been set yet.
     */
    public final boolean isAwaitingResult() {
        return awaitingResult;
    }

    @Override
    public final Object getKey() {
        // Boxed so the key can serve as an Object for Keyed; two infos with the same timestamp
        // give equal keys.
        return Long.valueOf(key);
    }

    public final void setSecondName(String name) {
        secondName = name;
    }

    public final void setFirstUrl(String url) {
        firstUrl = url;
    }

    public final void setSecondUrl(String url) {
        secondUrl = url;
    }

    public final String getFirstName() {
        return firstName;
    }

    public final String getSecondName() {
        return secondName;
    }

    public final String getFirstUrl() {
        return firstUrl;
    }

    public final String getSecondUrl() {
        return secondUrl;
    }

    public final int getFirstResult() {
        return firstResult;
    }

    public final int getSecondResult() {
        return secondResult;
    }

    public final int getThirdResult() {
        return thirdResult;
    }

    public final int getFourthResult() {
        return fourthResult;
    }

    public final long getLongKey() {
        // The same timestamp as getKey, unboxed.
        return key;
    }

    public final void markSubmitted() {
        submitted = true;
    }

    public final boolean isSubmitted() {
        return submitted;
    }

    public final BattleData getArena() {
        return arena;
    }

    public final String getAttackName() {
        return attackName;
    }

    public final String getDefenseName() {
        return defenseName;
    }

    public final String getAttackDisplayName() {
        return attackDisplayName;
    }

    public final String getDefenseDisplayName() {
        return defenseDisplayName;
    }

    public final int getRoundType() {
        return roundType;
    }
}
