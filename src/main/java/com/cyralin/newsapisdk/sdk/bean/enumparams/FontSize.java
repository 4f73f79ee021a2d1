/*
 * Holds one font size as a string, starting at "15"; the four constants name the sizes 15, 17, 19
 * and 21.
 */
package com.cyralin.newsapisdk.sdk.bean.enumparams;

/**
 * 字体大小，使用的是String
 */
public final class FontSize {

    /**15号字号*/
    public static final String FONT_SIZE_15 = "15";
    /**17号字号*/
    public static final String FONT_SIZE_17 = "17";
    /**19号字号*/
    public static final String FONT_SIZE_19 = "19";
    /**21号字号*/
    public static final String FONT_SIZE_21 = "21";

    /** 默认字体 */
    private String fontSize = FONT_SIZE_15;

    public String getFontSize() {
        return fontSize;
    }

    /**
     * Stores any string, null included, without checking it against the four constants.
     */
    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    @Override
    public String toString() {
        return "FontSize{" +
                "fontSize='" + fontSize + '\'' +
                '}';
    }
}
