/*
 * An immutable value that names one placement. Equality and hashing cover all three fields, so two
 * config entries with the same id, network and slot count as one item in maps and sets.
 */
package android.core.support.ads;

/**
 * One placement of the config: its id, its network (platform: 1 Facebook, 2 AdMob publisher,
 * 3 AdMob, 4 Appnext, 5 MoPub) and its slot (ad type: 1 banner, 2 native banner, 3 medium
 * rectangle, 4 native, 5 interstitial, 6 rewarded, 7 native).
 */
public class AdItem {
    private final String placementId;
    private final int platform;
    private final int adType;

    public AdItem(String placementId, int platform, int adType) {
        this.placementId = placementId;
        this.platform = platform;
        this.adType = adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getPlatform() {
        return platform;
    }

    public int getAdType() {
        return adType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdItem)) {
            return false;
        }
        AdItem other = (AdItem) o;
        // A null placement id equals only another null id.
        return platform == other.platform && adType == other.adType
                && (placementId == null ? other.placementId == null : placementId.equals(other.placementId));
    }

    @Override
    public int hashCode() {
        // Example: an id hash of h with platform 3 and ad type 5 gives h*961 + 93 + 5 = h*961 +
        // 98; int overflow simply wraps, which hashing tolerates.
        return (placementId == null ? 0 : placementId.hashCode()) * 31 * 31 + platform * 31 + adType;
    }

    @Override
    public String toString() {
        return "AdItem{" + placementId + ", platform=" + platform + ", adType=" + adType + "}";
    }
}
