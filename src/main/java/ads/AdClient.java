package ads;

/**
 * The client that plays an ad break.
 */
public enum AdClient {
    VAST,
    IMA_DAI
}
