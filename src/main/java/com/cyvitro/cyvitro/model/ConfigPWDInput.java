/*
 * Holds two password-input settings, a flag and a warning text, each behind a getter and setter.
 */
package com.cyvitro.cyvitro.model;

public class ConfigPWDInput {
    //输入密码是否允许特殊字符
    private Boolean input_special;
    //密码输入警告提示语
    private String warning;

    public Boolean getInput_special() {
        return input_special;
    }

    public void setInput_special(Boolean input_special) {
        this.input_special = input_special;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }
}
