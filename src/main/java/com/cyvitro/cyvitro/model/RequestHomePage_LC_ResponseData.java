/*
 * Gathers the home-page values in one object: result flag, message and public notice data, total,
 * member level, real-name status and available amount.
 */
package com.cyvitro.cyvitro.model;

public class RequestHomePage_LC_ResponseData {
    private boolean result;
    private HomePageMessageData message;
    private PublicNoticeData publicNotice;
    /**
     * total and available are strings, so any arithmetic on them requires parsing first.
     */
    private String total;
    private String vipLevel;// 盈盈会会员类型
    /**
     * As a primitive boolean, realname reads false when never set, which looks the same as a user
     * without real-name verification.
     */
    private boolean realname; // true实名认证，false没有实名认证
    private String available;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public boolean isRealname() {
		return realname;
	}

	public void setRealname(boolean realname) {
		this.realname = realname;
	}

	public String getAvailable() {
		return available;
	}

	public void setAvailable(String available) {
		this.available = available;
	}

	public HomePageMessageData getMessage() {
        return message;
    }

    public void setMessage(HomePageMessageData message) {
        this.message = message;
    }

    
    public PublicNoticeData getPublicNotice() {
		return publicNotice;
	}

	public void setPublicNotice(PublicNoticeData publicNotice) {
		this.publicNotice = publicNotice;
	}

	
}
