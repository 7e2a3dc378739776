package android.core.support.ads;

/**
 * One placement of the config: its id, its network (type: 1 Facebook, 2 AdMob publisher, 3 AdMob,
 * 4 Appnext, 5 MoPub) and its slot (priority: 1 banner, 2 native banner, 3 medium rectangle,
 * 4 native, 5 interstitial, 6 rewarded, 7 native). The platform is the network and the source is
 * the slot: NativeView reads them under those names.
 */
public class AdItem {
    private final String placementId;
    private final int type;
    private final int priority;

    public AdItem(String placementId, int type, int priority) {
        this.placementId = placementId;
        this.type = type;
        this.priority = priority;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }

    public int getPlatform() {
        return type;
    }

    public int getSource() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdItem)) {
            return false;
        }
        AdItem other = (AdItem) o;
        return type == other.type && priority == other.priority
                && (placementId == null ? other.placementId == null : placementId.equals(other.placementId));
    }

    @Override
    public int hashCode() {
        return (placementId == null ? 0 : placementId.hashCode()) * 31 * 31 + type * 31 + priority;
    }

    @Override
    public String toString() {
        return "AdItem{" + placementId + ", type=" + type + ", priority=" + priority + "}";
    }
}
