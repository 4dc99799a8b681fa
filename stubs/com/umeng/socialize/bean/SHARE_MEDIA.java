// Stand-in for the share/sign-in SDK (com.umeng.socialize): sign-in platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN
}
