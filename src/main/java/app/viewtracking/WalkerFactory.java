/*
 * Builds one ViewGroupWalker and one RootViewWalker that delegates to it. Each getter returns the
 * same instance on every call, so the root walker descends through the very walker that
 * getViewGroupWalker returns.
 */
package app.viewtracking;

public class WalkerFactory {

    private final ViewGroupWalker viewGroupWalker;
    private final RootViewWalker rootWalker;

    public WalkerFactory() {
        viewGroupWalker = new ViewGroupWalker();
        rootWalker = new RootViewWalker(viewGroupWalker);
    }

    public ViewTreeWalker getRootWalker() {
        return rootWalker;
    }

    public ViewTreeWalker getViewGroupWalker() {
        return viewGroupWalker;
    }
}
