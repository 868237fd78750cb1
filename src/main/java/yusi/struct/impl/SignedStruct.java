/*
 * Builds a signed request to video1Url and keeps the response body, minus its first and last
 * character, in value. setSignArgs must be called first, because buildParams reads all four stored
 * arguments. buildParams hashes the app key and a millisecond timestamp with SHA-1, hex-encodes
 * the digest through toHex, and adds it beside the other arguments.
 */
package yusi.struct.impl;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import yusi.struct.base.RequestParams;
import yusi.struct.base.StructFetcher;
import yusi.struct.bean.JavaBean;
import yusi.util.UrlConfig;

public class SignedStruct extends StructFetcher<JavaBean> {

    @Override
    protected String getEndpoint() {
        return UrlConfig.video1Url;
    }

    @Override
    protected RequestParams buildParams() {
        // One timestamp feeds both the signature and the time parameter, so the two always match.
        long time = System.currentTimeMillis();
        // Example: appKey "Ab" at time 1000 hashes the text AB1000__ab; a null appKey throws
        // NullPointerException here.
        String sign = sha1(appKey.toUpperCase() + "" + time + "__" + appKey.toLowerCase());
        String encodeSign = URLEncoder.encode(sign);
        RequestParams params = super.buildParams();
        params.put("", userId);
        params.put("", appKey);
        params.put("", channelId);
        params.put("", URLEncoder.encode(token));
        params.put("", time);
        params.put("", encodeSign);
        return params;
    }

    public void setSignArgs(long userId, String appKey, long channelId, String token) {
        this.userId = userId;
        this.appKey = appKey;
        this.channelId =channelId;
        this.token = token;
    }

    private String appKey;
    private long userId;
    private long channelId;
    private String token;

    public String value;
    @Override
    protected JavaBean parseBean(String json) throws Exception {
        if (json.length() > 2) {
            // For a five-character body of abc wrapped in double quotes, value becomes abc; a body
            // of two characters or fewer leaves value as it was.
            value = json.substring(1, json.length() - 1);
        }
        return null;
    }

    private String sha1(String info) {
        String sha1 = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(info.getBytes());
            sha1 = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sha1;
    }

    /*
     * Byte字节数转十六进制
     */
    private static final char[] HEX_DIGITS = {};
    private static String toHex(byte[] bytes) {
        final int len = bytes.length;
        StringBuilder buf = new StringBuilder(len * 2);
        // 把密文转换成十六进制的字符串形式
        for (int j = 0; j < len; j++) {
            // The 0x0f mask keeps each index in 0..15 even for negative bytes: byte -1 yields 15
            // for both the high and the low nibble.
            buf.append(HEX_DIGITS[(bytes[j] >> 4) & 0x0f]);
            buf.append(HEX_DIGITS[bytes[j] & 0x0f]);
        }
        return buf.toString();
    }
}
