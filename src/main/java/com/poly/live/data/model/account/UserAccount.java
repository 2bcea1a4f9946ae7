/*
 * Plain public fields of the account answer; LiveManager stores a fetched one through
 * UserCenter.setAccount.
 */
package com.poly.live.data.model.account;

/**
 * The signed-in user's coins and membership. vipExpired is in seconds.
 */
public class UserAccount {
    public long gemsBalance;
    public int freeMsgsCount;
    public boolean isVip;
    public long vipExpired;
    public boolean isPaid;
    public int grade;
    public boolean disturbed;
}
