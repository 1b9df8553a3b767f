/*
 * Immutable holder for one ad placement's settings. It keeps the network name, placement id,
 * format, label and a priority which, being an Integer, may be null.
 */
package app.config;

public final class AdConfig {

    public final String networkName;
    public final String placementId;
    public final String format;
    public final String label;
    public final Integer priority;

    public AdConfig(final String networkName, final String placementId, final String format, String label, final Integer priority) {
        this.networkName = networkName;
        this.placementId = placementId;
        this.format = format;
        this.label = label;
        this.priority = priority;
    }
}
