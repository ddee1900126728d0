/*
 * Returns a VIP interest add-on, as a String, from a level and a period. Level 1 gives "2" and
 * level 2 gives "3". Level 3 depends on the period, and any other level gives "0".
 */
package com.cyvitro.cyvitro.common;

import com.cyvitro.cyvitro.flapp.BaseApplication;

/**
 * VIP加息规则：根据用户VIP等级和期限返回加息值
 */
public class VipInterestUtil {
    /**
     *
     * @param level_id 用户VIP等级ID
     * @param period 对应期限
     * @return VIP加息值
     */
    public static String getVipInterest(String level_id, String period) {
        String vipinterset="";

        // This check runs before either parse, so a missing user or a level of "0" gives "0" even
        // if period is invalid; otherwise non-numeric input throws NumberFormatException.
        if(BaseApplication.mUser == null || level_id==null || "".equals(level_id) || "0".equals(level_id))
        {
            return "0";
        }

        Integer level_id_number=Integer.parseInt(level_id);
        Integer period_number=Integer.parseInt(period);

        if(level_id_number==1){
            vipinterset="2";
        }else if(level_id_number==2){
            vipinterset="3";
        }else if(level_id_number==3){
            // A level 3 period other than 3, 6, 12 or 24 leaves the empty string; for example,
            // period 9 returns "".
            if(period_number==3){
                vipinterset="5";
            }else if(period_number==6){
                vipinterset="4";
            }else if(period_number==12){
                vipinterset="3";
            }else if(period_number==24){
                vipinterset="3";
            }
        }else{
            vipinterset="0";
        }
        return vipinterset;
    }
}
