/*
 * Turns WebVTT chapter data into TimeSpan entries. After validating the header and skipping the
 * header block, it classifies each following block by its first line, skips STYLE and NOTE blocks,
 * and parses the rest as cues with the ExoPlayer cue parser. The chapters are returned sorted in
 * TimeSpan's natural order.
 */
package app.captions;

import android.text.TextUtils;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.text.webvtt.WebvttCssStyle;
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;
import com.google.android.exoplayer2.text.webvtt.WebvttCueParser;
import com.google.android.exoplayer2.text.webvtt.WebvttParserUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.timing.TimeSpan;

public final class WebvttChapterParser {
  private static final int BLOCK_TYPE_UNKNOWN = -1;
  private static final int BLOCK_TYPE_NONE = 0;
  private static final int BLOCK_TYPE_COMMENT = 1;
  private static final int BLOCK_TYPE_STYLE = 2;
  private static final int BLOCK_TYPE_CUE = 3;

  /**
   * One buffer is reused by every parse call, so calls on the same instance must not overlap.
   */
  private final ParsableByteArray buffer;

  public WebvttChapterParser() {
    this.buffer = new ParsableByteArray();
  }

  // Reads ahead to classify the next block, then rewinds to its start.
  private static int peekBlockType(ParsableByteArray buffer) {
    int type = BLOCK_TYPE_UNKNOWN;
    int offset = 0;
    // Every branch sets a known type, so the loop reads exactly one line before rewinding.
    while (type == BLOCK_TYPE_UNKNOWN) {
      offset = buffer.getPosition();
      String line = buffer.readLine();

      if (line == null) {
        type = BLOCK_TYPE_NONE;
      } else {
        if ("STYLE".equals(line)) {
          type = BLOCK_TYPE_STYLE;
        } else if (line.startsWith("NOTE")) {
          type = BLOCK_TYPE_COMMENT;
        } else {
          type = BLOCK_TYPE_CUE;
        }
      }
    }

    buffer.setPosition(offset);
    return type;
  }

  /**
   * Consumes lines through the next empty line; a null line at the end of input also counts as
   * empty and ends the loop.
   */
  private static void skipBlock(ParsableByteArray buffer) {
    String line;
    do {
      line = buffer.readLine();
    } while (!TextUtils.isEmpty(line));
  }

  public List<TimeSpan> parse(byte[] input) {
    List<TimeSpan> chapters = new ArrayList<>();

    buffer.reset(input, input.length);

    List<WebvttCssStyle> styles = new ArrayList<>();
    try {
      WebvttParserUtil.validateWebvttHeaderLine(buffer);
    } catch (ParserException e) {
      // A missing or malformed header yields an empty list instead of an exception.
      return chapters;
    }

    skipBlock(buffer);

    while (true) {
      int blockType = peekBlockType(buffer);
      if (blockType == BLOCK_TYPE_NONE) {
        break;
      }

      if (blockType != BLOCK_TYPE_CUE) {
        skipBlock(buffer);
        continue;
      }

      // styles stays empty, so cues get no CSS styling; a null result adds no chapter.
      WebvttCueInfo cue = WebvttCueParser.parseCue(buffer, styles);

      if (cue != null) {
        TimeSpan chapter =
            new TimeSpan(
                cue.cue.text != null ? cue.cue.text.toString() : "",
                TimeUnit.MICROSECONDS.toSeconds(cue.startTimeUs),
                TimeUnit.MICROSECONDS.toSeconds(cue.endTimeUs));
        chapters.add(chapter);
      }
    }

    Collections.sort(chapters);

    return chapters;
  }
}
