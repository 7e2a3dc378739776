/*
 * Plain data holder describing a language by code, display names, short name, speech code and icon
 * name. Only code and name have getters; the other fields can be set but are not read back here.
 */
package com.smart.translate;

public class Language {

    private String code;
    private String name;
    private String nativeName;
    private String shortName;
    private String speechCode;
    private String iconName;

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

    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSpeechCode(String speechCode) {
        this.speechCode = speechCode;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}
