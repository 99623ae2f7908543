// Stand-in for the Tencent Cloud COS SDK's com.tencent.cos.xml.CIService (Cloud Infinite audits).
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.ci.audit.PostImagesAuditRequest;
import com.tencent.cos.xml.model.ci.audit.PostImagesAuditResult;
import com.tencent.cos.xml.model.ci.audit.PostTextAuditRequest;
import com.tencent.cos.xml.model.ci.audit.TextAuditResult;
import com.tencent.cos.xml.model.tag.audit.bean.AuditInfo;
import com.tencent.cos.xml.model.tag.audit.bean.ImageAuditJobsDetail;
import com.tencent.cos.xml.model.tag.audit.post.PostImagesAudit;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Content audits. No audit service is reachable from this host, so the stand-in judges nothing:
 * every image and text comes back normal (result 0, every score 0). What it does check is what the
 * SDK checks before sending: a request with credentials that are not valid now, or with no region
 * or bucket, fails with a client exception. Listeners are called on a worker thread, as the SDK
 * calls them.
 */
public class CIService {
    /** Error code of a request the SDK refuses before sending it. */
    public static final int INVALID_CREDENTIALS = 10001;

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "cos-ci");
        thread.setDaemon(true);
        return thread;
    });

    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentials;

    public CIService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentials) {
        this.config = config;
        this.credentials = credentials;
    }

    public void postImagesAuditAsync(PostImagesAuditRequest request, CosXmlResultListener listener) {
        WORKER.execute(() -> {
            CosXmlClientException refused = check(request);
            if (refused != null) {
                listener.onFail(request, refused, null);
                return;
            }
            PostImagesAuditResult result = new PostImagesAuditResult();
            result.postImagesAuditJobResponse.requestId = UUID.randomUUID().toString();
            for (PostImagesAudit.ImagesAuditInput image : request.images) {
                ImageAuditJobsDetail detail = new ImageAuditJobsDetail();
                detail.jobId = "si" + UUID.randomUUID().toString().replace("-", "");
                detail.object = image.object;
                detail.dataId = image.dataId;
                detail.pornInfo = new AuditInfo();
                detail.terrorismInfo = new AuditInfo();
                detail.politicsInfo = new AuditInfo();
                detail.adsInfo = new AuditInfo();
                detail.qualityInfo = new AuditInfo();
                result.postImagesAuditJobResponse.jobsDetail.add(detail);
            }
            listener.onSuccess(request, result);
        });
    }

    public void postTextAuditAsync(PostTextAuditRequest request, CosXmlResultListener listener) {
        WORKER.execute(() -> {
            CosXmlClientException refused = check(request);
            if (refused == null && (request.getContent() == null || request.getContent().isEmpty())) {
                refused = new CosXmlClientException(INVALID_CREDENTIALS, "content must not be empty");
            }
            if (refused != null) {
                listener.onFail(request, refused, null);
                return;
            }
            TextAuditResult result = new TextAuditResult();
            result.textAuditJobResponse.jobsDetail.jobId = "st" + UUID.randomUUID().toString().replace("-", "");
            result.textAuditJobResponse.jobsDetail.result = "0";
            listener.onSuccess(request, result);
        });
    }

    private CosXmlClientException check(CosXmlRequest request) {
        if (config.getRegion() == null || config.getRegion().isEmpty()
                || request.getBucket() == null || request.getBucket().isEmpty()) {
            return new CosXmlClientException(INVALID_CREDENTIALS, "region and bucket are required");
        }
        if (credentials == null || credentials.getCredentials() == null
                || !credentials.getCredentials().isValid()) {
            return new CosXmlClientException(INVALID_CREDENTIALS, "credentials are not valid now");
        }
        return null;
    }
}
