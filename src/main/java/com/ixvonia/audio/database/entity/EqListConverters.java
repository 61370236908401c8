/*
 * Converts number lists to comma text and back. fromList joins the values with commas. toIntList
 * and toFloatList split the text through the shared split method, trim each part and parse it. For
 * example, [-2.5, 0.0, 3.0] becomes "-2.5,0.0,3.0" and parses back to the same list.
 */
package com.ixvonia.audio.database.entity;

import androidx.room.TypeConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the EQ band lists of eq_info as comma-separated text ("31,62,125" / "-2.5,0.0,3.0"); null
 * stays null, and an empty text is an empty list.
 */
public final class EqListConverters {
    /**
     * Private constructor, so the class cannot be instantiated; only the static methods are used.
     */
    private EqListConverters() {
    }

    @TypeConverter
    public static String fromList(List<? extends Number> values) {
        if (values == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (Number value : values) {
            if (text.length() > 0) {
                text.append(',');
            }
            // The value's own string form is appended: Integer 31 gives "31" and Float 3.0f gives
            // "3.0".
            text.append(value);
        }
        return text.toString();
    }

    @TypeConverter
    public static List<Integer> toIntList(String text) {
        if (text == null) {
            return null;
        }
        List<Integer> values = new ArrayList<>();
        for (String part : split(text)) {
            // A part that is not a valid int, such as "3.0", throws NumberFormatException.
            values.add(Integer.valueOf(part));
        }
        return values;
    }

    @TypeConverter
    public static List<Float> toFloatList(String text) {
        if (text == null) {
            return null;
        }
        List<Float> values = new ArrayList<>();
        for (String part : split(text)) {
            values.add(Float.valueOf(part));
        }
        return values;
    }

    private static List<String> split(String text) {
        List<String> parts = new ArrayList<>();
        // Empty and blank parts are dropped, so "" gives [], " , " gives [], and "31,,62" gives
        // [31, 62].
        for (String part : text.split(",")) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty()) {
                parts.add(trimmed);
            }
        }
        return parts;
    }
}
