package ad.core2;

/**
 * A manager of download tasks that DownloadCenter runs downloads for.
 */
public interface ManagerListener {
}
