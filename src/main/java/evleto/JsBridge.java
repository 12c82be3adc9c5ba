/*
 * Declares event sends that carry a name plus one to four string values, and access to the promise
 * resolver.
 */
package evleto;

public interface JsBridge {

    PromiseResolver getPromiseResolver();

    void sendEvent(String name, String param0);

    void sendEventWithValue(String name, String param0, String param1);

    void sendVisualQuality(String name, String param0, String param1, String param2, String param3);

    void sendEventWithArray(String name, String param0, String param1, String param2);
}
