/*
 * Tracks which chapter of the current playlist item covers the playback position and publishes its
 * label, a visibility flag and the full chapter list through LiveData. A new playlist item clears
 * the list and loads every chapters-kind caption with WebvttChapterParser: external ones through
 * the request queue, local ones from a cache file or an asset. Time and seek events then feed
 * updateCurrentChapter, which searches the list only when the position leaves the chapter it
 * holds. loadGeneration ties each asynchronous load to the playlist item that started it.
 */
package app.captions;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import eventdata.PlaylistItemEvent;
import eventdata.SeekEvent;
import eventdata.TimeEvent;

import listeners.PlaylistItemListener;
import listeners.SeekListener;
import listeners.TimeListener;

import com.jwplayer.pub.api.media.captions.Caption;

import app.events.PlaylistDispatcher;
import app.events.SeekDispatcher;
import app.events.SetupEventDispatcher;

import eventtypes.PlaylistEvent;
import eventtypes.SetupEvent;
import eventtypes.TimelineEvent;

import netcore.RequestError;
import netcore.RequestQueue;

import nettools.Request;

import media.CaptionKind;

import app.events2.PlayerConfigEvent;
import app.events2.PlayerConfigListener;

import app.timing.TimeSpan;

import captionsources.CaptionResolver;

import clock.Timer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChapterController
    implements PlayerConfigListener, TimeListener, SeekListener, PlaylistItemListener {

  /**
   * reset sets this to true whenever a non-empty chapter list is loaded, even with no current
   * chapter; a match in updateCurrentChapter also sets it to true.
   */
  public MutableLiveData<Boolean> visible = new MutableLiveData<>(false);
  public MutableLiveData<String> title = new MutableLiveData<>("");
  public MutableLiveData<List<TimeSpan>> chapters = new MutableLiveData<>(Collections.emptyList());

  private PlaylistDispatcher playlistEvents;
  private SeekDispatcher timeEvents;
  private SetupEventDispatcher setupEvents;
  private WebvttChapterParser parser;
  private final Timer timer;
  private RequestQueue requestQueue;
  private final CaptionResolver captionResolver;
  /**
   * Chapter last matched; null means the next time or seek event must search the list.
   */
  private TimeSpan currentChapter;
  /**
   * Raised by each playlist item; request callbacks compare it with the value they captured.
   */
  private int loadGeneration;

  public ChapterController(
      RequestQueue requestQueue,
      PlaylistDispatcher playlistEvents,
      SeekDispatcher timeEvents,
      SetupEventDispatcher setupEvents,
      WebvttChapterParser parser,
      Timer timer,
      CaptionResolver captionResolver) {
    this.requestQueue = requestQueue;
    this.playlistEvents = playlistEvents;
    this.timeEvents = timeEvents;
    this.setupEvents = setupEvents;
    this.parser = parser;
    this.timer = timer;
    this.captionResolver = captionResolver;
    this.playlistEvents.subscribe(PlaylistEvent.PLAYLIST_ITEM, this);
    this.timeEvents.subscribe(TimelineEvent.TIME, this);
    this.timeEvents.subscribe(TimelineEvent.SEEK, this);
    this.setupEvents.subscribe(SetupEvent.SETUP, this);
    // Starting with an empty list makes the following reset publish visible false and an empty
    // title.
    this.chapters.setValue(new ArrayList<>());
    this.reset();
  }

  private void onChapterLoadError(RequestError err) {
    Log.e("JWPlayer", "Error loading chapter data: " + err.getLocalizedMessage());
    this.chapters.setValue(new ArrayList<>());
    this.reset();
  }

  private void parseChapters(String chapterContent) {
    byte[] input = chapterContent.getBytes(StandardCharsets.UTF_8);
    List<TimeSpan> chapters = this.parser.parse(input);
    this.chapters.setValue(chapters);
  }

  private void updateCurrentChapter(double time) {
    List<TimeSpan> allChapters = this.chapters.getValue();
    boolean validChapters = allChapters != null && !allChapters.isEmpty();
    // A search is needed only with no held chapter or when time lies outside its inclusive bounds;
    // e.g. holding 0–60 s, time 60 keeps it, while 60.5 triggers a search.
    boolean reset =
        this.currentChapter == null
            || (this.currentChapter != null
                && (time > this.currentChapter.getEnd() || time < this.currentChapter.getStart()));

    // With a null or empty list nothing changes, even when a search would be needed.
    if (validChapters && reset) {
      // The first chapter in list order whose inclusive range contains time wins, so with 0–60 and
      // 60–120 and no held chapter, time 60 selects the first.
      for (TimeSpan chapter : allChapters) {
        if (time >= chapter.getStart() && time <= chapter.getEnd()) {
          this.currentChapter = chapter;
          this.title.setValue(this.currentChapter.getLabel());
          this.visible.setValue(true);
          return;
        }
      }
      // No chapter covers time: the held chapter and title are cleared, but visible stays true
      // because the list is non-empty.
      this.reset();
    }
  }

  @Override
  public void onTime(TimeEvent event) {
    this.updateCurrentChapter(event.getPosition());
  }

  @Override
  public void onSeek(SeekEvent event) {
    this.updateCurrentChapter(event.getOffset());
  }

  @Override
  public void onPlaylistItem(PlaylistItemEvent event) {
    // The new generation is captured before any request is queued, so responses for earlier items
    // fail the check below.
    final int generation = ++this.loadGeneration;
    // Old chapters are dropped before loading, so an item without chapter captions ends with an
    // empty list.
    this.chapters.setValue(new ArrayList<>());
    this.reset();

    List<Caption> captions = event.getPlaylistItem().p();

    // Each chapters caption replaces the whole list. Local files are parsed at once, while
    // external loads finish later and overwrite whatever is there, unless a newer item has loaded.
    for (Caption caption : captions) {
      if (caption.g() == CaptionKind.CHAPTERS && caption.f() != null) {
        if (CaptionResolver.sourceType(caption.f())
            == CaptionResolver.SourceType.EXTERNAL) {
          String chaptersUrl = this.timer.resolve(caption.f());
          // Method 0 is a GET request.
          this.requestQueue.add(
              new Request(
                  0,
                  chaptersUrl,
                  content -> {
                    // A response arriving after a later playlist item was handled is discarded.
                    if (generation == this.loadGeneration) {
                      this.parseChapters(content);
                    }
                  },
                  err -> {
                    if (generation == this.loadGeneration) {
                      this.onChapterLoadError(err);
                    }
                  }));
        } else {
          String file = caption.f();
          String content;

          if (CaptionResolver.sourceType(file) == CaptionResolver.SourceType.CACHE) {
            content = CaptionResolver.toCacheFile(file.replace("file://", ""));
          } else {
            content = this.captionResolver.readAsset(file.replace("asset:///", ""));
          }

          this.parseChapters(content);
        }
      }
    }
  }

  @Override
  public void onPlayerConfig(PlayerConfigEvent event) {
    // Player configuration discards the chapters and clears the title until the next playlist item
    // loads new ones.
    this.chapters.setValue(new ArrayList<>());
    this.reset();
  }

  private void reset() {
    this.currentChapter = null;
    this.title.setValue("");
    List<TimeSpan> chapters = this.chapters.getValue();
    // Visibility reflects whether any chapters are loaded, not whether one is current.
    this.visible.setValue(chapters != null && !chapters.isEmpty());
  }
}
