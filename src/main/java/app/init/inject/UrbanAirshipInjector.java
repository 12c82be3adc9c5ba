/*
 * Writes an AirshipStore into an UrbanAirshipInitializer's field a through one static setter.
 */
package app.init.inject;

import com.solrodor.news.initializer.UrbanAirshipInitializer;

import airship.AirshipStore;

public final class UrbanAirshipInjector {

    public static void setAirshipStore(UrbanAirshipInitializer instance, AirshipStore airshipStore) {
        instance.a = airshipStore;
    }
}
