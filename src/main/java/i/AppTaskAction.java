package i;

/**
 * Starts (launch type other than 4) or stops an app.
 */
public class AppTaskAction extends TaskAction {
    public String appName;
    public String appPackage;
    public int launchType;
}
