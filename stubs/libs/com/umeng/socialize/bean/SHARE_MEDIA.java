// Stand-in for the Umeng share SDK (com.umeng.socialize.bean.SHARE_MEDIA), written from this app's calls.
package com.umeng.socialize.bean;

/**
 * The platforms the app shares to or signs in with.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ
}
