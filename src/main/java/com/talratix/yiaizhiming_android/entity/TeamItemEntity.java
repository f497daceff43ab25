/*
 * Read-only row of a team list, with nickname, photo, account and string totals kept exactly as
 * received and no setters.
 */
package com.talratix.yiaizhiming_android.entity;

/**
 * A team member row of the old wallet.
 */
public class TeamItemEntity {
    private String nickname;
    private String photo;
    private String account;
    private String grandtotal;          //累计收入
    private String team_grandtotal;     //累计团队奖励
    /**
     * A string like the totals, so sorting or summing needs parsing first.
     */
    private String teamCount;

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getAccount() {
        return account;
    }

    public String getGrandtotal() {
        return grandtotal;
    }

    public String getTeam_grandtotal() {
        return team_grandtotal;
    }

    public String getTeamCount() {
        return teamCount;
    }
}
