/*
 * Plain holder for a list of sensitive words and one URL string, reachable both as public fields
 * and through getters and setters. Its toString joins both values between text pieces produced by
 * StringDecryptor.decrypt.
 */
package cj.mobile.wm.common.bean;

import java.util.List;

import ad.core2.StringDecryptor;

/**
 * 需过滤的广告配置
 */
public class AdBlackConfig {

    public List<String> sensitiveWord;
    public String creativeIdsUrl;

    public String getCreativeIdsUrl() {
        return creativeIdsUrl;
    }

    public List<String> getSensitiveWord() {
        return sensitiveWord;
    }

    public void setCreativeIdsUrl(String creativeIdsUrl) {
        this.creativeIdsUrl = creativeIdsUrl;
    }

    public void setSensitiveWord(List<String> sensitiveWord) {
        this.sensitiveWord = sensitiveWord;
    }

    @Override
    public String toString() {
        // Null fields print as the text null through string concatenation rather than throwing.
        return StringDecryptor.decrypt("BeCmbdlDpogjh|tfotjujwfXpse>") + sensitiveWord +
                StringDecryptor.decrypt("-!dsfbujwfJetVsm>(") + creativeIdsUrl +
                "'}";
    }
}
