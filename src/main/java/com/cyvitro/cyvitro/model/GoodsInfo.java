/*
 * Holds one product record as plain mutable fields, each with a getter and setter, and has no
 * logic or checks. Scalar values, including prices, rates, flags and times, are all kept as
 * String. The nested option and income data are kept as lists of other model types.
 * GoodsDetailResponseData carries one of these as its goodsinfo, so a product detail result
 * reaches callers through that wrapper.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

/**
 * @category 商品
 */
public class GoodsInfo {

	/**
	 * Every scalar field below starts null and stays null until its setter runs; nothing here
	 * supplies defaults.
	 */
	private String  id;                 //四位id，
	private String    nid;                //激活nid，
	private String    finance_id;        //四位id，
	/**
	 * setStatus accepts any string, so values other than the two listed reach callers unchanged
	 * and must be handled there.
	 */
	private String   status;             //商品状态1是正常0是下架，
	private String    is_new     ;        //是否新品
	private String    first_hand ;
	private String    category_id ;       //分类id  0是众筹，1是臻选，
	private String    code   ;            //编码，
	private String    name ;              //名称，
	/**
	 * price and buy_price are separate strings. Nothing here compares them or converts them to
	 * numbers, so a caller computing a discount must parse both and handle null or non-numeric
	 * text.
	 */
	private String    price    ;          //预定价格，
	private String    buy_price  ;        //商品原价 ,，
	/**
	 * These fields hold whole encoded images as text, so one GoodsInfo can be large. Each of the
	 * five image fields is set on its own, and none is derived from another.
	 */
	private String    imgs    ;           //商品主图，小  ， 图片转成base64
	private String    banner_imgs    ;    //商品大图，   图片转成base64，
	private String    m_imgs   ;          //手机商品主图 小 ，图片转成base64，
	private String    m_small_imgs     ;   //手机商品主图 小 ，图片转成base64，
	private String    m_banner_imgs    ;   //手机商品主图 大 ，图片转成base64，
	/**
	 * interest_apr, maxbuy, sixmonth and twelve are raw strings, with no unit or range enforced
	 * here.
	 */
	private String    interest_apr    ;
	private String    maxbuy     ;
	private String    sixmonth  ;
	private String    twelve  ;
	private String    content  ;   //自定义坐标(不用)，
	private String    m_content   ;   //自定义坐标(不用)，
	private String   orders ;   //自定义坐标(不用)，
	private String    remark ;  //备注
	private String vote_code;// 团队id
	private String add_time;
	private String last_change_time;
	private String goods_id;
	/**
	 * size_id, color_id and perid_id each hold one id string, while model, color and period below
	 * hold lists. The class never checks that a chosen id appears in the matching list.
	 */
	private String size_id;
	private String color_id;
	private String perid_id;
	private String account;
	/**
	 * The five list fields may be null when not set, so callers should null-check before
	 * iterating; an empty list and null stay distinct.
	 */
	private List<GoodsModel> model;
	private List<GoodsColor> color;
	private List<GoodsPeriod> period;
	private List<GoodsIncome> income;
	private List<GoodsInfoData> data;

	/**
	 * Returns the stored list itself, not a copy, so adding to or removing from it changes this
	 * GoodsInfo.
	 */
	public List<GoodsInfoData> getData() {
		return data;
	}

	/**
	 * Replaces the list reference and keeps the passed list as is, so later changes the caller
	 * makes to it show through getData.
	 */
	public void setData(List<GoodsInfoData> data) {
		this.data = data;
	}

	public String getFinance_id() {
		return finance_id;
	}
	public void setFinance_id(String finance_id) {
		this.finance_id = finance_id;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIs_new() {
		return is_new;
	}

	public void setIs_new(String is_new) {
		this.is_new = is_new;
	}

	public String getFirst_hand() {
		return first_hand;
	}

	public void setFirst_hand(String first_hand) {
		this.first_hand = first_hand;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBuy_price() {
		return buy_price;
	}

	public void setBuy_price(String buy_price) {
		this.buy_price = buy_price;
	}

	public String getImgs() {
		return imgs;
	}

	public void setImgs(String imgs) {
		this.imgs = imgs;
	}

	public String getBanner_imgs() {
		return banner_imgs;
	}

	public void setBanner_imgs(String banner_imgs) {
		this.banner_imgs = banner_imgs;
	}

	public String getM_imgs() {
		return m_imgs;
	}

	public void setM_imgs(String m_imgs) {
		this.m_imgs = m_imgs;
	}

	public String getM_small_imgs() {
		return m_small_imgs;
	}

	public void setM_small_imgs(String m_small_imgs) {
		this.m_small_imgs = m_small_imgs;
	}

	public String getM_banner_imgs() {
		return m_banner_imgs;
	}

	public void setM_banner_imgs(String m_banner_imgs) {
		this.m_banner_imgs = m_banner_imgs;
	}

	public String getInterest_apr() {
		return interest_apr;
	}

	public void setInterest_apr(String interest_apr) {
		this.interest_apr = interest_apr;
	}

	public String getMaxbuy() {
		return maxbuy;
	}

	public void setMaxbuy(String maxbuy) {
		this.maxbuy = maxbuy;
	}

	public String getSixmonth() {
		return sixmonth;
	}

	public void setSixmonth(String sixmonth) {
		this.sixmonth = sixmonth;
	}

	public String getTwelve() {
		return twelve;
	}

	public void setTwelve(String twelve) {
		this.twelve = twelve;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getM_content() {
		return m_content;
	}

	public void setM_content(String m_content) {
		this.m_content = m_content;
	}

	public String getOrders() {
		return orders;
	}

	public void setOrders(String orders) {
		this.orders = orders;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getVote_code() {
		return vote_code;
	}

	public void setVote_code(String vote_code) {
		this.vote_code = vote_code;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getLast_change_time() {
		return last_change_time;
	}

	public void setLast_change_time(String last_change_time) {
		this.last_change_time = last_change_time;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getSize_id() {
		return size_id;
	}

	public void setSize_id(String size_id) {
		this.size_id = size_id;
	}

	public String getColor_id() {
		return color_id;
	}

	public void setColor_id(String color_id) {
		this.color_id = color_id;
	}

	public String getPerid_id() {
		return perid_id;
	}

	public void setPerid_id(String perid_id) {
		this.perid_id = perid_id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * Like getData, the model, color, period and income getters hand back the stored list
	 * reference.
	 */
	public List<GoodsModel> getModel() {
		return model;
	}

	public void setModel(List<GoodsModel> model) {
		this.model = model;
	}

	public List<GoodsColor> getColor() {
		return color;
	}

	public void setColor(List<GoodsColor> color) {
		this.color = color;
	}

	public List<GoodsPeriod> getPeriod() {
		return period;
	}

	public void setPeriod(List<GoodsPeriod> period) {
		this.period = period;
	}

	public List<GoodsIncome> getIncome() {
		return income;
	}

	public void setIncome(List<GoodsIncome> income) {
		this.income = income;
	}

	


	
}
