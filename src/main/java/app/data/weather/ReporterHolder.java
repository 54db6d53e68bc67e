package app.data.weather;

/**
 * Holds the reporters the weather sources tell their results to: the primary one for the app's
 * own server, the secondary one for Caiyun.
 */
public class ReporterHolder {
    private static final ReporterHolder INSTANCE = new ReporterHolder();

    private volatile LoadReporter primaryReporter;
    private volatile LoadReporter secondaryReporter;

    public static ReporterHolder getInstance() {
        return INSTANCE;
    }

    public LoadReporter getPrimaryReporter() {
        return primaryReporter;
    }

    public void setPrimaryReporter(LoadReporter reporter) {
        primaryReporter = reporter;
    }

    public LoadReporter getSecondaryReporter() {
        return secondaryReporter;
    }

    public void setSecondaryReporter(LoadReporter reporter) {
        secondaryReporter = reporter;
    }
}
