/*
 * Holds one saved speed-test row as a plain bean: each setter stores its argument and each getter
 * returns it unchanged, with no parsing or checking, so whatever string the database gives is what
 * the results screen receives.
 */
package report.summary;

/**
 * One saved speed test. All values are text, with their units, as SummaryDatabase stores them.
 */
public class SpeedRecord {
    private int id;
    /**
     * Date text as the tests insert it, e.g. "Jan 05, 2020 10:30"; nothing here stops a value that
     * is not a date.
     */
    private String date;
    private String networkName;
    private String download;
    private String upload;
    private String ping;

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getUpload() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public String getPing() {
        return ping;
    }

    public void setPing(String ping) {
        this.ping = ping;
    }
}
