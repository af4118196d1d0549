package com.oplus.area;

/**
 * Region key; PayUrlTransl returns a URL only for CN and an empty string for every other value.
 */
public enum AreaCode {

    /**
     * 中国大陆
     */
    CN,

    /**
     * 印度
     */
    IN,

    /**
     * 新加坡
     */
    SG,

    /**
     * 欧洲
     */
    EU;

}
