/*
 * Turns one video format, its selection constraints and an int bit mask (the maxVideoBitrate
 * parameter) into precomputed ranking fields. The constructor reads the inherited formatInfo to
 * derive limit and size checks, codec priority and MIME preference indices, and secure, forced and
 * HDR flags, then condenses them into supportLevel 0, 1 or 2. The two static comparators only read
 * those fields, and isEquivalentTo groups candidates that share a MIME type and the secure and
 * forced flags.
 */
package unnamed;

import java.util.Objects;

/** Scores and compares video formats for adaptive selection. */
public final class VideoCandidate extends MediaCandidate {
  public final String mimeType;
  public final SelectionConstraints format;
  public final int supportLevel;
  public final int codecFamilyIndex;
  public final boolean withinMaxLimits;
  public final boolean isSecureFlag;
  public final boolean isHardwareAccelerated;
  public final boolean isForced;
  public final boolean isHighProfile;
  public final boolean hasNonNegativeSize;
  public final boolean isFormatSupported;
  public final boolean hasMinFrameRate;
  public final boolean hasAllFlags;
  public final int bitrate;
  public final int hdrScore;
  public final int mimeTypeIndex;
  public final int pixelCount;
  public final int codecIndex;
  public final int codecScore;
  public final int featureScore;
  public final int formatScore;

  public VideoCandidate(
      int trackIndex,
      TrackGroup track,
      int formatIndex,
      SelectionConstraints format,
      int maxVideoBitrate,
      String preferredCodecs,
      boolean allowSwitching) {
    super(trackIndex, track, formatIndex);
    this.format = format;
    boolean includeOrientation = format.extendedAdaptive;
    ImmutableList<String> codeList1 = format.preferredMimeTypes;
    ImmutableList<String> codeList2 = format.codecPriorities;
    // ranking holds bits 3 and 4 (24) when extendedAdaptive is set, else bit 4 alone (16); level 2
    // needs the mask to share one of these bits.
    int ranking = includeOrientation ? 24 : 16;

    boolean forced = false;
    // Width, height, frame rate and bitrate each pass when unknown (-1) or at most their maximum,
    // and all four must pass; for example, width 1920 against maxWidth 1280 fails. Without
    // allowSwitching the flag stays false.
    if (allowSwitching) {
      MediaFormat info = formatInfo;
      boolean matches = true;
      forced = info.width == -1 || info.width <= format.maxWidth;
      matches &= forced;
      boolean x = info.height == -1 || info.height <= format.maxHeight;
      forced = matches & x;
      matches = forced;
      x = info.frameRate == -1 || info.frameRate <= format.maxFrameRate;
      forced = matches & x;
      matches = forced;
      x = info.bitrate == -1 || info.bitrate <= format.maxBitrate;
      forced = matches & x;
    }
    withinMaxLimits = forced;

    forced = false;
    // Same pattern against zero, so only a negative value other than -1 fails.
    if (allowSwitching) {
      MediaFormat info = formatInfo;
      boolean matches = true;
      forced = info.width == -1 || info.width >= 0;
      matches &= forced;
      boolean x = info.height == -1 || info.height >= 0;
      forced = matches & x;
      matches = forced;
      x = info.frameRate == -1 || info.frameRate >= 0;
      forced = matches & x;
      matches = forced;
      x = info.bitrate == -1 || info.bitrate >= 0;
      forced = matches & x;
    }
    hasNonNegativeSize = forced;

    isFormatSupported = FormatSupport.isSupported(maxVideoBitrate, false);
    hasMinFrameRate = formatInfo.frameRate != -1 && formatInfo.frameRate >= 10;
    bitrate = formatInfo.bitrate;
    // Both dimensions must be known: 1280x720 gives 921600, and anything else gives -1.
    if (formatInfo.width != -1 && formatInfo.height != -1)
      pixelCount = formatInfo.width * formatInfo.height;
    else pixelCount = -1;

    // First codec in the priority list that gives a positive match score.
    int codecIdx = 0;
    int bestMatch;
    // Stops at the first entry of codecPriorities with a positive match score; with no match the
    // index becomes Integer.MAX_VALUE and the score 0.
    while (true) {
      if (codecIdx >= codeList2.size()) {
        bestMatch = 0;
        codecIdx = Integer.MAX_VALUE;
        break;
      }
      bestMatch = DecoderUtil.getMatchScore(formatInfo, codeList2.get(codecIdx), false);
      if (bestMatch > 0) {
        break;
      }
      codecIdx++;
    }
    codecIndex = codecIdx;
    codecScore = bestMatch;

    int flags = formatInfo.flags;
    if (flags != 0 && flags == 0) {
      featureScore = Integer.MAX_VALUE;
    } else {
      featureScore = Integer.bitCount(0);
    }

    int infoFlags = formatInfo.flags;
    // True when no flags are set or when bit 0 is set.
    hasAllFlags = (infoFlags == 0 || (infoFlags & 1) != 0);
    boolean roleFlatten = DecoderUtil.getRoleFamily(preferredCodecs) == null;
    formatScore = DecoderUtil.getMatchScore(formatInfo, preferredCodecs, roleFlatten);
    // Bits 7 and 8 of the support flags.
    int requiredPermission = maxVideoBitrate & 384;
    String codecString = formatInfo.sampleMimeType;
    // Only 256, meaning bit 8 without bit 7, replaces the sample MIME type, and only when a codec
    // string resolves.
    if (requiredPermission == 256) {
      String resolved = CodecStrings.getCodecString(formatInfo);
      if (resolved != null) {
        codecString = resolved;
      }
    }
    // Position of codecString in preferredMimeTypes, or Integer.MAX_VALUE when it is null or
    // absent.
    int matchIdx = Integer.MAX_VALUE;
    for (int index = 0; index < codeList1.size(); index++)
      if (codecString != null && codecString.equals(codeList1.get(index))) {
        matchIdx = index;
        break;
      }
    mimeTypeIndex = matchIdx;
    hdrScore = DecoderUtil.getRoleIndex(formatInfo, format.roleFlags);
    mimeType = codecString;
    int idx2 = 0;
    // The hash switch is confirmed by equals: video/dolby-vision maps to 5, video/av01 to 4,
    // video/hevc to 3, video/avc to 1, and a null or unmatched string to 0.
    switch (codecString != null ? codecString.hashCode() : -1) {
      case -1851077871:
        if (codecString.equals("video/dolby-vision")) {
          idx2 = 5;
        }
        break;
      case -1662735862:
        if (codecString.equals("video/av01")) {
          idx2 = 4;
        }
        break;
      case -1662541442:
        if (codecString.equals("video/hevc")) {
          idx2 = 3;
        }
        break;
      case 1331836730:
        if (codecString.equals("video/avc")) {
          idx2 = 1;
        }
        break;
      case 1599127257:
        if (codecString.equals("")) {
          idx2 = 2;
        }
        break;
    }
    codecFamilyIndex = idx2;
    // The two bits give 128 (secure and hardware), 256 (secure only), and 384 or 0 (neither).
    isSecureFlag = requiredPermission == 128 || requiredPermission == 256;
    isHardwareAccelerated = requiredPermission == 128;
    isForced = (maxVideoBitrate & 64) == 64;
    boolean highProfile = false;
    // High profile needs the 128 case plus a colorInfo whose colorTransfer is 6 or 7.
    if (isHardwareAccelerated) {
      ColorInfo colorInfo = formatInfo.colorInfo;
      ColorInfo unset = ColorInfo.UNSET;
      if (colorInfo != null && (colorInfo.colorTransfer == 7 || colorInfo.colorTransfer == 6)) {
        highProfile = true;
      }
    }
    isHighProfile = highProfile;

    // Level 0 applies when flag bit 14 (16384) is set, when FormatSupport rejects the mask under
    // allowAdaptive, or when the limits fail without allowSwitching. Level 2 applies when the mask
    // is supported, both size checks pass, the bitrate is known and the mask meets ranking.
    // Otherwise the level is 1.
    int level = 1;
    if ((formatInfo.flags & 16384) != 0
        || !FormatSupport.isSupported(maxVideoBitrate, format.allowAdaptive)
        || !(withinMaxLimits || format.allowSwitching)) {
      level = 0;
    } else if (FormatSupport.isSupported(maxVideoBitrate, false)
        && hasNonNegativeSize
        && withinMaxLimits
        && formatInfo.bitrate != -1
        && (ranking & maxVideoBitrate) != 0) {
      level = 2;
    }
    supportLevel = level;
  }

  @Override
  public final int getSupportLevel() {
    return supportLevel;
  }

  @Override
  public final boolean isEquivalentTo(MediaCandidate otherCandidate) {
    // The cast requires a VideoCandidate argument, and the MIME types are compared null-safely.
    VideoCandidate other = (VideoCandidate) otherCandidate;
    return Objects.equals(mimeType, other.mimeType)
        && isSecureFlag == other.isSecureFlag
        && isForced == other.isForced;
  }

  public static int compareDecoderOrder(VideoCandidate o1, VideoCandidate o2) {
    // The first differing key decides, from format support and codec priority down to the secure
    // and forced flags.
    return ComparisonChain.START
        .compareBooleans(o1.isFormatSupported, o2.isFormatSupported)
        .compare(o1.codecIndex, o2.codecIndex, IndexOrdering.INSTANCE)
        .compare(o1.codecScore, o2.codecScore)
        .compare(o1.featureScore, o2.featureScore)
        .compare(o1.hdrScore, o2.hdrScore, IndexOrdering.INSTANCE)
        .compareBooleans(o1.hasAllFlags, o2.hasAllFlags)
        .compare(o1.formatScore, o2.formatScore)
        .compareBooleans(o1.hasMinFrameRate, o2.hasMinFrameRate)
        .compareBooleans(o1.withinMaxLimits, o2.withinMaxLimits)
        .compareBooleans(o1.hasNonNegativeSize, o2.hasNonNegativeSize)
        .compare(o1.mimeTypeIndex, o2.mimeTypeIndex, IndexOrdering.INSTANCE)
        .compareBooleans(o1.isSecureFlag, o2.isSecureFlag)
        .compareBooleans(o1.isForced, o2.isForced)
        .result();
  }

  public static int compareSupportOrder(VideoCandidate o1, VideoCandidate o2) {
    // The comparator for pixel count and bitrate is picked from o1 alone: decoderComparator when
    // o1 is within limits and supported, else a new FallbackOrdering.
    ValueOrdering limitComparator =
        ((o1.withinMaxLimits && o1.isFormatSupported)
            ? DecoderUtil.decoderComparator
            : new FallbackOrdering());
    ComparisonChain chain =
        ComparisonChain.START
            .compareBooleans(o1.isHighProfile, o2.isHighProfile)
            .compare(o1.pixelCount, o2.pixelCount, limitComparator);
    // Codec family joins the chain only when o1 is both secure and forced.
    return (o1.isSecureFlag && o1.isForced
            ? chain.compare(o1.codecFamilyIndex, o2.codecFamilyIndex)
            : chain)
        .compareBooleans(o1.isHardwareAccelerated, o2.isHardwareAccelerated)
        .compare(o1.bitrate, o2.bitrate, limitComparator)
        .result();
  }
}
