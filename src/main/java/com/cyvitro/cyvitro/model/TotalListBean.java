/*
 * Groups the pending-collection totals with one TotalSubTypeBean per numbered subtype. These are
 * exposed as public fields without accessors, and the subtypes numbered 6 and 7 have no field.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

public class TotalListBean implements Serializable {
    /**
     * The serialVersionUID is pinned, so Java serialization does not derive a new one when members
     * change.
     */
    private static final long serialVersionUID = -3413207269615287096L;
    public String totalwait;//待收总额
    public String totalaccount;//待收总额
    public String totalinterest;//待收利息
    public String totalnum;//待收总笔数
    public TotalSubTypeBean sub_type_1;//新手
    public TotalSubTypeBean sub_type_2;//散标
    public TotalSubTypeBean sub_type_3;//双定宝
    public TotalSubTypeBean sub_type_4;//其他
    public TotalSubTypeBean sub_type_5;//自动投标
    public TotalSubTypeBean sub_type_8;//债权转让
    public TotalSubTypeBean sub_type_9;//新版散标
}
