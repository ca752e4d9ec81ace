package com.talvotia.repairer.response;

/**
 * Result of a new-version check; isForced is an int flag, not a boolean.
 */
public class CheckNewVersionResponse {
    public String versionName;  //版本名称
    public int versionCode;  //版本号
    public String url;  //新版本地址
    public String versionContent;  //版本说明
    public int isForced;  //是否强制更新
    public String size;  //apk大小
}
