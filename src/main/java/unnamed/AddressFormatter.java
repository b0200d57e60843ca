/*
 * Turns Android Geocoder Address objects into display text and runs geocoder searches.
 * formatAddress builds a single line of text. parseAddress splits an address into a name, a detail
 * string and the parts matched to that name. Both rely on similarity, a fuzzy score from 0 to 1
 * computed on text cleaned by normalizeText. searchAddresses trims the query and returns at once
 * when there is no geocoder or the query is empty; otherwise it hands the query to a SuspendTask
 * run on the IO dispatcher. The static helpers read only their arguments, and the context field is
 * passed on to that task.
 */
package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class AddressFormatter {
   public final Context context;

   public AddressFormatter(Context context) {
      this.context = context;
   }

   /**
    * Returns an immediate empty GeocodeResult or the result of withContext, which under the
    * coroutine convention may be a suspension marker. The boolean is true only on the branch where
    * Geocoder.isPresent() is false.
    */
   public final Object searchAddresses(String text, Continuation continuation) {
      if (!Geocoder.isPresent()) {
         return new GeocodeResult(CollectionsKt.emptyList(), true);
      } else {
         // Trimming first means a query made only of spaces takes the empty-result path and never
         // reaches the IO task.
         String query = StringsKt.trim(text).toString();
         return query.length() == 0
            ? new GeocodeResult(CollectionsKt.emptyList(), false)
            : BuildersKt.withContext(Dispatchers.getIO(), new SuspendTask(this, query, null, (byte)0), continuation);
      }
   }

   /**
    * Builds "title, locality, country" text, or returns null when no title can be found. Missing
    * address fields become empty strings, so the checks below only need to test length.
    */
   public static String formatAddress(Address address) {
      String addressLine0 = address.getAddressLine(0);
      String firstLine;
      if (addressLine0 != null) {
         firstLine = StringsKt.trim(addressLine0).toString();
      } else {
         firstLine = null;
      }

      if (firstLine == null) {
         firstLine = "";
      }

      String featureName = address.getFeatureName();
      String feature;
      if (featureName != null) {
         feature = StringsKt.trim(featureName).toString();
      } else {
         feature = null;
      }

      if (feature == null) {
         feature = "";
      }

      LogTree logger = LogTree.forest;
      logger.tag("AutoCompleteGoogle");
      LogTree.debug();
      logger.tag("AutoCompleteGoogle");
      LogTree.debug();
      logger.tag("AutoCompleteGoogle");
      LogTree.debug();
      String title;
      // The title comes from the first of these that is present: the trimmed first address line,
      // then the thoroughfare if it is not blank, then the feature name.
      if (firstLine.length() > 0) {
         title = firstLine;
      } else {
         String thoroughfare = address.getThoroughfare();
         if (thoroughfare != null && !StringsKt.isBlank(thoroughfare)) {
            String thoroughfare1 = address.getThoroughfare();
            title = StringsKt.trim(thoroughfare1).toString();
         } else if (feature.length() > 0) {
            title = feature;
         } else {
            title = "";
         }
      }

      if (StringsKt.isBlank(title)) {
         return null;
      } else {
         logger.tag("AutoCompleteGoogle");
         LogTree.debug();
         double score;
         if (feature.length() > 0 && firstLine.length() > 0) {
            score = similarity(feature, firstLine);
         } else {
            score = 0.0;
         }

         logger.tag("AutoCompleteGoogle");
         LogTree.debug();
         boolean prependFeature;
         // The feature name is prepended only when it differs enough from the first line. For
         // example, feature "Cafe Roma" against "12 Main St" shares no words, so the character-set
         // fallback gives 3/14 ≈ 0.21. That is below 0.5, so the title becomes "Cafe Roma, 12 Main
         // St".
         if (feature.length() > 0 && score < 0.5) {
            prependFeature = true;
         } else {
            prependFeature = false;
         }

         logger.tag("AutoCompleteGoogle");
         LogTree.debug();
         // Put the feature name in front unless the title already mentions it
         if (prependFeature) {
            // Commas are removed and both sides are lower-cased with Locale.ROOT. A feature that
            // already appears in the title, such as "cafe roma" inside "Cafe Roma, Main St", is
            // therefore not added twice.
            String withoutCommas = StringsKt.replace(title, ",", "", false);
            Locale locale = Locale.ROOT;
            String titleLower = withoutCommas.toLowerCase(locale);
            String featureLower = StringsKt.replace(feature, ",", "", false).toLowerCase(locale);
            if (!StringsKt.contains(titleLower, featureLower, false)) {
               title = feature + ", " + title;
            }
         }

         logger.tag("AutoCompleteGoogle");
         LogTree.debug();
         List regionParts = CollectionsKt.createListBuilder();
         String locality = address.getLocality();
         String localityText;
         if (locality != null) {
            localityText = StringsKt.trim(locality).toString();
         } else {
            localityText = null;
         }

         if (localityText == null) {
            localityText = "";
         }

         String countryName = address.getCountryName();
         String country = null;
         if (countryName != null) {
            country = StringsKt.trim(countryName).toString();
         }

         if (country == null) {
            country = "";
         }

         if (localityText.length() > 0) {
            regionParts.add(localityText);
         }

         if (country.length() > 0) {
            regionParts.add(country);
         }

         // Locality and country are joined only from the non-empty ones, so region is "",
         // "Springfield" or "Springfield, Country".
         String region = CollectionsKt.joinToString(CollectionsKt.build(regionParts), ", ", "", "", -1, "...", null);
         logger.tag("AutoCompleteGoogle");
         LogTree.debug();
         String string;
         // This containment test is case-sensitive and uses the whole region string. A title that
         // already ends with the same "locality, country" text is left as it is.
         if (region.length() > 0 && !StringsKt.contains(title, region, false)) {
            string = title + ", " + region;
         } else {
            string = title;
         }

         logger.tag("AutoCompleteGoogle");
         LogTree.debug();
         return string;
      }
   }

   /**
    * Scores two texts from 0 to 1 in stages and returns at the first stage that decides. Exact
    * equality gives 1. An empty input gives 0. Equality after normalizeText gives 1. If one
    * normalized text contains the other, the score is the ratio of their lengths. Next comes a
    * word-match ratio, used only if it is above 0. The last stage compares character sets.
    */
   public static double similarity(String normalized1, String other) {
      if (normalized1.equals(other)) {
         return 1.0;
      } else if (normalized1.length() != 0 && other.length() != 0) {
         String first = normalizeText(normalized1);
         String second = normalizeText(other);
         if (first.equals(second)) {
            return 1.0;
         }

         // For example, "main st" (7 characters) inside "12 main st" (10 characters) scores 7/10 =
         // 0.7. If normalization empties only one side, the empty string is contained in the other
         // and the score is 0.
         if (StringsKt.contains(first, second, false) || StringsKt.contains(second, first, false)) {
            int max = Math.max(first.length(), second.length());
            return (double)Math.min(first.length(), second.length()) / max;
         }

         // Split both texts on whitespace and keep the non-empty words
         Pattern whitespace = Pattern.compile("\\s+");
         Matcher matcher = whitespace.matcher(first);
         Iterable tokens1;
         // A manual split on whitespace runs. Leading or trailing whitespace yields empty pieces,
         // and the filter below removes them.
         if (!matcher.find()) {
            tokens1 = CollectionsKt.listOf(first);
         } else {
            ArrayList<String> pieces = new ArrayList<>(10);
            int start = 0;
            do {
               pieces.add(first.subSequence(start, matcher.start()).toString());
               start = matcher.end();
            } while (matcher.find());
            pieces.add(first.subSequence(start, first.length()).toString());
            tokens1 = pieces;
         }

         ArrayList<String> words1 = new ArrayList<>();
         for (Object token : tokens1) {
            if (((String)token).length() > 0) {
               words1.add((String)token);
            }
         }

         Pattern whitespace2 = Pattern.compile("\\s+");
         Matcher matcher2 = whitespace2.matcher(second);
         Iterable tokens2;
         if (!matcher2.find()) {
            tokens2 = CollectionsKt.listOf(second);
         } else {
            ArrayList<String> pieces = new ArrayList<>(10);
            int start = 0;
            do {
               pieces.add(second.subSequence(start, matcher2.start()).toString());
               start = matcher2.end();
            } while (matcher2.find());
            pieces.add(second.subSequence(start, second.length()).toString());
            tokens2 = pieces;
         }

         ArrayList<String> words2 = new ArrayList<>();
         for (Object token : tokens2) {
            if (((String)token).length() > 0) {
               words2.add((String)token);
            }
         }

         LogTree logger = LogTree.forest;
         logger.tag("AutoCompleteGoogle");
         words1.toString();
         LogTree.debug();
         logger.tag("AutoCompleteGoogle");
         words2.toString();
         LogTree.debug();
         // Share of words in the first text that match a word of the second one
         if (!words1.isEmpty() && !words2.isEmpty()) {
            int matches = 0;
            for (String word1 : words1) {
               boolean found = false;
               for (String word2 : words2) {
                  Pattern digits = Pattern.compile("^\\d+$");
                  // A word made only of digits matches only an identical digit-only word. When
                  // both words are numbers but differ, the substring test is skipped, so "12"
                  // never matches "123".
                  if (digits.matcher(word1).matches()) {
                     Pattern digits2 = Pattern.compile("^\\d+$");
                     if (digits2.matcher(word2).matches()) {
                        if (word1.equals(word2)) {
                           ++matches;
                           LogTree.forest.tag("AutoCompleteGoogle");
                           LogTree.debug();
                           found = true;
                           break;
                        }
                        continue;
                     }
                  }

                  // Substring matching needs both words to have at least 3 characters. This keeps
                  // short tokens such as "st" or "2" from matching inside longer words.
                  if (word1.length() >= 3 && word2.length() >= 3 && (StringsKt.contains(word1, word2, false) || StringsKt.contains(word2, word1, false))) {
                     ++matches;
                     LogTree.forest.tag("AutoCompleteGoogle");
                     LogTree.debug();
                     found = true;
                     break;
                  }
               }

               if (!found) {
                  LogTree.forest.tag("AutoCompleteGoogle");
                  LogTree.debug();
               }
            }

            LogTree logger1 = LogTree.forest;
            logger1.tag("AutoCompleteGoogle");
            words1.size();
            LogTree.debug();
            // The ratio is counted over the first text's words only, so it is asymmetric. For
            // example, "main st 12" against "main street" matches only "main" ("st" is too short,
            // "12" finds no number), giving 1/3 ≈ 0.33.
            double ratio = (double)matches / words1.size();
            // A ratio of zero does not end the comparison; control falls through to the
            // character-set comparison.
            if (ratio > 0.0) {
               logger1.tag("AutoCompleteGoogle");
               LogTree.debug();
               return ratio;
            }
         }

         // Otherwise compare the sets of characters of both texts
         int common = CollectionsKt.intersect(StringsKt.toSet(first), StringsKt.toSet(second)).size();
         Set chars1 = StringsKt.toSet(first);
         Iterable chars2 = StringsKt.toSet(second);
         Number otherSize;
         if (chars2 instanceof Collection) {
            otherSize = ((Collection)chars2).size();
         } else {
            otherSize = null;
         }

         int expectedSize;
         if (otherSize != null) {
            expectedSize = chars1.size() + otherSize.intValue();
         } else {
            expectedSize = chars1.size() * 2;
         }

         LinkedHashSet union = new LinkedHashSet(MapsKt.mapCapacity(expectedSize));
         union.addAll(chars1);
         CollectionsKt.addAll(union, chars2);
         int unionSize = union.size();
         // The union is never empty here, because any text that is still empty after normalization
         // has already been decided by the equality or containment checks.
         if (unionSize > 0) {
            return (double)common / unionSize;
         }

         return 0.0;
      } else {
         return 0.0;
      }
   }

   // Removes accents and punctuation and lower-cases the text
   public static final String normalizeText(String text) {
      // NFD decomposition has to come first, so that an accented letter becomes a base letter plus
      // a combining mark (\p{M}) that the next pattern strips. For example, "é" becomes "e".
      text = Normalizer.normalize(text, Normalizer.Form.NFD);
      Pattern regex = Pattern.compile("\\p{M}");
      text = regex.matcher(text).replaceAll("");
      text = text.toLowerCase(Locale.ROOT);
      // Runs after lower-casing and keeps only letters, digits and whitespace. For example,
      // "Café-Bar, 12!" becomes "cafebar 12".
      regex = Pattern.compile("[^\\p{L}\\p{N}\\s]");
      text = regex.matcher(text).replaceAll("");
      return text;
   }

   /**
    * Produces a ParsedAddress holding the display name, the details and the parts matched to the
    * name. A first stage chooses name and details in one of three ways: for the user's own
    * location, for a single-line address, or for a multi-line address. A second stage moves detail
    * parts that look like the name out of the details, unless this is the user's own location.
    * "Location" is the fallback whenever no name remains.
    */
   public static ParsedAddress parseAddress(Address address, boolean isMyLocation) {
      int maxAddressLineIndex = address.getMaxAddressLineIndex();
      String featureName = address.getFeatureName();
      String name;
      if (featureName != null) {
         name = StringsKt.trim(featureName).toString();
      } else {
         name = null;
      }

      if (name == null) {
         name = "";
      }

      String addressLine0 = address.getAddressLine(0);
      String details;
      if (addressLine0 != null) {
         details = StringsKt.trim(addressLine0).toString();
      } else {
         details = null;
      }

      if (details == null) {
         details = "";
      }

      String addressLine1 = address.getAddressLine(1);
      String secondLine;
      if (addressLine1 != null) {
         secondLine = StringsKt.trim(addressLine1).toString();
      } else {
         secondLine = null;
      }

      if (secondLine == null) {
         secondLine = "";
      }

      String fallback = "Location";
      // For the user's own location, the first address line (or "Location") becomes the name and
      // the second line becomes the details.
      if (isMyLocation) {
         if (details.length() == 0) {
            details = "Location";
         }

         name = details;
         details = secondLine;
      } else {
         // With a single address line, the line is split into name and details only when the
         // feature name resembles it (score ≥ 0.5). Otherwise the feature name is kept, and the
         // line is used only when there is no feature name.
         if (maxAddressLineIndex == 0) {
            double score;
            if (name.length() > 0 && details.length() > 0) {
               score = similarity(name, details);
            } else {
               score = 0.0;
            }

            if (!(score >= 0.5) || details.length() <= 0) {
               if (name.length() == 0) {
                  if (details.length() == 0) {
                     name = "Location";
                  } else {
                     name = details;
                  }
               }
            } else {
               Iterable partsAfterFixing = StringsKt.split(details, new String[]{","}, false, 0);
               ArrayList<String> parts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(partsAfterFixing, 10));

               for (String item : (Iterable<String>)partsAfterFixing) {
                  parts.add(StringsKt.trim(item).toString());
               }

               // A line without commas becomes the whole name and leaves the details empty.
               if (parts.size() < 2) {
                  name = details;
                  details = "";
               } else {
                  // A house number right after the first part stays with it
                  StringBuilder titleBuilder = (new StringBuilder()).append(parts.get(0));
                  String suffix;
                  if (parts.size() > 1) {
                     CharSequence input = parts.get(1);
                     Pattern digits = Pattern.compile("^\\d+$");
                     if (digits.matcher(input).matches()) {
                        suffix = ", " + parts.get(1);
                     } else {
                        suffix = "";
                     }
                  } else {
                     suffix = "";
                  }

                  titleBuilder.append(suffix);
                  // For example, "Main St, 12, Springfield" gives the name "Main St, 12" and the
                  // details "Springfield". A non-numeric second part instead stays in the details.
                  int partsToTake = 1;
                  if (parts.size() > 1) {
                     CharSequence number = parts.get(1);
                     Pattern digits = Pattern.compile("^\\d+$");
                     if (digits.matcher(number).matches()) {
                        partsToTake = 2;
                     }
                  }

                  String rest = CollectionsKt.joinToString(CollectionsKt.drop(parts, partsToTake), ", ", "", "", -1, "...", null);
                  name = titleBuilder.toString();
                  details = rest;
               }
            }
         } else {
            // This branch also runs when getMaxAddressLineIndex() returns a value below 0. The
            // loop is then skipped, so the name becomes the first line or "Location" and the
            // details are empty.
            if (details.length() == 0) {
               details = "Location";
            }

            StringBuilder combinedAddress = new StringBuilder();
            if (maxAddressLineIndex >= 1) {
               int i = 1;

               while (true) {
                  String alt = address.getAddressLine(i);
                  String line;
                  if (alt != null) {
                     line = StringsKt.trim(alt).toString();
                  } else {
                     line = null;
                  }

                  if (line == null) {
                     line = "";
                  }

                  if (line.length() > 0) {
                     if (combinedAddress.length() > 0) {
                        combinedAddress.append(", ");
                     }

                     combinedAddress.append(line);
                  }

                  if (i == maxAddressLineIndex) {
                     break;
                  }

                  ++i;
               }
            }

            name = details;
            details = combinedAddress.toString();
         }
      }

      Pair<String, String> pair;
      // The second stage needs both a non-blank name and details with at least two comma-separated
      // parts. Otherwise the details pass through unchanged and no matched parts are recorded.
      if (!isMyLocation && details.length() > 0) {
         if (!StringsKt.isBlank(name) && !StringsKt.isBlank(details)) {
            Iterable splitParts = StringsKt.split(details, new String[]{","}, false, 0);
            ArrayList<String> addrParts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(splitParts, 10));

            for (String item : (Iterable<String>)splitParts) {
               addrParts.add(StringsKt.trim(item).toString());
            }

            if (addrParts.size() <= 1) {
               pair = new Pair<>(details, "");
            } else {
               // Numbers that occur in the name
               Set<String> numbers = new LinkedHashSet<>();
               Regex regex = new Regex("\\d+");
               if (name.length() < 0) {
                  throw new IndexOutOfBoundsException("Start index out of bounds: 0, input length: " + name.length());
               }

               // Collects every run of digits in the name, such as "12" from "Main St 12". A
               // detail part that consists only of one of these numbers counts as part of the
               // name.
               Iterator iterator = regex.findAll(name, 0).iterator();

               while (iterator.hasNext()) {
                  String group = ((MatchResult)iterator.next()).getValue();
                  numbers.add(group);
               }

               ArrayList<String> originalParts = new ArrayList<>();
               ArrayList<String> remainingParts = new ArrayList<>();

               for (String part : addrParts) {
                  // A part joins the matched list when it scores at least 0.6 against the whole
                  // name. For example, with the name "Main St 12", the part "Main St" scores 7/10
                  // = 0.7.
                  if (similarity(name, part) >= 0.6) {
                     originalParts.add(part);
                     continue;
                  }

                  String trimmed = StringsKt.trim(part).toString();
                  Pattern digits = Pattern.compile("^\\d+$");
                  if (digits.matcher(trimmed).matches() && numbers.contains(trimmed)) {
                     originalParts.add(part);
                     continue;
                  }

                  remainingParts.add(part);
               }

               // If every part matched the name, the full details are kept instead of returning
               // empty details. So "Main St, 12, Springfield" with the name "Main St 12" gives
               // ("Springfield", "Main St, 12").
               String cleanAddress = !remainingParts.isEmpty()
                  ? CollectionsKt.joinToString(remainingParts, ", ", "", "", -1, "...", null)
                  : details;
               pair = new Pair<>(cleanAddress, CollectionsKt.joinToString(originalParts, ", ", "", "", -1, "...", null));
            }
         } else {
            pair = new Pair<>(details, "");
         }
      } else {
         pair = new Pair<>(details, "");
      }

      // A non-empty set of matched parts replaces the name, and the same string is also passed as
      // the third field of the result.
      String title = pair.getSecond();
      if (title.length() > 0) {
         name = title;
      }

      // Falls back to "Location" only if every earlier step left the name empty.
      String finalName = name.length() != 0 ? name : fallback;
      return new ParsedAddress(finalName, pair.getFirst(), title);
   }
}
