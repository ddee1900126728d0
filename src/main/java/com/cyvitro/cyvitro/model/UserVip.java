package com.cyvitro.cyvitro.model;

/**
 * account and viplevel are both Strings. Parse viplevel before comparing levels, since text order
 * puts "10" before "9".
 */
public class UserVip {

    private String account;
    private String viplevel;

    /**
     * @return
     *     The account
     */
    public String getAccount() {
        return account;
    }

    /**
     * @param account
     *     The account
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * @return
     *     The viplevel
     */
    public String getViplevel() {
        return viplevel;
    }

    /**
     * @param viplevel
     *     The viplevel
     */
    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

}
