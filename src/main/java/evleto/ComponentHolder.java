/*
 * Bundles the web player context, request client, storage and executor into one object. Its final
 * fields are set once in the constructor and read directly.
 */
package evleto;

import services.RequestClient;

public final class ComponentHolder {

    public final WebPlayerContext context;
    public final RequestClient requestClient;
    public final com.jwplayer.c.b.a_2 storage;
    public final com.jwplayer.c.e_2 executor;

    public ComponentHolder(WebPlayerContext context, RequestClient requestClient, com.jwplayer.c.b.a_2 storage, com.jwplayer.c.e_2 executor) {
        this.context = context;
        this.requestClient = requestClient;
        this.storage = storage;
        this.executor = executor;
    }
}
