// Stand-in for the Tencent Cloud COS SDK's com.tencent.qcloud.core.auth.StaticCredentialProvider.
package com.tencent.qcloud.core.auth;

/** Always gives the same credentials. */
public class StaticCredentialProvider implements QCloudCredentialProvider {
    private final SessionQCloudCredentials credentials;

    public StaticCredentialProvider(SessionQCloudCredentials credentials) {
        this.credentials = credentials;
    }

    @Override
    public SessionQCloudCredentials getCredentials() {
        return credentials;
    }
}
