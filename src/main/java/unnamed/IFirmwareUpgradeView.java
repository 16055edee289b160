package unnamed;

/** The page that shows a firmware upgrade of a FirmwarePresenter: its progress, end and failure. */
public interface IFirmwareUpgradeView {
    void showUpgradeProgress();

    /** {@code percent} of the upgrade done. */
    void updateProgress(int percent, int max);

    void stopUpgradeProgress();

    void resetUpgradeView();

    /** 0: no upgrade runs. */
    void setUpgradeStatus(int status);

    void showUpgradeFailed();
}
