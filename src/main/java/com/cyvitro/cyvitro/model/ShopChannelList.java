/*
 * Wraps a list of ShopChannel items in shop_channel_list. The field has package access and can
 * also be read and written through its accessors.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

public class ShopChannelList {
    List<ShopChannel> shop_channel_list;

    public List<ShopChannel> getShop_channel_list() {
        return shop_channel_list;
    }

    public void setShop_channel_list(List<ShopChannel> shop_channel_list) {
        this.shop_channel_list = shop_channel_list;
    }
}
