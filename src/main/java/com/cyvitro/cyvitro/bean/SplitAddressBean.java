/*
 * Holds an address split into province, city and town parts, together with the remaining address
 * and the original text, through plain getters and setters. Unlike the other beans here, it is not
 * Serializable. The setters store values without checking that the split parts match the original
 * address.
 */
package com.cyvitro.cyvitro.bean;

public class SplitAddressBean {
    /**
     * 所属省份
     */
    private String split_province;
    /**
     * 所属城市
     */
    private String split_city;
    /**
     * 所属城镇
     */
    private String split_town;
    /**
     * 分割后的地址
     */
    private String split_address;
    /**
     * 原始地址
     */
    private String original_address;

    public String getSplit_province() {
        return split_province;
    }

    public void setSplit_province(String split_province) {
        this.split_province = split_province;
    }

    public String getSplit_city() {
        return split_city;
    }

    public void setSplit_city(String split_city) {
        this.split_city = split_city;
    }

    public String getSplit_town() {
        return split_town;
    }

    public void setSplit_town(String split_town) {
        this.split_town = split_town;
    }

    public String getSplit_address() {
        return split_address;
    }

    public void setSplit_address(String split_address) {
        this.split_address = split_address;
    }

    public String getOriginal_address() {
        return original_address;
    }

    public void setOriginal_address(String original_address) {
        this.original_address = original_address;
    }

    @Override
    public String toString() {
        return "SplitAddressBean{" +
                "split_province='" + split_province + '\'' +
                ", split_city='" + split_city + '\'' +
                ", split_town='" + split_town + '\'' +
                ", split_address='" + split_address + '\'' +
                ", original_address='" + original_address + '\'' +
                '}';
    }
}
