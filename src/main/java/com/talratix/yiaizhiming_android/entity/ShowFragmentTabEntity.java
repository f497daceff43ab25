package com.talratix.yiaizhiming_android.entity;

/**
 * A tab of the home page and the list query it stands for.
 */
public class ShowFragmentTabEntity {
    private String name;
    private String listorder;   //1:本地推荐 2:新人 3:最热
    /**
     * Passed on with the list query as it is. Its value is not checked here.
     */
    private String favor;
    private int verrify;        //1:只看认证用户

    public String getName() {
        return name;
    }

    public String getListorder() {
        return listorder;
    }

    public String getFavor() {
        return favor;
    }

    public int getVerrify() {
        return verrify;
    }

    public ShowFragmentTabEntity(String name, String listorder, String favor, int verrify) {
        this.name = name;
        this.listorder = listorder;
        this.favor = favor;
        this.verrify = verrify;
    }
}
