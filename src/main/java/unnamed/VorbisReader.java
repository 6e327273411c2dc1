/*
 * Reads Ogg Vorbis packets: header packets go to readHeaders one at a time, and audio packets get
 * a sample count appended in preparePayload. readSetupHeaders fills the identification, comment
 * and setup headers in that order and returns a combined setup only after the third, from which
 * the stream format is built. preparePayload uses the setup's modes to find each packet's block
 * size and carries the previous block size between calls, so reset and onSeekProcessed must
 * restore that state.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

public final class VorbisReader extends StreamReader {

  public @Nullable VorbisSetup setup;
  public @Nullable VorbisParsing.IdHeader identificationHeader;
  public @Nullable VorbisParsing.CommentHeader secondHeader;

  public boolean hasPreviousBlock;
  public int previousBlockSize;

  public static boolean isIdentificationHeader(PacketBuffer data) {
    try {
      return VorbisParsing.verifyHeader(1, data, true);
    } catch (ParserException e) {
      return false;
    }
  }

  @Override
  public void onSeekProcessed(long timeUs) {
    super.onSeekProcessed(timeUs);
    // After a seek to any nonzero time, a preceding block is assumed to exist, with the short
    // block size, so the first packet still yields a sample count.
    hasPreviousBlock = timeUs != 0;
    VorbisParsing.IdHeader identificationHeader = this.identificationHeader;
    previousBlockSize = identificationHeader != null ? identificationHeader.blockSize0 : 0;
  }

  @Override
  public long preparePayload(PacketBuffer scratch) {
    byte[] data = scratch.getData();
    // A set lowest bit marks a header packet, which carries no samples.
    if ((data[0] & 0x01) == 1) {
      // Not audio packet.
      return -1;
    }
    int packetBlockSize = decodeBlockSize(scratch.getData()[0], DataSpecUtil.castNonNull(setup));
    // Samples are a quarter of the two block sizes added together; for previous 256 and current
    // 2048 this gives 576, and the first packet after reset gives 0.
    int samplesInPage = hasPreviousBlock ? (packetBlockSize + previousBlockSize) / 4 : 0;
    appendGranulePosition(scratch, samplesInPage);
    hasPreviousBlock = true;
    previousBlockSize = packetBlockSize;
    return samplesInPage;
  }

  @Override
  @EnsuresNonNullIf(expression = "#3.format", result = false)
  public boolean readHeaders(PacketBuffer scratch, long position, StreamReader.SetupData setupData)
      throws IOException {
    // Once setup exists every packet is audio, and the format must already have been built by the
    // earlier header call.
    if (setup != null) {
      DataSpecUtil.checkNotNull(setupData.format);
      return false;
    }
    setup = readSetupHeaders(scratch);
    if (setup == null) {
      // We need to parse more setup headers.
      return true;
    }
    VorbisParsing.IdHeader identificationHeader = setup.identification;

    // Codec initialisation data is the identification header bytes followed by the setup header
    // bytes.
    ArrayList<byte[]> codecInitialisationData = new ArrayList<>();
    codecInitialisationData.add(identificationHeader.data);
    codecInitialisationData.add(setup.setupData);
    @Nullable Metadata metadata = VorbisParsing.buildMetadata(ImmutableList.copyOf(setup.comment.comments));

    setupData.format =
        new Format.Builder()
            .JCkPg("audio/vorbis")
            .KNS(identificationHeader.bitrateNominal)
            .kQX(identificationHeader.bitrateMaximum)
            .a4N1(identificationHeader.channels)
            .rUA0(identificationHeader.sampleRate)
            .sXz(codecInitialisationData)
            .BF1B(metadata)
            .build();

    return true;
  }

  @Override
  public void reset(boolean reset) {
    super.reset(reset);
    // A full reset drops the headers so they are parsed again; a partial one only clears the
    // block-size history.
    if (reset) {
      setup = null;
      identificationHeader = null;
      secondHeader = null;
    }
    previousBlockSize = 0;
    hasPreviousBlock = false;
  }

  /** Returns an instance containing the decoded setup headers contained in the scratch array. */
  @VisibleForTesting
  @Nullable
  public VorbisSetup readSetupHeaders(PacketBuffer scratch) throws IOException {
    if (identificationHeader == null) {
      identificationHeader = VorbisParsing.readIdHeader(scratch);
      return null;
    }
    if (secondHeader == null) {
      secondHeader = VorbisParsing.readCommentHeader(scratch);
      return null;
    }

    // The raw setup header is copied before the modes are parsed from the same buffer.
    byte[] setupHeaderData = new byte[scratch.limit()];
    System.arraycopy(scratch.getData(), 0, setupHeaderData, 0, scratch.limit());

    VorbisParsing.Mode[] modes = VorbisParsing.readModes(scratch, identificationHeader.channels);
    int iLogModes = VorbisParsing.iLog(modes.length - 1);
    return new VorbisSetup(identificationHeader, secondHeader, setupHeaderData, modes, iLogModes);
  }

  /**
   * Extracts {@code bits} bits from {@code data}, starting {@code offsetBits} bits from the least
   * significant end.
   */
  @VisibleForTesting
  public static int extractBits(byte data, int bits, int offsetBits) {
    // Sign extension from the shift is masked off; for data 6, bits 2 and offset 1 the result is
    // (6 >> 1) & 3 = 3.
    return (data >> offsetBits) & (0xFF >>> (8 - bits));
  }

  /** Returns the block size of a packet. */
  public static int decodeBlockSize(byte firstByte, VorbisSetup setup) {
    // The mode number follows the packet type bit.
    int modeNumber = extractBits(firstByte, setup.modeBits, 1);
    // The mode's block flag selects the long block size, blockSize1; otherwise blockSize0 is used.
    boolean moduloBlockFlag =
        setup.modes[modeNumber].blockFlag;
    return !moduloBlockFlag
        ? setup.identification.blockSize0
        : setup.identification.blockSize1;
  }

  @VisibleForTesting
  public static void appendGranulePosition(PacketBuffer frame, long granulePosition) {
    // Append four bytes representing the granule position as an unsigned little endian int.
    if (frame.capacity() < frame.limit() + 4) {
      // Without four spare bytes the array is copied into a larger one; otherwise the limit just
      // grows.
      frame.reset(Arrays.copyOf(frame.getData(), frame.limit() + 4));
    } else {
      frame.setLimit(frame.limit() + 4);
    }
    byte[] data = frame.getData();
    // Only the low 32 bits of the value are stored.
    data[frame.limit() - 4] = (byte) (granulePosition & 0xFF);
    data[frame.limit() - 3] = (byte) ((granulePosition >>> 8) & 0xFF);
    data[frame.limit() - 2] = (byte) ((granulePosition >>> 16) & 0xFF);
    data[frame.limit() - 1] = (byte) ((granulePosition >>> 24) & 0xFF);
  }

  /** Holds the decoded Vorbis headers. */
  public static final class VorbisSetup {

    public final VorbisParsing.IdHeader identification;
    public final VorbisParsing.CommentHeader comment;
    public final byte[] setupData;
    public final VorbisParsing.Mode[] modes;
    public final int modeBits;

    public VorbisSetup(
        VorbisParsing.IdHeader identification,
        VorbisParsing.CommentHeader comment,
        byte[] setupData,
        VorbisParsing.Mode[] modes,
        int modeBits) {
      this.identification = identification;
      this.comment = comment;
      this.setupData = setupData;
      this.modes = modes;
      this.modeBits = modeBits;
    }
  }
}
