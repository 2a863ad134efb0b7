package com.obsatro.pnd.maplib;

import java.util.Locale;
import java.util.regex.Pattern;

public class LocaleUtils {
  private static final Pattern VARIANT_PATTERN = Pattern.compile("\\p{Alnum}{5,8}|\\p{Digit}\\p{Alnum}{3}");
  private static final Pattern REGION_PATTERN = Pattern.compile("\\p{Alpha}{2}|\\p{Digit}{3}");
  private static final Pattern LANGUAGE_PATTERN = Pattern.compile("\\p{Alpha}{2,8}");

  /**
   * Returns "und" for null. For example iw_IL becomes "he-IL" and no_NO_NY becomes "nn-NO".
   */
  public static String toBcp47Language(Locale locale) {
    if (locale == null) {
      return "und";
    }

    String language = locale.getLanguage();
    String region = locale.getCountry();
    String variant = locale.getVariant();

    // Special case for Norwegian Nynorsk since "NY" cannot be a variant as per BCP 47.
    // This goes before the string matching since "NY" wouldn't match the variant pattern.
    if ("no".equals(language)
        && "NO".equals(region)
        && "NY".equals(variant)) {
      language = "nn";
      region = "NO";
      variant = "";
    }

    // Deprecated Java codes are mapped to their current forms.
    if (language.isEmpty() || ! LANGUAGE_PATTERN.matcher(language).matches()) {
      language = "und"; // Change ill-formed language to "und" (undetermined).
    } else if ("iw".equals(language)) {
      language = "he"; // correct deprecated "Hebrew"
    } else if ("in".equals(language)) {
      language = "id"; // correct deprecated "Indonesian"
    } else if ("ji".equals(language)) {
      language = "yi"; // correct deprecated "Yiddish"
    }

    // An ill-formed region or variant is dropped instead of failing.
    if (! REGION_PATTERN.matcher(region).matches()) {
      region = "";
    }

    if (! VARIANT_PATTERN.matcher(variant).matches()) {
      variant = "";
    }

    StringBuilder bcp47Tag = new StringBuilder(language);
    if (!region.isEmpty()) {
      bcp47Tag.append('-').append(region);
    }
    if (!variant.isEmpty()) {
      bcp47Tag.append('-').append(variant);
    }

    return bcp47Tag.toString();
  }
}
