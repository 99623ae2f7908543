// Stand-in for the Tencent Cloud COS SDK's com.tencent.qcloud.core.auth.QCloudCredentialProvider.
package com.tencent.qcloud.core.auth;

/** Gives the credentials a request is signed with. */
public interface QCloudCredentialProvider {
    SessionQCloudCredentials getCredentials();
}
