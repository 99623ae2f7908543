package ad.download;

/**
 * Receives the user's answer from the download dialog: confirm or cancel.
 */
public interface DownloadConfirmCallback {
    void onConfirm();

    void onCancel();
}
