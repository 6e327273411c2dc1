/*
 * Decodes SubRip subtitle bytes into a list of ExoPlayer Cues and a matching list of timestamps.
 * decode reads the input line by line: an integer index line, then a timing line that
 * TIMING_PATTERN splits into start and end times, then text lines up to a blank line.
 * extractStyleTags strips style tags from each text line and collects them. The first accepted tag
 * sets the cue's anchors in buildCue, and lineFraction turns those anchors into fractions. The
 * textBuilder and styleTags fields are reused across cues and calls.
 */
package unnamed;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.util.Log;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SubtitleSrtDecoder extends BaseSubtitleDecoder {
    public static final float BOTTOM_LINE_POSITION = 0.08f;
    public static final String EMPTY_TEXT = "";
    public static final String EMPTY_LINE = "";
    public static final float MIDDLE_LINE_POSITION = 0.5f;
    public static final String EMPTY_TAG_OPEN = "";
    public static final float TOP_LINE_POSITION = 0.92f;
    public static final Pattern STYLE_TAG_PATTERN;
    public static final String EMPTY_ALIGN = "";
    public static final String EMPTY_STYLE = "";
    public static final String EMPTY_POSITION = "";
    public static final String EMPTY_COLOR = "";
    public static final Pattern TIMING_PATTERN;
    public static final String EMPTY_BACKGROUND = "";
    public static final String EMPTY_SPAN = "";
    public static final String EMPTY_TAG_CLOSE = "";
    public static final String TAG = "SubripDecoder";
    public static final String EMPTY_FONT = "";
    
    public final StringBuilder textBuilder;
    public final ArrayList<String> styleTags;
    
    public SubtitleSrtDecoder() {
        super("SubripDecoder");
        this.textBuilder = new StringBuilder();
        this.styleTags = new ArrayList<String>();
    }
    
    @Override
    public SubtitleContent decode(final byte[] array, final int n, final boolean b) {
        final ArrayList<Cue> list = new ArrayList<Cue>();
        final TimestampList list2 = new TimestampList();
        final ByteReader reader = new ByteReader(array, n);
        final Charset charset = getCharset(reader);
        String s;
        // Blank lines between cues are skipped. A line that is not an integer is logged and
        // dropped, and the next line is then tried as an index.
        while ((s = reader.readLine(charset)) != null) {
            if (s.length() != 0) {
                try {
                    Integer.parseInt(s);
                }
                catch (NumberFormatException ex) {
                    Log.FUA("SubripDecoder", "Skipping invalid index: " + s);
                    continue;
                }
                final String s2;
                // If the input ends right after an index, decoding stops, and the cues already
                // collected are still returned.
                if ((s2 = reader.readLine(charset)) == null) {
                    Log.FUA("SubripDecoder", "Unexpected end");
                    break;
                }
                final Matcher matcher;
                if ((matcher = SubtitleSrtDecoder.TIMING_PATTERN.matcher(s2)).matches()) {
                    // Offsets 1 and 6 select the start and end groups of the same match. Both
                    // timestamps are added together, so each subtitle adds two.
                    list2.add(parseTimestamp(matcher, 1));
                    list2.add(parseTimestamp(matcher, 6));
                    this.textBuilder.setLength(0);
                    this.styleTags.clear();
                    String line;
                    // TextUtils.isEmpty treats null as empty, so both a blank line and the end of
                    // input end the cue text.
                    while (!TextUtils.isEmpty(line = reader.readLine(charset))) {
                        if (this.textBuilder.length() > 0) {
                            this.textBuilder.append("");
                        }
                        this.textBuilder.append(this.extractStyleTags(line, this.styleTags));
                    }
                    final Spanned fromHtml = Html.fromHtml(this.textBuilder.toString());
                    String s3 = null;
                    // Only the first collected tag that passes the pattern test is used. If no tag
                    // passes, s3 stays null.
                    for (int i = 0; i < this.styleTags.size(); ++i) {
                        final String s4;
                        if ((s4 = this.styleTags.get(i)).matches("")) {
                            s3 = s4;
                            break;
                        }
                    }
                    list.add(this.buildCue(fromHtml, s3));
                    // Each subtitle adds two entries to the cue list, the same count it adds to
                    // the timestamp list.
                    list.add(Cue.r);
                }
                else {
                    Log.FUA("SubripDecoder", "Skipping invalid timing: " + s2);
                }
            }
        }
        return new SubtitleResult(list.toArray(new Cue[0]), list2.build());
    }
    
    public final Cue buildCue(final Spanned text, @Nullable final String s) {
        final Cue.Builder builder = new Cue.Builder().setText(text);
        // The null check must come before the switches, because switching on a null String throws
        // NullPointerException.
        if (s == null) {
            return builder.build();
        }
        // Tags ending in 1, 4 or 7 pass 0 to YxJ, and tags ending in 3, 6 or 9 pass 2. Every other
        // tag passes 1.
        switch (s) {
            case "{\\an1}":
            case "{\\an4}":
            case "{\\an7}": {
                builder.YxJ(0);
                break;
            }
            case "{\\an3}":
            case "{\\an6}":
            case "{\\an9}": {
                builder.YxJ(2);
                break;
            }
            default: {
                builder.YxJ(1);
                break;
            }
        }
        // Tags ending in 1, 2 or 3 pass 2 to iRy, and tags ending in 7, 8 or 9 pass 0. Any other
        // tag passes 1. For example, "{\an9}" gives YxJ(2) and iRy(0).
        switch (s) {
            case "{\\an1}":
            case "{\\an2}":
            case "{\\an3}": {
                builder.iRy(2);
                break;
            }
            case "{\\an7}":
            case "{\\an8}":
            case "{\\an9}": {
                builder.iRy(0);
                break;
            }
            default: {
                builder.iRy(1);
                break;
            }
        }
        // FFB() and Bwg() must each return 0, 1 or 2, or lineFraction throws
        // IllegalArgumentException.
        return builder.Ax0v(lineFraction(builder.FFB())).CP2(lineFraction(builder.Bwg()), 0).build();
    }
    
    /**
     * Reads four groups starting at n+1: optional hours, then minutes, seconds and optional
     * milliseconds. The total is returned in microseconds. For parsed values 1, 2, 3 and 4 the sum
     * is 3723004 ms, which is returned as 3723004000.
     */
    public static long parseTimestamp(final Matcher matcher, final int n) {
        final String group = matcher.group(n + 1);
        long n2 = (group != null) ? (Long.parseLong(group) * 60L * 60L * 1000L) : 0L;
        n2 = n2 + Long.parseLong(DataSpecUtil.trimLeadingZeros(matcher.group(n + 2))) * 60L * 1000L + Long.parseLong(DataSpecUtil.trimLeadingZeros(matcher.group(n + 3))) * 1000L;
        final String group2 = matcher.group(n + 4);
        if (group2 != null) {
            n2 += Long.parseLong(group2);
        }
        return n2 * 1000L;
    }
    
    /**
     * Each match is removed from a copy of the trimmed line. n counts the characters already
     * removed, so match offsets taken from the unmodified line still land correctly in sb. For
     * example, length-3 matches at offsets 2 and 7 are removed at 2 and then at 4.
     */
    public final String extractStyleTags(final String s, final ArrayList<String> list) {
        final String trim = s.trim();
        final StringBuilder sb = new StringBuilder(trim);
        final Matcher matcher = SubtitleSrtDecoder.STYLE_TAG_PATTERN.matcher(trim);
        int n = 0;
        while (matcher.find()) {
            final String group = matcher.group();
            list.add(group);
            final int start = matcher.start() - n;
            final int length = group.length();
            sb.replace(start, start + length, "");
            n += length;
        }
        return sb.toString();
    }
    
    public final Charset getCharset(final ByteReader byteReader) {
        final Charset charset;
        if ((charset = byteReader.getCharset()) == null) {
            return com.google.common.base.Charsets.Dh4sd;
        }
        return charset;
    }
    
    /**
     * Maps 0, 1 and 2 to 0.08, 0.5 and 0.92, which equal the BOTTOM, MIDDLE and TOP line-position
     * constants. Any other value throws.
     */
    public static float lineFraction(final int n) {
        switch (n) {
            case 2: {
                return 0.92f;
            }
            case 1: {
                return 0.5f;
            }
            case 0: {
                return 0.08f;
            }
            default: {
                throw new IllegalArgumentException();
            }
        }
    }
    
    static {
        TIMING_PATTERN = Pattern.compile("");
        STYLE_TAG_PATTERN = Pattern.compile("");
    }
}
