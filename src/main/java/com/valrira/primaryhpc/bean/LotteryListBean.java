/*
 * Holds an int groups value and a list of recent winner entries, each with nick, avatar and
 * lottery strings read through getters only.
 */
package com.valrira.primaryhpc.bean;

import java.util.List;

/**
 * The lottery wheel type and recent winners, carried by GET question/lottery (getLotteryListData).
 */
public class LotteryListBean {
    /**
     * groups is an int, so a missing value reads as 0 instead of null.
     */
    private int groups;
    private List<LotlistBean> lotlist;

    public int getGroups() {
        return groups;
    }

    public List<LotlistBean> getLotlist() {
        return lotlist;
    }

    public static class LotlistBean {
        private String nick;
        private String avatar;
        private String lottery;

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLottery() {
            return lottery;
        }
    }
}
