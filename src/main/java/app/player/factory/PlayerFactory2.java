/*
 * Assembles playback players from shared event providers. createPlayer builds its own surface,
 * time-update scheduler, view controller, source provider, state listener, fullscreen presenter,
 * analytics and timer, and wires them with the caller's shared objects into one PlayerImpl. It
 * registers the state listener and the player in the caller's plugin list. createPlayers calls it
 * three times with identical arguments and binds each player to the WebView under its index, so
 * every player shares the same provider groups, handler, model and plugin list.
 */
package app.player.factory;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import evleto.PlayerModel;
import evleto.TimeUpdateScheduler;
import evleto.WebEventSink;

import com.jwplayer.a.c.a.t_2;
import com.jwplayer.c.b.e_2;
import com.jwplayer.lifecycle.LifecycleEventDispatcher;
import com.jwplayer.pub.view.JWPlayerView;
import com.longtailvideo.jwplayer.f.c.a_2;

import app.events.SeekDispatcher;
import app.events.SeekRangeDispatcher;

import ui.FullscreenPresenter;

import player.events.ProviderSet;

import playback.Player;
import playback.PlayerAttachment;
import playback.PlayerImpl;

import display.ViewController;

import java.util.ArrayList;
import java.util.List;

import services.ServiceLocator;

import sessions.PlayerSession;
import sessions.Plugins;

import sources.ConfigSource;
import sources.Resolver;
import sources.SourceProvider;
import sources.StateListener;

import gateway.Gateway;
import pooling.Pool;
import rendering.Surface;
import media.Analytics;
import clock.Timer;

public final class PlayerFactory2 {
  public static PlayerImpl createPlayer(
      LifecycleEventDispatcher lifecycleEvents,
      Handler handler,
      Context context,
      JWPlayerView view,
      PlayerSession session,
      ProviderSet providers,
      PlayerModel model,
      ConfigSource repository,
      Gateway host,
      Resolver resolver,
      boolean legacyFullscreenController,
      List<Plugins.Listener> plugins,
      WebEventSink webEventSink,
      e_2 err,
      SeekRangeDispatcher seekRange,
      a_2 jsEngine,
      Pool pool) {
    // The executor comes from the service locator, so every player receives whatever it returns.
    t_2 executor = ServiceLocator.get();
    Surface surface = new Surface(context);
    // The scheduler takes media events from both the primary and the secondary group; ad,
    // lifecycle and volume events come only from the primary group.
    TimeUpdateScheduler scheduler =
        new TimeUpdateScheduler(
            handler,
            new SeekDispatcher[] {
              providers.primaryGroup.mediaEvents,
              providers.secondaryGroup.mediaEvents
            },
            providers.primaryGroup.adEvents,
            providers.primaryGroup.lifecycleEvents,
            providers.primaryGroup.volumeEvents);
    ViewController viewController = new ViewController(context, view, handler, model);
    // Playlist events from both groups feed the source provider, which the state listener and the
    // player then share.
    SourceProvider sourceProvider =
        new SourceProvider(
            providers.primaryGroup.playlistEvents,
            providers.secondaryGroup.playlistEvents,
            providers.primaryGroup.captionEvents,
            providers.primaryGroup.volumeEvents,
            providers.primaryGroup.lifecycleEvents);
    StateListener stateListener =
        new StateListener(
            providers.primaryGroup.setupEvents,
            providers.primaryGroup.mediaEvents,
            sourceProvider,
            resolver);

    // This changes the caller's list: each call appends the state listener here and the player
    // below, so createPlayers leaves six new entries after its three calls.
    plugins.add(stateListener);

    // The presenter receives the view controller built above and the gateway's host field.
    FullscreenPresenter fullscreenPresenter =
        new FullscreenPresenter(
            context,
            lifecycleEvents,
            view,
            handler,
            model,
            session,
            providers.primaryGroup.adEvents,
            providers.primaryGroup.qualityEvents,
                viewController,
            host.host,
            pool);
    Analytics analytics = new Analytics();
    Timer timer = new Timer();
    // The boolean argument is the negation of legacyFullscreenController. The player also gets the
    // control events of both groups and the scheduler, timer and source provider built here.
    PlayerImpl player =
        new PlayerImpl(
            surface,
            lifecycleEvents,
            handler,
            fullscreenPresenter,
            model,
            providers.registry.fullscreenCollector,
            host,
            stateListener,
            providers.registry.playlistCollector,
            providers.registry.errorCollector,
            executor,
            repository,
            !legacyFullscreenController,
            jsEngine,
            analytics,
            providers.primaryGroup.controlEvents,
            providers.secondaryGroup.controlEvents,
            scheduler,
            webEventSink,
            timer,
            err,
            seekRange,
            sourceProvider);
    plugins.add(player);
    return player;
  }

  public static List<Player> createPlayers(
      LifecycleEventDispatcher dispatcher,
      WebView webView,
      Handler handler,
      Context context,
      JWPlayerView view,
      PlayerSession session,
      ProviderSet providers,
      PlayerModel model,
      ConfigSource repository,
      Gateway host,
      Resolver resolver,
      boolean legacyFullscreenController,
      List<Plugins.Listener> plugins,
      WebEventSink webEventSink,
      e_2 err,
      SeekRangeDispatcher seekRange,
      a_2 jsEngine,
      Pool pool) {
    // The capacity matches the fixed count of three players built below.
    List<Player> players = new ArrayList<>(3);

    for (int i = 0; i < 3; i++) {
      PlayerImpl player =
          createPlayer(
              dispatcher,
              handler,
              context,
              view,
              session,
              providers,
              model,
              repository,
              host,
              resolver,
              legacyFullscreenController,
              plugins,
              webEventSink,
              err,
              seekRange,
              jsEngine,
              pool);
      // Links each player to the WebView under its loop index, 0 to 2, in creation order.
      new PlayerAttachment(handler, player, i, webView);
      players.add(player);
    }

    return players;
  }
}
