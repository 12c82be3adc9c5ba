/*
 * Holds SDK settings as public mutable fields that can be passed between components through an
 * Android Parcel. Only url, sizeLimit, maxRetries, secure and cacheEnabled are written to and read
 * from the parcel. Every other field comes back at its field initializer or Java default.
 */
package tv.melsadex.sdk.publisher;

import android.os.Parcel;
import android.os.Parcelable;

public class MelsadexConfiguration implements Parcelable {
    /**
     * Rebuilds instances through the private Parcel constructor; newArray only allocates an empty
     * array of the requested length.
     */
    public static final Creator CREATOR = new Creator() {
        public MelsadexConfiguration createFromParcel(Parcel in) {
            return new MelsadexConfiguration(in);
        }

        public MelsadexConfiguration[] newArray(int size) {
            return new MelsadexConfiguration[size];
        }
    };
    public String url;
    public int sizeLimit;
    public int maxRetries;
    public Integer maxEvents;
    public boolean secure;
    public int maxWidth = -1;
    public boolean autoPlay;
    public boolean muted;
    public int mode;
    public boolean debug;
    public boolean verbose;
    public boolean cacheEnabled;
    public int transitionType;
    public int actionBarColor = -1;
    public boolean hideTitle;

    /**
     * Defaults are two retries, mode 1 and caching on; maxWidth and actionBarColor start at -1,
     * while url stays null and sizeLimit zero.
     */
    public MelsadexConfiguration() {
        this.maxRetries = 2;
        this.maxWidth = -1;
        this.autoPlay = false;
        this.muted = false;
        this.mode = 1;
        this.cacheEnabled = true;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, so changing one side without
     * the other shifts every later read; unparcelled objects get mode 0, not the 1 the public
     * constructor sets.
     */
    private MelsadexConfiguration(Parcel in) {
        this.url = in.readString();
        this.sizeLimit = in.readInt();
        this.maxRetries = in.readInt();
        // Booleans travel as one byte, and any nonzero byte reads back as true.
        this.secure = in.readByte() != 0;
        this.maxWidth = -1;
        this.cacheEnabled = in.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(this.url);
        dest.writeInt(this.sizeLimit);
        dest.writeInt(this.maxRetries);
        dest.writeByte(this.secure ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cacheEnabled ? (byte) 1 : (byte) 0);
    }
}
