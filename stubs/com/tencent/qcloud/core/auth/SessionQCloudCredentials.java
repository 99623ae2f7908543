// Stand-in for the Tencent Cloud COS SDK's com.tencent.qcloud.core.auth.SessionQCloudCredentials.
package com.tencent.qcloud.core.auth;

/** Temporary (STS) credentials, valid from startTime to expiredTime (Unix seconds). */
public class SessionQCloudCredentials {
    private final String secretId;
    private final String secretKey;
    private final String token;
    private final long startTime;
    private final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long startTime,
            long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }

    public String getSecretId() {
        return secretId;
    }

    /** Whether the credentials are valid now. */
    public boolean isValid() {
        long now = System.currentTimeMillis() / 1000;
        return startTime <= now && now < expiredTime;
    }
}
